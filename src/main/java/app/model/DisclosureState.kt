/*
 * Holds a mutable map of disclosure flags, which stays null until something assigns it.
 */
package app.model

import com.belnevio.MMEConstants

class DisclosureState {
    var disclosures: MutableMap<MMEConstants.DISCLOSURES, Boolean>? = null
}
