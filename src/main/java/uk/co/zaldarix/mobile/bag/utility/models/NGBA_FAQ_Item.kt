/*
 * Holds one FAQ entry as a title and body text, either possibly null.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class NGBA_FAQ_Item
(val title: String?,
 val text: String?)
