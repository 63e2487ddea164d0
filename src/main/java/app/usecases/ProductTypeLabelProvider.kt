/*
 * Maps a product type to its label from CMS content; only home and life insurance have labels, and
 * every other type gets an empty string.
 */
package app.usecases

import app.support.CmsContentProvider
import uk.co.zaldarix.mobile.ui.accounts.AccountListViewModel

class ProductTypeLabelProvider(
    private val cms: CmsContentProvider
) {

    fun getProductTypeLabel(
        productType: AccountListViewModel.ProductType
    ): String {
        return when (productType) {
            AccountListViewModel.ProductType.HomeInsurance -> cms.get("BACT0331")
            AccountListViewModel.ProductType.LifeInsurance -> cms.get("BACT0333")
            else -> ""
        }
    }
}
