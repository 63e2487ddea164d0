package review.lookup

/**
 * How a screen reader reads a lookup row's value: as written (DEFAULT), one character at a time
 * (READ_EACH_CHARACTER), or digits one by one with words kept whole (READ_NUMBERS_AND_STRINGS).
 */
enum class AccessibilityReadMode {
    DEFAULT,
    READ_EACH_CHARACTER,
    READ_NUMBERS_AND_STRINGS,
}
