/*
 * Manages locally stored ML models and their version map. It also builds a fixed scoring log for a
 * bridged event. loadModels and loadModelsFromData parse a Models payload and feed it to
 * updateModels. updateModels keeps the encrypted model entries and the plain-text version map,
 * which getModelVersions reads back, in step with each other.
 */
package app.di2

import app.model.JsonSerializer2
import app.model.StorageKey
import com.belnevio.InMobileException
import com.belnevio.InMobileFailedException
import com.belnevio.MLScoring
import com.belnevio.MLScoringLog
import com.belnevio.MLScoringResults
import com.belnevio.MMEConstants
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.MLModel
import com.belnevio.sse.models.ModelVersion
import com.belnevio.sse.models.Models

class MlScoringManager(
    private val serializer: JsonSerializer2,
    private val storage: SecureStorage
) {
    @Throws(InMobileException::class)
    fun saveBridgedEvent(mlEventType: MMEConstants.MLEventType): MLScoringLog {
        try {
            val updateTime = MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
            val event = eventName(mlEventType)
            return MLScoringLog(
                "type",
                MLScoring(
                    mutableListOf(
                        MLScoringResults(updateTime, "prediction_value", 50, 1, "1.0", event, null),
                        MLScoringResults(
                            updateTime, "prediction_value", 125, 2, "model_version", event,
                            "Failed to get model"
                        ),
                        MLScoringResults(
                            updateTime, "prediction_value", 150, 3, "model_version", event,
                            "Unable to execute model, out of memory."
                        )
                    )
                )
            )
        } catch (e: Exception) {
            // Any exception while building the log is replaced by this one, which has a fixed
            // message.
            throw InMobileFailedException("Local model signature file(s) are corrupt")
        }
    }

    fun eventName(mlEventType: MMEConstants.MLEventType): String {
        // The when is used as a value, so it must cover every MLEventType. A new constant needs a
        // branch here.
        return when (mlEventType) {
            MMEConstants.MLEventType.ACCOUNT_CREATE -> "accountCreate"
            MMEConstants.MLEventType.ACCOUNT_UPDATE -> "accountUpdate"
            MMEConstants.MLEventType.CHARGEBACK -> "chargeback"
            MMEConstants.MLEventType.GIFT_CARD_BALANCE -> "giftCardBalance"
            MMEConstants.MLEventType.LISTING_CREATE -> "listingCreate"
            MMEConstants.MLEventType.LISTING_UPDATE -> "listingUpdate"
            MMEConstants.MLEventType.LOGIN -> "login"
            MMEConstants.MLEventType.LOGOUT -> "logout"
            MMEConstants.MLEventType.PASSWORD_FORGOT -> "passwordForgot"
            MMEConstants.MLEventType.PASSWORD_UPDATE -> "passwordUpdate"
            MMEConstants.MLEventType.PAYMENT -> "payment"
            MMEConstants.MLEventType.TRANSFER -> "transfer"
            MMEConstants.MLEventType.USERNAME_FORGOT -> "usernameForgot"
            MMEConstants.MLEventType.VERIFICATION -> "verification"
            MMEConstants.MLEventType.WITHDRAWAL -> "withdrawal"
        }
    }

    /**
     * Returns an empty map when nothing is stored or when parsing yields null.
     */
    fun getModelVersions(): Map<Int, ModelVersion> {
        val value = storage.getPlain(MODEL_VERSION)
        return if (value != null) {
            serializer.fromJson(value, ModelVersionMapType().type) ?: emptyMap()
        } else emptyMap()
    }

    fun updateModels(mlModels: List<MLModel>) {
        var count = 0
        // Removes numbered keys from _0 upward and stops at the first missing index. For example,
        // if _0 and _1 exist and _2 does not, only those two are removed and any _3 is left.
        while (true) {
            val value = storage.getPlain("${START_KEY_ML}_$count") ?: break
            storage.remove(StorageKey.COLORBOX_BLACK, "${START_KEY_ML}_$count")
            count++
        }
        // With an empty list the version map is left as it was.
        if (!mlModels.isEmpty()) {
            val modelMap = getModelVersions().toMutableMap()
            for (obj in mlModels) {
                val strKeyId = "${START_KEY_ML}_${obj.model_id}"
                if (obj.enabled) {
                    var modelVersion: ModelVersion? = modelMap[obj.model_id]
                    if (modelVersion == null) {
                        // A model with no stored version gets a fresh entry at the incoming
                        // version, even if it brings no data.
                        modelVersion = ModelVersion(obj.model_id, version = obj.model_version)
                    }
                    if (obj.model_data != null) {
                        storage.putEncrypted(StorageKey.COLORBOX_BLACK, strKeyId, serializer.toJson(obj))
                        // An existing entry's version only advances when data is actually written.
                        modelVersion.version = obj.model_version
                    }
                    modelMap[obj.model_id] = modelVersion
                } else {
                    // Disabling a model drops both its stored data and its version entry.
                    storage.remove(StorageKey.COLORBOX_BLACK, strKeyId)
                    modelMap.remove(obj.model_id)
                }
            }
            // The whole map is written back, replacing the earlier JSON.
            storage.putPlain(MODEL_VERSION, serializer.toJson(modelMap))
        }
    }

    fun loadModels(serializedData: String) {
        updateModels(serializer.fromJson<Models>(serializedData, Models::class.java).models)
    }

    fun loadModelsFromData(serializedData: String) {
        updateModels(serializer.fromJson<Models>(serializedData, Models::class.java).models)
    }

    companion object {
        private const val START_KEY_ML = "INMOBILE_ML"
        private const val MODEL_VERSION = "modelVersion"
    }
}
