package ol

import timber.log.Timber

/**
 * Timber under the short names that some of the app's code calls it by: a_2.a is the logging
 * facade and a_2.b_2 is a tree to plant in it. Each call hands the work on to Timber.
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

    companion object a {
        /** A debug line. */
        @JvmStatic
        fun a(message: String, vararg args: Any?) = Timber.d(message, *args)

        /** A verbose line. */
        @JvmStatic
        fun n(message: String, vararg args: Any?) = Timber.v(message, *args)

        /** A warning line; a Throwable among args is a format argument, as in Timber. */
        @JvmStatic
        fun c(message: String, vararg args: Any?) = Timber.w(message, *args)
    }
}
