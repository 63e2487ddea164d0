/*
 * Describes a passnumber error screen: its code, its texts, and two buttons with their actions.
 */
package zaltanex

data class PassnumberErrorModel(
    val errorCode: String,
    val title: String,
    val description: String,
    val primaryButtonText: String,
    val secondaryButtonText: String,
    val primaryButtonAction: () -> Unit,
    val secondaryButtonAction: () -> Unit
)
