package dialog

/**
 * What a dialog presentation shows.
 */
class DialogViewState
