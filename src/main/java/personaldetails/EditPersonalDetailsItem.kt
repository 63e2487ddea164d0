/*
 * Describes one editable personal-details screen: its texts, keyboard type and input limit, plus
 * error, enabled and current-value state that can change.
 */
package personaldetails

import androidx.compose.ui.text.input.KeyboardType
import app.theme.StringValue

/**
 * The var fields can change after creation, and equals and hashCode follow their current values.
 */
data class EditPersonalDetailsItem(
    val maxLength: Int = 0,
    val useBackIcon: Boolean = false,
    val screenTitle: StringValue.Resource,
    val header: StringValue.Resource,
    val description: StringValue.Resource? = null,
    val buttonTitle: StringValue.Resource,
    val label: StringValue.Resource? = null,
    var error: StringValue.Resource? = null,
    var isEnabled: Boolean = false,
    val keyboardType: KeyboardType,
    var currentValue: String = ""
)
