/*
 * Gson maps the JSON keys ErrorMessageCode and ErrorCode here, and either value may be null.
 */
package paperless.settings

import com.google.gson.annotations.SerializedName

data class DataWithMessageErrorResponseModel(
    @SerializedName("ErrorMessageCode")
    var errorMessageCode: String? = null,
    @SerializedName("ErrorCode")
    var errorCode: String? = null
)
