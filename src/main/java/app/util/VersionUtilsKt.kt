/*
 * isNewerThan compares dotted version strings numerically. It settles blank or identical inputs
 * first. Otherwise splitVersion takes up to three leading numeric parts from each string, and the
 * parts are compared left to right.
 */
package app.util

fun String.isNewerThan(value: String): Boolean {

    // A valid version counts as newer than a blank string, and a blank string counts as older than
    // a valid version.
    if (this.isNotBlank() && this.matches(versionPattern) && value.isBlank()) {
        return true
    } else if (this.isBlank() && value.isNotBlank() && value.matches(versionPattern)) {
        return false
    } else if (this.equals(value)) {
        return false
    }

    val v1 = this.splitVersion()
    val v2 = value.splitVersion()
    // Example: "1.2".isNewerThan("1.2.1") is false, because the missing third part counts as 0
    // against 1.
    val maxLength = maxOf(v1.size, v2.size)

    // Compares part by part; missing or non-numeric parts count as 0.
    for (i in 0 until maxLength) {
        val num1 = v1.getOrNull(i)?.toIntOrNull() ?: 0
        val num2 = v2.getOrNull(i)?.toIntOrNull() ?: 0

        if (num1 > num2) {
            return true
        } else if (num1 < num2) {
            return false
        }
    }

    return false
}

/**
 * The pattern is anchored at the start, so "1.2.3-beta" yields "1.2.3" and the trailing text is
 * ignored.
 */
private val versionPattern = "^\\d+(\\.\\d+)?(\\.\\d+)?".toRegex()

private fun String.splitVersion(): List<String> {

    val match = versionPattern.findAll(this).lastOrNull()
    match?.value?.let {
        println(it)
        val v1 = it.split(".")
        return v1
    }

    // A string without leading digits becomes the single part Int.MIN_VALUE. For example,
    // "abc".isNewerThan("0") is false.
    return listOf(Int.MIN_VALUE.toString())
}
