/*
 * Property delegate that gives a Fragment lazy access to its view binding and drops that binding
 * when the fragment's view is destroyed. The constructor observes the fragment's view lifecycle
 * owner, and each new view lifecycle gets an observer. That observer's onDestroy clears the cached
 * binding, so the next access binds the fresh view instead of the old one.
 */
package app.util2

import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import timber.log.Timber

@MainThread
class ViewBindingDelegate<T : ViewBinding>(
    val bindingClass: Class<T>,
    fragment: Fragment
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Cached binding for the current view; it is null before first access and again after the view
     * lifecycle is destroyed.
     */
    private var binding: T? = null

    init {
        fragment.viewLifecycleOwnerLiveData.observe(fragment, ::attachLifecycleObserver)
    }

    fun attachLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            // Clearing here releases the old view's binding and forces getValue to bind again for
            // the next view.
            override fun onDestroy(owner: LifecycleOwner) {
                Timber.v("viewBinding: destroying binding")
                binding = null
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (binding == null) {
            Timber.v("viewBinding: creating binding for view (%d)", thisRef.requireView().hashCode())
            binding = bindingClass.getMethod("bind", View::class.java)
                .invoke(null, thisRef.requireView()) as T
        }

        return binding!!
    }
}
