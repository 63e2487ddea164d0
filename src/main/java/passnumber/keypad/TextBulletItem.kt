package passnumber.keypad

/**
 * A single item of a bulleted text list
 * @param bullet text to display at the beginning of line
 * @param text bullet point text
 * @param contentDescription description for accessibility services
 */
data class TextBulletItem(
  val bullet: CharSequence,
  val text: CharSequence,
  val contentDescription: String? = null
)
