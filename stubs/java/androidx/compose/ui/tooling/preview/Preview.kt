// Stand-in for androidx.compose.ui:ui-tooling-preview (not served by the registry): the design-time
// annotation, with the parameters the code sets. It has no effect at run time.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Repeatable
annotation class Preview(
    val name: String = "",
    val showBackground: Boolean = false,
    val widthDp: Int = -1,
    val heightDp: Int = -1,
)
