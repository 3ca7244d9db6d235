#!/usr/bin/env python3
"""Adds every source file that fails to compile to an exclusion file until `mvn test-compile` passes.

usage: python3 build/find-excludes.py [EXCLUDE_FILE] [BUILD_DIR]
(defaults: build/excluded-sources.txt and /tmp/b-find-excludes; runs mvn -o)
"""
import os, re, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
excl = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(base, "build/excluded-sources.txt")
build = sys.argv[2] if len(sys.argv) > 2 else "/tmp/b-find-excludes"
tree = build + r"/(?:test-)?src-filtered"
for it in range(40):
    r = subprocess.run(["mvn", "-o", "-B", "-DbuildDir=" + build, "-DexcludeFile=" + excl, "test-compile"],
                       cwd=base, capture_output=True, text=True)
    out = r.stdout + r.stderr
    if "BUILD SUCCESS" in out:
        print("compiles; exclusion file:", excl)
        break
    bad = set()
    for m in re.finditer(tree + r"/[^\s:]+\.(?:kt|java)", out):
        p = m.group(0)
        if os.path.islink(p):
            bad.add(os.path.relpath(os.readlink(p), base))
    if not bad:
        print(out[-4000:])
        sys.exit("build fails without a source file to blame")
    lines = open(excl, encoding="utf-8").read().splitlines() if os.path.exists(excl) else []
    have = {l.strip() for l in lines}
    new = sorted(b for b in bad if b not in have)
    if not new:
        print(out[-4000:])
        sys.exit("failing files are already excluded?")
    with open(excl, "a", encoding="utf-8") as f:
        f.write("\n".join(new) + "\n")
    print("excluded:", " ".join(new), flush=True)
