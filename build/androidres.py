#!/usr/bin/env python3
"""Android side of the Maven build (aapt v1, no Gradle).

Unpacks the AARs that maven-dependency-plugin copied, merges resources and
manifests, runs aapt, writes the R classes and Robolectric's
test_config.properties, and lays out the filtered source tree both compilers read.
Everything goes under --build. Unchanged inputs are skipped (stamp files).
"""
import argparse, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP_PACKAGE = "com.telmelix.yyplayer"
# The code imports R from these packages too; each gets the app's symbols.
EXTRA_R_PACKAGES = ["com.portrait.nsfw.videos.adult.com", "com.kwad.sdk",
                    "com.bytedance.msdk.adapter.BaiduMobAds"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
TOOLS_NS = "http://schemas.android.com/tools"
SRC_ROOTS = ["src/main/java", "stubs"]


def log(msg):
    print("[androidres] " + msg, flush=True)


def write_if_changed(path, data):
    if isinstance(data, str):
        data = data.encode("utf-8")
    if os.path.exists(path):
        with open(path, "rb") as f:
            if f.read() == data:
                return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)
    return True


def file_sig(path):
    st = os.stat(path)
    return "%s:%d:%d" % (path, st.st_size, int(st.st_mtime))


def tree_sig(root):
    h = hashlib.sha1()
    if os.path.isdir(root):
        for d, dirs, files in os.walk(root):
            dirs.sort()
            for f in sorted(files):
                h.update(file_sig(os.path.join(d, f)).encode())
    return h.hexdigest()


# ---------------------------------------------------------------- sources

def is_excluded(rel, excludes):
    if rel in excludes:
        return True
    parts = rel.split(os.sep)
    for i in range(1, len(parts)):
        if os.sep.join(parts[:i]) in excludes:
            return True
    return False


