package accounts2

/**
 * The account list's popup menu items, each with the menu item id that its click listener matches.
 */
enum class ConfigStrings(val id: Int) {
    COPY(1),
    SHARE(2),
    RENAME(3),
}
