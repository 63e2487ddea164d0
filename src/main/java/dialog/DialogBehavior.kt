package dialog

/**
 * How a dialog presentation behaves on screen.
 */
class DialogBehavior
