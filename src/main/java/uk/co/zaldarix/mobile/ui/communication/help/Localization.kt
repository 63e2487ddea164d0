package uk.co.zaldarix.mobile.ui.communication.help

/** Help texts that the help screens read by key; each is HTML for htmlToAnnotatedString. */
object Localization {
    const val HELDCARDOTHERWAYS_LOSTCARDS_TEXT =
        "You can also report a card held by a cash machine over the phone.<br><br>\n" +
            "<a href=\"tel:08000000001\">0800 000 00 01</a> (UK)<br>\n" +
            "<a href=\"tel:+441632960001\">+44 1632 96 00 01</a> (abroad)<br>\n" +
            "Lines are open 24 hours a day, 7 days a week.<br><br>\n" +
            "Or visit us in <a href=\"https://www.bank.example/branches\">any branch</a>."
}
