package compose.toggle

import androidx.compose.ui.state.ToggleableState

/**
 * Wraps a source function together with a toggle state. Invoking this object invokes the source;
 * the source's class name serves as its name.
 */
class ToggleableStateSource(
    val source: () -> Any,
    val state: ToggleableState
) : () -> Any, ToggleOption {

    /**
     * The name is the runtime class of the wrapped function object, so it depends on how the
     * caller created it.
     */
    val sourceName: String
        get() = source.javaClass.name

    // ToggleOption reads the same state and name as its toggle state and label.
    override fun getToggleState(): ToggleableState = state

    override fun getLabel(): String = sourceName

    /**
     * Returns whatever the source returns; exceptions from it pass through.
     */
    override fun invoke(): Any {
        return source.invoke()
    }
}
