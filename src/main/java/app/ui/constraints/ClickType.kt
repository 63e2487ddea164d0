package app.ui.constraints

/**
 * What was tapped on a contact-us screen: the toolbar's back arrow, a phone number (a single one,
 * or one with several numbers to choose from) or the footer link. ContactNationwideActionData
 * carries it to the screen's handler.
 */
enum class ClickType {
    ON_TOOLBAR_BACK_CLICKED,
    ON_PHONE_NO_CLICKED,
    ON_MULTI_PHONE_NO_CLICKED,
    ON_FOOTER_CLICKED,
}
