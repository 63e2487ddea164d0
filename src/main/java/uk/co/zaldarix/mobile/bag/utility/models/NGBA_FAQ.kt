/*
 * Groups FAQ entries into five nullable lists, one per help section, so any section may be absent.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class NGBA_FAQ
(val emergencyHelpFaqs: List<NGBA_FAQ_Item>?,
 val whatCanIDoOnTheAppFaqs: List<NGBA_FAQ_Item>?,
 val howWeKeepYouSecureFaqs: List<NGBA_FAQ_Item>?,
 val weAreHereToHelpFaqs: List<NGBA_FAQ_Item>?,
 val howDoSavingsGoalsWorkFaqs: List<NGBA_FAQ_Item>?)
