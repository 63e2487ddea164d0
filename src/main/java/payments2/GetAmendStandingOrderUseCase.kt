/*
 * Exposes the amend model currently held by the injected standing order holder, unchanged.
 */
package payments2

import payments.sca.AmendStandingOrderHolder
import javax.inject.Inject

class GetAmendStandingOrderUseCase @Inject constructor(private val amendStandingOrderRepo: AmendStandingOrderHolder) {

    fun getAmendStandingOrder() = amendStandingOrderRepo.amendModel
}
