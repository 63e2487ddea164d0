/*
 * Gson reads the JSON field named "ErrorCode" into the errorCode property.
 */
package uk.co.zaldarix.mobile.bag.security.models

import com.google.gson.annotations.SerializedName

data class DataWithErrorResponseModel(
	@SerializedName("ErrorCode") val errorCode: String
)
