/*
 * Dialog presentation descriptor with no listener; its behavior and viewState getters always
 * return null.
 */
package presentation

import dialog.DialogBehavior
import dialog.DialogViewState

class DialogPresentable protected constructor() : BasePresentable<DialogPresentable>(
    listener = null
) {
    val behavior: DialogBehavior?
        get() = null

    val viewState: DialogViewState?
        get() = null
}
