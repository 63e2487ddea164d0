/*
 * Holds a personal loan block: a header over titled balance sections.
 */
package items

import compose.AccountBalance

data class PersonalLoanDetailItem(
    val header: String,
    val sections: List<Section>,
) {
    data class Section(
        val title: String,
        val value: AccountBalance,
    )
}
