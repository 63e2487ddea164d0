// Stand-in for a helper of the capture SDK (the SDK is not served by the registry; its files import
// it under this package): a fragment property that binds the fragment's view with the given bind
// function on first read and forgets the binding when the view is destroyed. create and viewBinding
// are the two names its screens use.
package capture.feedback

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object ViewBindingUtils {
    @JvmStatic
    fun <T : ViewBinding> create(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
        FragmentViewBinding(fragment, bind)

    @JvmStatic
    fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
        FragmentViewBinding(fragment, bind)

    private class FragmentViewBinding<T : ViewBinding>(
        private val fragment: Fragment,
        private val bind: (View) -> T
    ) : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            binding?.let { return it }
            val lifecycle = fragment.viewLifecycleOwner.lifecycle
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
            return bind(fragment.requireView()).also { binding = it }
        }
    }
}
