package ol

import timber.log.Timber

/**
 * Timber's log tree under the short names that DynatraceTree extends: a_2.b_2 is a tree to plant
 * in Timber, and its l is Tree.log.
 */
class a_2 private constructor() {

    /**
     * A log tree whose l receives every line logged while it is planted.
     */
    abstract class b_2 : Timber.Tree() {
        abstract fun l(priority: Int, tag: String?, message: String, t: Throwable?)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
            l(priority, tag, message, t)
    }
}
