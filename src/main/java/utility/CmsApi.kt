/*
 * Retrofit declaration of a form-encoded POST that fetches CMS bundle content by name.
 */
package utility

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.utility.models.CmsBundleContentModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CmsApi {

    @POST("Utility/Cms/BundleContent")
    @FormUrlEncoded
    suspend fun fetchBundleContent(@Field("bundleName") bundleName: String): GatewayResponse<CmsBundleContentModel>
}
