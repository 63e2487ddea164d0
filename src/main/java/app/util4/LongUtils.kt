/*
 * Converts a Long to Int by truncation, keeping only the low 32 bits.
 */
package app.util4

fun Long.longToInt() = this.toInt()
