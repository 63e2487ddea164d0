package app.ui.screens

/**
 * How strongly an [InformationScreen] presents its title: HIGH uses the display style and the
 * strong text colour, REGULAR the emphasized headline.
 */
enum class ButtonPriority {
    REGULAR,
    HIGH
}
