// Stand-in for ComposableFragment of androidx navigation-fragment-compose (not served at a
// version beside navigation 2.7.7), written from the project's ComposableFragmentNavigator.
package androidx.navigation.fragment.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.reflect.getDeclaredComposableMethod
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/**
 * Shows the composable function that ComposableFragmentNavigator.Destination keeps in the
 * FULLY_QUALIFIED_NAME argument, written "package.FileKt$Function".
 */
class ComposableFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val name = requireNotNull(requireArguments().getString(FULLY_QUALIFIED_NAME)) {
            "No composable named in $FULLY_QUALIFIED_NAME"
        }
        val method = Class.forName(name.substringBefore('$'))
            .getDeclaredComposableMethod(name.substringAfter('$'))
        return ComposeView(requireContext()).apply {
            setContent { method.invoke(currentComposer, null) }
        }
    }

    companion object {
        const val FULLY_QUALIFIED_NAME = "androidx.navigation.fragment.compose.FULLY_QUALIFIED_NAME"
    }
}
