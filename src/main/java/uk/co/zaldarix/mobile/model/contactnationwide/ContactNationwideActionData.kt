/*
 * Plain holder for a click's type plus an optional phone type, highlighted link text and contact
 * entry.
 */
package uk.co.zaldarix.mobile.model.contactnationwide

import app.ui.constraints.ClickType

data class ContactNationwideActionData(
    val clickType: ClickType,
    val multiPhoneNoType: String? = null,
    val clickedHyperLinkHighlight: String? = null,
    val contactNumberItem: ContactListItem? = null
)
