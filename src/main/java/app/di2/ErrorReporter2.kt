package app.di2

object ErrorReporter2 {
    fun reportError(error: Throwable?) {
        dispatch(34561, error)
    }

    internal fun dispatch(i: Int, vararg objArr: Any?): Any? {
        // The branch is picked by the remainder of i modulo a value derived from
        // Arithmetic.seed(), so each caller's fixed code has to stay paired with that derivation.
        when (i % (Arithmetic.seed() xor 0x8ee9e2e1.toInt())) {
            1 -> {
                // A null error is dropped without reaching JournalHub.
                val error = objArr[0] as Throwable? ?: return null
                JournalHub.error(error)
                return null
            }

            else -> return null
        }
    }
}
