/*
 * Asks Play Core for an in-app review flow once per activity instance, then launches it and calls
 * the completion callback only when the request succeeded.
 */
package quabevio

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.android.play.core.review.ReviewManagerFactory
import uk.co.zaldarix.mobile.ui.MainActivity

@Composable
fun AppReviewConsole(onAppReviewComplete: () -> Unit) {
    (LocalActivity.current as? MainActivity)?.let { activity ->
        LaunchedEffect(activity) {
            val manager = ReviewManagerFactory.create(activity)

            manager
                .requestReviewFlow()
                .addOnCompleteListener { result ->
                    if (result.isSuccessful) {
                        manager.launchReviewFlow(activity, result.result)
                        onAppReviewComplete()
                    }
                }
        }
    }
}
