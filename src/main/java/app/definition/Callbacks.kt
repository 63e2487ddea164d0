package app.definition

/**
 * Callback definitions.
 *
 * @param T Any.
 * @property onClose Called on close.
 */
internal data class Callbacks<T>(
    val onClose: ((T?) -> Unit)? = null
)
