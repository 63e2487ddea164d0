package payments2

import app.support.CmsContentProvider
import uk.co.zaldarix.mobile.bag.payments.enums.PayeeProductType

class PayeeProductLabelProvider(val cms: CmsContentProvider) {

    /**
     * None gives an empty label. The other types are looked up in CMS by key.
     */
    fun getProductLabel(productType: PayeeProductType): String = when (productType) {
        PayeeProductType.JISA -> cms["BACT0863"]
        PayeeProductType.CTF -> cms["BACT0864"]
        PayeeProductType.None -> ""
    }
}
