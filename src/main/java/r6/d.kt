package r6

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The Play in-app review manager factory under its short name: a(context) creates the manager.
 */
object d {
    @JvmStatic
    fun a(context: Context): Manager = Manager(ReviewManagerFactory.create(context))

    /**
     * The review manager: a asks for a review flow, b shows it over the activity.
     */
    class Manager(private val manager: ReviewManager) {
        fun a(): Task<ReviewInfo> = manager.requestReviewFlow()

        fun b(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
            manager.launchReviewFlow(activity, reviewInfo)
    }
}
