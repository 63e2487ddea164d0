package com.belnevio

/**
 * [InMobileRuntimeVersionService] is an implementation of the [InMobileVersionInfoService].
 * The service provides runtime version information.
 */
public class InMobileRuntimeVersionService : InMobileVersionInfoService {

    /**
     * Each access builds a new InMobileVersionInfo from fixed version strings that report the FULL
     * build flavor.
     */
    override val runtimeVersionInfo: InMobileVersionInfo
        get() {
            return InMobileVersionInfo(
                moduleId = "inmobile-runtime",
                versionNum = "2024.2.2",
                versionDescription = "InMobile 2024.2.2",
                extras = mapOf(
                    "buildFlavor" to "FULL",
                ),
            )
        }
}