def filtered_tree(basedir, tree, excludes, roots):
    """Symlink every source not excluded into one tree (generated R lives there too)."""
    wanted = {}
    for root in roots:
        absroot = os.path.join(basedir, root)
        for d, dirs, files in os.walk(absroot):
            for f in files:
                if not (f.endswith(".kt") or f.endswith(".java")):
                    continue
                src = os.path.join(d, f)
                rel = os.path.relpath(src, basedir)
                if is_excluded(rel, excludes):
                    continue
                wanted[os.path.relpath(src, absroot)] = src
    for d, dirs, files in os.walk(tree):
        for f in files:
            p = os.path.join(d, f)
            rel = os.path.relpath(p, tree)
            if os.path.islink(p) and (rel not in wanted or os.readlink(p) != wanted[rel]):
                os.unlink(p)
    n = 0
    for rel, src in wanted.items():
        dst = os.path.join(tree, rel)
        if os.path.islink(dst):
            n += 1
            continue
        if os.path.exists(dst):
            sys.exit("[androidres] %s exists twice (src/main/java and stubs?)" % rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(src, dst)
        n += 1
    os.makedirs(tree, exist_ok=True)
    log("%s: %d files (%d excluded entries)" % (os.path.basename(tree), n, len(excludes)))


# ---------------------------------------------------------------- AARs

def unpack_aars(aar_dir, xdir, classes_dir, skip=()):
    """Extract each AAR once (stamped); returns list of (name, extract dir)."""
    result = []
    if not os.path.isdir(aar_dir):
        return result
    for f in sorted(os.listdir(aar_dir)):
        if not f.endswith(".aar") or f in skip:
            continue
        name = f[:-4]
        aar = os.path.join(aar_dir, f)
        dest = os.path.join(xdir, name)
        stamp = os.path.join(dest, ".stamp")
        sig = file_sig(aar) + "->" + classes_dir
        if not (os.path.exists(stamp) and open(stamp).read() == sig):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for m in z.namelist():
                            if m.startswith("META-INF/") and not (m.startswith("META-INF/services")
                                                                  or m.endswith(".kotlin_module")):
                                continue
                            z.extract(m, classes_dir)
            if os.path.isdir(os.path.join(dest, "res")):
                rewrite_res(os.path.join(dest, "res"), os.path.join(dest, "res-aapt"))
            write_if_changed(stamp, sig)
            log("unpacked " + name)
        result.append((name, dest))
    return result


# ---------------------------------------------------------------- res rewrites for aapt v1

V_QUAL = re.compile(r"-v(\d+)(?=-|$)")
ID_TAG = re.compile(r"<id(\s+name=)")
ID_CLOSE = re.compile(r"</id>")
DIMEN_PCT = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
ANDROID_ATTR = re.compile(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"')
ANDROID_ATTR2 = re.compile(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")')
AT_ID = re.compile(r'"@id/')


def rewrite_text(folder, text):
    kind = folder.split("-")[0]
    if kind == "values":
        text = ID_TAG.sub(r'<item type="id"\1', text)
        text = ID_CLOSE.sub("</item>", text)
        text = DIMEN_PCT.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        text = ANDROID_ATTR.sub(r"\1", text)
        text = ANDROID_ATTR2.sub(r"\1\2", text)
    elif kind == "layout":
        text = AT_ID.sub('"@+id/', text)
    return text


def rewrite_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    for folder in sorted(os.listdir(src)):
        sp = os.path.join(src, folder)
        if not os.path.isdir(sp):
            continue
        m = V_QUAL.search(folder)
        if m and int(m.group(1)) > 29:
            continue
        dp = os.path.join(dst, folder)
        os.makedirs(dp, exist_ok=True)
        for f in os.listdir(sp):
            fs, fd = os.path.join(sp, f), os.path.join(dp, f)
            if f.endswith(".xml"):
                with open(fs, encoding="utf-8") as fh:
                    text = fh.read()
                with open(fd, "w", encoding="utf-8") as fh:
                    fh.write(rewrite_text(folder, text))
            elif not f.startswith("."):
                shutil.copyfile(fs, fd)


# ---------------------------------------------------------------- manifest merge

def merge_manifest(app_manifest, aar_dirs, out):
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", TOOLS_NS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find("application")
    if app is None:
        app = ET.SubElement(root, "application")
    perms = {p.get("{%s}name" % ANDROID_NS) for p in root.findall("uses-permission")}
    have = {(c.tag, c.get("{%s}name" % ANDROID_NS)) for c in app}
    for name, d in aar_dirs:
        mf = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(mf):
            continue
        lib = ET.parse(mf).getroot()
        for p in lib.findall("uses-permission"):
            n = p.get("{%s}name" % ANDROID_NS)
            if n not in perms:
                perms.add(n)
                root.insert(list(root).index(app), p)
        la = lib.find("application")
        if la is None:
            continue
        for c in la:
            key = (c.tag, c.get("{%s}name" % ANDROID_NS))
            if key in have:
                existing = [e for e in app if (e.tag, e.get("{%s}name" % ANDROID_NS)) == key][0]
                for sub in c:  # e.g. startup provider meta-data from several libraries
                    existing.append(sub)
                continue
            have.add(key)
            app.append(c)
    for el in root.iter():
        for a in [a for a in el.attrib if a.startswith("{%s}" % TOOLS_NS)]:
            del el.attrib[a]
    text = ET.tostring(root, encoding="unicode").replace("${applicationId}", APP_PACKAGE)
    write_if_changed(out, '<?xml version="1.0" encoding="utf-8"?>\n' + text + "\n")


# ---------------------------------------------------------------- R

def parse_rtxt(path):
    entries = []
    for line in open(path, encoding="utf-8"):
        line = line.strip()
        if not line:
            continue
        jtype, rtype, rest = line.split(" ", 2)
        name, value = rest.split(" ", 1)
        entries.append((jtype, rtype, name, value))
    return entries


def r_java(package, entries, final=True):
    by = {}
    for e in entries:
        by.setdefault(e[1], []).append(e)
    mod = "public static final " if final else "public static "
    out = ["/* Generated by build/androidres.py from aapt's R.txt. */",
           "package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by):
        out.append("  public static final class %s {" % rtype)
        for jtype, _, name, value in by[rtype]:
            if jtype == "int[]":
                out.append("    %sint[] %s = %s;" % (mod, name, value))
            else:
                out.append("    %sint %s = %s;" % (mod, name, value))
        out.append("  }")
    out.append("}")
    return "\n".join(out) + "\n"


def lib_package(d):
    mf = os.path.join(d, "AndroidManifest.xml")
    if os.path.exists(mf):
        return ET.parse(mf).getroot().get("package")
    return None


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--basedir", required=True)
    ap.add_argument("--build", required=True)
    ap.add_argument("--always-exclude", action="append", default=[])
    a = ap.parse_args()
    base, build = os.path.abspath(a.basedir), os.path.abspath(a.build)
    classes = os.path.join(build, "classes")
    test_classes = os.path.join(build, "test-classes")
    tree = os.path.join(build, "src-filtered")
    xdir = os.path.join(build, "aar-x")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)

    excludes = {os.path.normpath(p) for p in a.always_exclude}
    filtered_tree(base, tree, excludes, SRC_ROOTS)
    filtered_tree(base, os.path.join(build, "test-src-filtered"), excludes, ["src/test/java"])

    main_aars = unpack_aars(os.path.join(build, "aars/main"), xdir, classes)
    main_names = {n + ".aar" for n, _ in main_aars}
    unpack_aars(os.path.join(build, "aars/all"), os.path.join(build, "aar-x-test"), test_classes, skip=main_names)

    app_res = os.path.join(base, "src/main/res")
    app_manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    assets = os.path.join(base, "src/main/assets")
    h = hashlib.sha1()
    for part in (tree_sig(app_res), file_sig(app_manifest), tree_sig(assets),
                 "|".join(file_sig(os.path.join(d, ".stamp")) for _, d in main_aars),
                 file_sig(os.path.abspath(__file__))):
        h.update(part.encode())
    sig = h.hexdigest()
    res_stamp = os.path.join(build, "android", ".stamp")
    gen_dir = os.path.join(tree, "__generated__")
    cfg = os.path.join(test_classes, "com/android/tools/test_config.properties")
    if os.path.exists(res_stamp) and open(res_stamp).read() == sig and os.path.isdir(gen_dir) \
            and os.path.exists(cfg):
        log("resources unchanged")
        return

    out = os.path.join(build, "android")
    rewrite_res(app_res, os.path.join(out, "app-res")) if os.path.isdir(app_res) else None
    merged = os.path.join(out, "manifest", "AndroidManifest.xml")
    merge_manifest(app_manifest, main_aars, merged)
    res_dirs = [os.path.join(out, "app-res")] if os.path.isdir(app_res) else []
    res_dirs += [os.path.join(d, "res-aapt") for _, d in main_aars if os.path.isdir(os.path.join(d, "res-aapt"))]
    apk = os.path.join(out, "resources.ap_")
    rdir = os.path.join(out, "r")
    jdir = os.path.join(out, "aapt-java")
    for p in (rdir, jdir):
        shutil.rmtree(p, ignore_errors=True)
        os.makedirs(p)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", merged, "-I", FRAMEWORK, "-J", jdir, "--output-text-symbols", rdir, "-F", apk]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for d in res_dirs:
        cmd += ["-S", d]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        # show paths of the app's own res files as in the repo
        print(r.stdout.replace(os.path.join(out, "app-res"), app_res), file=sys.stderr)
        sys.exit("[androidres] aapt failed")
    entries = parse_rtxt(os.path.join(rdir, "R.txt"))

    # app R in the four packages the code imports (compiled with the sources)
    shutil.rmtree(gen_dir, ignore_errors=True)
    for pkg in [APP_PACKAGE] + EXTRA_R_PACKAGES:
        write_if_changed(os.path.join(gen_dir, pkg.replace(".", "/"), "R.java"), r_java(pkg, entries))

    # each AAR's own R (its R.txt names, final values); only needed at run time
    values = {(e[1], e[2]): e for e in entries}
    lib_src = os.path.join(out, "lib-r")
    shutil.rmtree(lib_src, ignore_errors=True)
    files = []
    for name, d in main_aars:
        pkg, rt = lib_package(d), os.path.join(d, "R.txt")
        if not pkg or not os.path.exists(rt) or pkg in [APP_PACKAGE] + EXTRA_R_PACKAGES:
            continue
        mine = [values[(e[1], e[2])] for e in parse_rtxt(rt) if (e[1], e[2]) in values]
        if not mine:
            continue
        f = os.path.join(lib_src, pkg.replace(".", "/"), "R.java")
        if f in files:
            continue
        write_if_changed(f, r_java(pkg, mine, final=False))
        files.append(f)
    if files:
        r = subprocess.run(["javac", "-nowarn", "--release", "17", "-d", classes] + files,
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        if r.returncode != 0:
            print(r.stdout, file=sys.stderr)
            sys.exit("[androidres] javac of library R classes failed")

    props = "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
        merged, apk, APP_PACKAGE)
    write_if_changed(cfg, props)
    write_if_changed(res_stamp, sig)
    log("aapt: %d symbols, %d library R classes" % (len(entries), len(files)))


if __name__ == "__main__":
    main()
