/*
 * Adds a card to Google Wallet. It reads the wallet IDs, loads the card and looks for a wallet
 * token whose suffix matches the card's masked PAN. If that token's flag is true, the card is
 * tokenized with it. Otherwise the backend supplies provisioning data, which is push-provisioned
 * into the wallet. Exceptions are turned into DataState errors instead of being thrown.
 */
package app.usecases

import app.accounts.api.CardManagementService
import app.result.DataState
import app.result.data
import app.result.toError
import logging.Logger
import overdraft.viewmodel.CardManagementRepository
import overdraft.viewmodel.GPayWalletProvisioner
import payments2.GetCardUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.GPayResponseModel
import javax.inject.Inject

class GooglePayCardEnroller @Inject constructor(
    private val cardsRepository: CardManagementRepository,
    private val googleWalletProvider: GPayWalletProvisioner,
    private val cardManagementScaApi: CardManagementService,
    private val getCard: GetCardUseCase
) {
    fun toUtf8Bytes(epi:String) : ByteArray = epi.toByteArray(Charsets.UTF_8)

    suspend fun addCardToGoogleWallet(cardIdx: Int) : DataState<Unit> {
        try {
            val (stableHardwareId, stableHardwareStatus) = googleWalletProvider.getWalletIds()

            // A missing card ends the flow with the "gpay_null_card" error before any token
            // lookup.
            val card = getCard.getCard(cardIdx, true)
                .data() ?: return DataState.Error(details = "gpay_null_card")

            val tokens = googleWalletProvider.getTokens()

            // The token whose suffix matches the card's masked PAN, only if exactly one matches
            val cardToken = tokens.filter {
                card.maskedPAN?.endsWith(it.first) == true
            }.singleOrNull()

            // Each token is a triple: first is the PAN suffix, second a flag and third the value
            // passed to tokenizeCard. With no single match or a false flag, the flow falls through
            // to backend provisioning.
            if (cardToken?.second == true) {
                return googleWalletProvider.tokenizeCard(cardToken.third, card!!.customDescription!!)
            }

            // This inner catch also covers a null data body, since the !! throws inside it.
            // Provisioning failures therefore report "bad_gateway", while later failures reach the
            // outer catch with the exception message.
            val responseModel: GPayResponseModel = try {
                cardManagementScaApi.provisionCardForGoogleWallet(
                    cardIdx, stableHardwareId, stableHardwareStatus
                ).data!!
            } catch (e: Exception) {
                Logger.d(e)
                return e.toError("bad_gateway")
            }

            // The response is destructured by position into its first two components.
            val (opaquePaymentCard, address) = responseModel

            // The opaque card is sent as UTF-8 bytes, and only the last four PAN digits are sent.
            // A null name, description or PAN throws and reaches the outer catch.
            return googleWalletProvider.pushProvisionCard(
                toUtf8Bytes(opaquePaymentCard!!),
                cardsRepository.customerName!!,
                address,
                card!!.customDescription!!,
                card.maskedPAN!!.takeLast(4)
            )

        } catch (e: Exception) {
            Logger.d(e)
            return e.toError(details = e.message)
        }
    }
}
