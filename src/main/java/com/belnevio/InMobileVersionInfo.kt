package com.belnevio

/**
 * Holds module/version details.
 *
 * @param moduleId Name of the module.
 * @param versionNum Version of the library.
 * @param versionDescription Description of the version.
 */
data class InMobileVersionInfo(
    val moduleId: String,
    val versionNum: String,
    val versionDescription: String,
    val extras: Map<String, String> = emptyMap()
) {
    /**
     * Key for the build-flavor entry in extras. It is absent when extras keeps its empty default.
     */
    companion object {
        const val EXTRA_BUILD_FLAVOR = "buildFlavor"
    }
}
