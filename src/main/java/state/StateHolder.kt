/*
 * Declares one mutable consent state property for implementations to hold.
 */
package state

import app.consent.ConsentState

interface StateHolder {
    var state: ConsentState
}
