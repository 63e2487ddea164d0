/*
 * Turns the first emission of the accounts repository's prompt flow into one validated targeted
 * interstitial model, or an error code. getPrompts picks one candidate prompt and passes it to
 * mapPrompt. mapPrompt decodes the base64 image, checks mandatory fields through missingFields,
 * resolves engagement actions and builds the optional secondary button through mapSecondaryButton,
 * which applies the same destination checks. Any rejected field makes the model null, which
 * getPrompts reports as "M011" instead of throwing.
 */
package tip

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.interstitial.PromptButtonData
import app.interstitial.TargetedInterstitialDomainModel
import logging.Logger
import app.result.DataState
import app.result.succeeded
import app.usecases.MortgageManagerUrlFetcher
import app.util2.removeWhitespace
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.models.InterstitialPromptModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InterstitialPromptRepository @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val getMortgageManagerUrl: MortgageManagerUrlFetcher
) {

    /**
     * first() waits for a single emission and ignores later ones; if the flow completes without
     * emitting, first() throws NoSuchElementException.
     */
    suspend fun getPrompts(): DataState<TargetedInterstitialDomainModel> {
        return accountsRepository
            .getPromptsFlow()
            .map { prompts ->
                when (prompts) {
                    is DataState.Success -> {
                        // Only the first remaining prompt is used. For IDs [null, "C1", "A7",
                        // "B2"], "A7" is chosen, and an empty or fully excluded list goes to the
                        // not-found branch.
                        val prompt = prompts.data.interstitials
                            .filterNot { it.promptID.isNullOrBlank() || it.promptID in listOf("C1","C2") }
                            .firstOrNull()
                        if (prompt != null) {
                            // If the chosen prompt fails mapping, no other candidate is tried, and
                            // the result carries the same code as when no prompt was found.
                            mapPrompt(prompt)?.let {
                                DataState.Success(it)
                            } ?: DataState.Error("M011")
                        } else {
                            Logger.info("Targeted interstitial prompt not found")
                            DataState.Error("M011")
                        }
                    }

                    is DataState.Error -> {
                        Logger.error("Targeted interstitial fetch result was Error, code: [${prompts.code}]")
                        // The upstream error code is passed through unchanged rather than replaced
                        // with "M011".
                        DataState.Error(prompts.code)
                    }

                    else -> {
                        // Any DataState variant other than Success or Error is treated as a
                        // failure.
                        Logger.error("Targeted interstitial fetch result was not successful")
                        DataState.Error("M011")
                    }
                }
            }
            .first()
    }

    // Returns the labels of all checks that failed.
    private fun missingFields(vararg fields: Pair<String, Boolean>): List<String> {
        // Labels keep their input order. For ("title" to true, "headline" to false, "image" to
        // false), the result is ["headline", "image"].
        return fields.filter { !it.second }.map { it.first }
    }

    private suspend fun mapPrompt(dataModel: InterstitialPromptModel): TargetedInterstitialDomainModel? {
        // The image is decoded before validation so that a string that is present but undecodable
        // fails the "prompt image bitmap" check.
        val base64 = decodeImage(dataModel.promptImage)

        // arrayOf evaluates every entry, so the mortgage manager URL is fetched whenever the
        // destination is "mortgage_manager", even if other checks already fail. Its value is
        // discarded; only success matters. The conditional entries pass automatically for other
        // destination types.
        val validations = arrayOf(
            "title" to !dataModel.titleText.isNullOrBlank(),
            "prompt image string" to !dataModel.promptImage.isNullOrBlank(),
            "prompt image bitmap" to (base64 != null),
            "headline" to !dataModel.headlineText.isNullOrBlank(),
            "secondary text" to !dataModel.secondaryText.isNullOrBlank(),
            "primary button text" to !dataModel.primaryButtonActionText.isNullOrBlank(),
            "primary button destination" to !dataModel.primaryButtonDestinationType.isNullOrBlank(),
            "primary button external url" to (
                dataModel.primaryButtonDestinationType != "external_url" ||
                !dataModel.primaryButtonExternalUrl.isNullOrBlank()
            ),
            "primary button mortgage manager url" to (
                dataModel.primaryButtonDestinationType != "mortgage_manager" ||
                getMortgageManagerUrl.fetchMortgageManagerUrl().succeeded
            )
        )

        val missing = missingFields(*validations)
        if (missing.isNotEmpty()) {
            Logger.error("Some mandatory fields missing (null or empty) during TIP domain model mapping: ${missing.joinToString(", ")}")
            return null
        }

        // Whitespace is removed and the result is matched against enum names ignoring case, so
        // "Some Action" would match an entry named SOMEACTION. A null, blank or unmatched value
        // becomes Unknown.
        val primaryEngagementAction = dataModel.primaryButtonEngagementAction
            ?.removeWhitespace().orEmpty()
            .takeIf { it.isNotBlank() }
            ?.let { normalized ->
                ActionResponse.entries.find { it.name.equals(normalized, ignoreCase = true) }
            } ?: ActionResponse.Unknown

        val secondaryEngagementAction = dataModel.secondaryButtonEngagementAction
            ?.removeWhitespace().orEmpty()
            .takeIf { it.isNotBlank() }
            ?.let { normalized ->
                ActionResponse.entries.find { it.name.equals(normalized, ignoreCase = true) }
            } ?: ActionResponse.Unknown

        val secondaryButtonRawText = dataModel.secondaryButtonActionText

        // The secondary button is optional. Blank text means there is no button, and invalid
        // secondary fields drop only the button, never the whole prompt.
        val secondaryButton = if (secondaryButtonRawText.isNullOrBlank()) {
            null
        } else {
            mapSecondaryButton(
                dataModel.secondaryButtonActionText!!,
                dataModel.secondaryButtonDestinationType,
                dataModel.secondaryButtonExternalUrl,
                secondaryEngagementAction
            )
        }

        // Each !! below relies on a matching validation entry above. Removing one of those entries
        // would let that assertion throw.
        return TargetedInterstitialDomainModel(
            promptID = dataModel.promptID,
            interactionID = dataModel.interactionID,
            promptProductFamily = dataModel.promptProductFamily,
            productFamilyDestination = dataModel.productFamilyDestination,
            destinationSubTypeCode = dataModel.destinationSubTypeCode,
            askMeAgainText = dataModel.askMeAgainText,
            notInterestedText = dataModel.notInterestedText,
            titleText = dataModel.titleText!!,
            imageBitmap = base64!!,
            headlineText = dataModel.headlineText!!,
            secondaryText = dataModel.secondaryText!!,
            primaryButtonData = PromptButtonData(
                dataModel.primaryButtonActionText!!,
                dataModel.primaryButtonDestinationType!!,
                dataModel.primaryButtonExternalUrl,
                primaryEngagementAction
            ),
            secondaryButtonData = secondaryButton
        )
    }

    private suspend fun mapSecondaryButton(
        text: String,
        destinationType: String?,
        externalUrl: String?,
        engagementAction: ActionResponse
    ): PromptButtonData? {
        // This mirrors the primary button checks. A null destinationType fails only the first
        // check, because null differs from both special destination strings.
        val missing = missingFields(
            "destination type" to !destinationType.isNullOrBlank(),
            "external url" to (
                destinationType != "external_url" ||
                !externalUrl.isNullOrBlank()
            ),
            "mortgage manager url" to (
                destinationType != "mortgage_manager" ||
                getMortgageManagerUrl.fetchMortgageManagerUrl().succeeded
            )
        )
        if (missing.isNotEmpty()) {
            Logger.warn(
                "TIP: secondary button text is present but missing [${missing.joinToString(", ")}], secondary button will not be shown"
            )
            return null
        }
        // destinationType!! holds because a blank or null type was rejected above.
        return PromptButtonData(
            text,
            destinationType!!,
            externalUrl,
            engagementAction
        )
    }

    private fun decodeImage(base64: String?): ImageBitmap? {
        return try {
            // Malformed base64 makes decode throw IllegalArgumentException, which the catch below
            // turns into null.
            val decodedBytes = Base64.decode(base64, Base64.DEFAULT)
            // decodeByteArray returns null when the bytes are not a decodable image, and !! turns
            // that into an exception caught below.
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)!!.asImageBitmap()
        } catch (exception: Exception) {
            Logger.error("Failed to decode TIP base64 image: ${exception.message}")
            null
        }
    }
}
