/*
 * Describes a toggle option by its label and tri-state ToggleableState.
 */
package compose.toggle;

import androidx.compose.ui.state.ToggleableState;

public interface ToggleOption {
    String getLabel();

    ToggleableState getToggleState();
}
