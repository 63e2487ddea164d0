package app.ui.compose

/**
 * The kind of message a [MessageCard] shows; it picks the card's colour and icon.
 */
enum class BannerType {
    INFO,
    NOTE,
    ERROR,
    SUCCESS
}
