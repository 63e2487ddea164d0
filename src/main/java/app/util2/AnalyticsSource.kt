package app.util2

/**
 * The kind of component a tracked click came from. Its name goes out with the click: as the nav
 * component of the next page's context data, and as the clicked element's type.
 */
enum class AnalyticsSource(val componentName: String) {
    BUTTON("button");

    /** The component name, under the name some callers use. */
    val value: String get() = componentName
}
