// Stand-in for the device-risk SDK (InMobile/MME): the library variant in use. This build is the
// FULL one (InMobileRuntimeVersionService reports buildFlavor FULL).
package app.di2

enum class LibraryVariant {
    Lite,
    Full;

    companion object {
        fun current(): LibraryVariant = Full

        fun isAvailable(variant: LibraryVariant): Boolean = current().ordinal >= variant.ordinal
    }
}
