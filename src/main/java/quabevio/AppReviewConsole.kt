package quabevio

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import r6.d
import uk.co.zaldarix.mobile.ui.MainActivity

@Composable
fun AppReviewConsole(onAppReviewComplete: () -> Unit) {
    (LocalActivity.current as? MainActivity)?.let { activity ->
        LaunchedEffect(activity) {
            val manager = d.a(activity)

            manager
                .a()
                .addOnCompleteListener { result ->
                    if (result.isSuccessful) {
                        manager.b(activity, result.result)
                        onAppReviewComplete()
                    }
                }
        }
    }
}
