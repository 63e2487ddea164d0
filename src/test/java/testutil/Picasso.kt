package testutil

import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Creates Picasso's content provider (the manifest declares it), as Android does when the app's
 * process starts; Robolectric creates a provider only when a resolver first asks for it, and
 * Picasso.get() takes its context from this one.
 */
fun startPicassoProvider() {
    Robolectric.setupContentProvider(PicassoProvider::class.java, "${RuntimeEnvironment.getApplication().packageName}.com.squareup.picasso")
}
