/*
 * Supplies the soft-reject screen by giving its base class shared composable content.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import app.savedpayees.ComposeSingletons

class DeletePayeeSoftRejectFragment : HiltDeletePayeeSoftRejectFragment() {
    override val content = ComposeSingletons.softRejectContent()
}
