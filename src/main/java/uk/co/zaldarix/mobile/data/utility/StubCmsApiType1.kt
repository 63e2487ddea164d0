package uk.co.zaldarix.mobile.data.utility

import com.google.gson.reflect.TypeToken
import uk.co.zaldarix.mobile.bag.utility.models.CmsBundleContentModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Gson type token for a gateway response carrying CMS bundle content.
 */
class StubCmsApiType1 : TypeToken<GatewayResponse<CmsBundleContentModel>>()
