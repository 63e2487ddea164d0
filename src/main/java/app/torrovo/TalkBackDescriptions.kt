package app.torrovo

/** Picks the TalkBack description that matches the current switch state. */
internal fun selectContentDescription(
    isToggleOn: Boolean,
    onDescription: String,
    offDescription: String?
): String? {
    return chooseContentDescription(isToggleOn, onDescription, offDescription)
}

/**
 * Returns onDescription when on and offDescription otherwise, so the result is null only when the
 * switch is off and no off text exists.
 */
internal fun chooseContentDescription(
    isToggleOn: Boolean,
    onDescription: String,
    offDescription: String?
): String? {
    return when {
        isToggleOn -> onDescription
        else -> offDescription
    }
}
