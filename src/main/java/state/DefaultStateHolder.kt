/*
 * Holds consent state, starting from DefaultConsentState constructed with false.
 */
package state

import app.consent.ConsentState

internal class DefaultStateHolder : StateHolder {
    override var state: ConsentState = ConsentState.DefaultConsentState(false)
}
