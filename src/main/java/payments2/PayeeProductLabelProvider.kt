/*
 * Maps a payee product type to its CMS label, returning empty text for None or when the CMS has no
 * value for the key.
 */
package payments2

import app.support.CmsContentProvider
import uk.co.zaldarix.mobile.bag.payments.enums.PayeeProductType
import javax.inject.Inject

class PayeeProductLabelProvider @Inject constructor(val cms: CmsContentProvider) {

    fun getProductLabel(productType: PayeeProductType): String = when (productType) {
        PayeeProductType.JISA -> cms.get("BACT0863").orEmpty()
        PayeeProductType.CTF -> cms.get("BACT0864").orEmpty()
        PayeeProductType.None -> ""
    }
}
