/*
 * An extension that prints the receiver string through LogConfig under the tag "logD".
 */
package logging

import logconfig.LogConfig

fun String.logD() = LogConfig.print("logD", this)
