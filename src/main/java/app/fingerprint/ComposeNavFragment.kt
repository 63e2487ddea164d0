package app.fingerprint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.reflect.ComposableMethod
import androidx.compose.runtime.reflect.getDeclaredComposableMethod
import androidx.core.os.bundleOf

/**
 * A special Fragment implementation which displays a @Composable screen
 * as specified by [composableMethod].
 *
 * Intended to be instantiated using the public factory function `create`.
 */
class ComposeNavFragment : ComposeFragment() {

    /**
     * Resolved on first access, so the arguments set by `create` must already be present.
     */
    val composableMethod: ComposableMethod by lazy { resolveComposableMethod() }

    companion object {
		@JvmStatic
        fun create(fullyQualifiedName: String) = ComposeNavFragment().apply {
            // Kept in arguments so the name survives when the system re-creates the fragment.
            arguments = bundleOf(KEY_FULLY_QUALIFIED_FUNCTION_NAME to fullyQualifiedName)
        }

        // Returns a [ComposableMethod] instance obtained from reflection API
        // for the screen function name set via the [create] factory function.
        private fun ComposeNavFragment.resolveComposableMethod(): ComposableMethod {
            val fullyQualifiedFunctionName = requireArguments()
                .getString(KEY_FULLY_QUALIFIED_FUNCTION_NAME)
                ?: throw IllegalStateException("Instances of ComposeNavFragment must be created with the factory function ComposeNavFragment(fullyQualifiedName)")
            try {
                // Uses the first two parts split on "$", "pkg.FileKt$Screen" giving class and
                // function. Fewer than two parts throws, and that is rethrown below with guidance.
                val (className, functionName) = fullyQualifiedFunctionName.split("$")
                return Class.forName(className).getDeclaredComposableMethod(functionName)
            } catch (e: Exception) {
                throw Exception(
                    "Failed to find a composable screen function for $fullyQualifiedFunctionName.\n" +
                            "Please make sure that you've set a correct [android:name] field in your nav graph.\n" +
                            "Typically this should contain a file package and end with the file name and the composable name separated by \$ sign.\n" +
                            "Example: [uk.co.zaldarix.mobile.ui.ComposeScreenKt\$ComposeScreen]",
                    e
                )
            }
        }

        private const val KEY_FULLY_QUALIFIED_FUNCTION_NAME = "composable_fully_qualified_name"
    }

    // Renders a @Composable screen function
    override val content: @Composable () -> Unit = {
        renderComposable()
    }

    // Invokes a @Composable screen function
    @Composable
    private fun renderComposable() {
        // Screen functions are top-level, compiled as static methods of the file class, so no
        // receiver is passed.
        composableMethod.invoke(currentComposer, null /* no instance */)
    }
}
