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
                moduleName = "inmobile-runtime",
                moduleVersion = "2024.2.2",
                buildVersion = "InMobile 2024.2.2",
                meta = mapOf(
                    "buildFlavor" to "FULL",
                ),
            )
        }
}
