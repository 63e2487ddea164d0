package compose.toggle

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState

/**
 * Describes a toggleable component: its state, its role and the name of its source.
 */
class ToggleableInfo(
    /**
     * The current toggle state (On, Off, or Indeterminate)
     */
    val state: ToggleableState,
    
    /**
     * The semantic role of this toggleable component, if any
     */
    val role: Role?,
    
    /**
     * The name of the source that controls this component
     */
    val sourceName: String
) {
    /**
     * Single quotes around sourceName make an empty or space-padded name visible in the output.
     */
    override fun toString(): String {
        return "ToggleableInfo(state=$state, role=$role, sourceName='$sourceName')"
    }
}
