package payments2

import payments.sca.AmendStandingOrderHolder

class AmendStandingOrderUseCase2(private val amendStandingOrderRepo: AmendStandingOrderHolder) {

    /**
     * Reads the holder's amend model at each call, without caching.
     */
    fun getAmendStandingOrder() = amendStandingOrderRepo.amendModel
}
