package app.proto

import com.lanlazo.renbedex.core.UserAction

/**
 * Result of an analysis operation on a single frame.
 */
sealed class ActionResult {

    /**
     * The user action that ends the analysis of the frame.
     */
    val action: UserAction

    /**
     * @param userAction The user action that ends the analysis of the frame.
     */
    constructor(userAction: UserAction) {
        // Set only here, so every subclass of this sealed class must pass its action through this
        // constructor.
        this.action = userAction
    }
}
