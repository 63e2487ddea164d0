// Stand-in for the device-risk SDK (InMobile/MME): the root check log identifiers under the names
// its root status provider reaches them by: the root check log, and the deep one it exports.
package app.di2

object CertificateExtractor2 {
    object Identifiers {
        fun rootStatus() = BiometricAttributeRanges.LogSchema.rootCheckLogs

        fun rootStatusExported() = BiometricAttributeRanges.LogSchema.rootDeepCheckLogs
    }
}
