package og

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Supervisor jobs under their short names: a child's failure does not cancel the others.
 */
object b3_2 {
    @JvmStatic
    fun b(parent: Job?): CompletableJob = SupervisorJob(parent)
}
