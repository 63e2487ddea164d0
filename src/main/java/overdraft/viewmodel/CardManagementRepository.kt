/*
 * Loads and caches a customer's cards and serves them to a web layer, which calls
 * getResponseForSencha and then onComplete. getResponseForSencha blocks on loadCards, which clears
 * the cached address, fetches the cards, stores the raw JSON on success, and updates cards and
 * customerName. onComplete clears the cached JSON, cards and address. The other suspend methods
 * call the service and turn any exception into a logged error DataState. setCardFrozen indexes
 * into cards, so a load must come first.
 */
package overdraft.viewmodel

import app.api.isSucceeded
import app.api.toJsonString
import app.api.toResult
import app.api.toResultAllowingNullData
import app.accounts.api.CardManagementService
import challenge.ChallengeRepository
import logging.Logger
import app.result.DataState
import app.result.toError
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import uk.co.zaldarix.mobile.bag.accounts.enums.CardFreezeStatus
import uk.co.zaldarix.mobile.bag.accounts.models.CardControlModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardListModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.accounts.models.UpdateCardResultModel
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CardManagementRepository @Inject constructor(
    private val cardManagementScaApi: CardManagementService,
    private val gson: Gson,
    private val challengeRepository: ChallengeRepository
) : SenchaResponseSource {

    /**
     * raw JSON of the last successful card fetch; a failed reload leaves the earlier value in
     * place until onComplete clears it
     */
    private var cachedJson: String? = null
    /**
     * cached address, cleared by loadCards and onComplete so the next fetchAddressLines goes back
     * to the service
     */
    private var address: AddressLinesModel? = null

    var cards: List<CardModel> = emptyList()
        private set

    var customerName: String? = null
        private set

    /**
     * path and body are ignored; runBlocking holds the calling thread until loadCards returns, and
     * the fallback JSON is used when no fetch has succeeded since the last onComplete
     */
    override fun getResponseForSencha(path: String, body: String?): String {
        runBlocking { loadCards() }
        return cachedJson ?: """{ "Success": false }"""
    }

    override fun onComplete() {
        cachedJson = null
        cards = emptyList()
        address = null
    }

    suspend fun fetchAddressLines(
        cardIndex: Int,
        cardAction: CardAction
    ): DataState<AddressLinesModel> {
        // a cached address is returned whatever cardIndex and cardAction are passed
        return address?.let { DataState.Success(it) } ?: run {
            try {
                cardManagementScaApi.getCardAddress(
                    cardIndex,
                    cardAction
                ).let { response ->
                    address = response.data
                    toResult(response)
                }

            } catch (e: Exception) {
                Logger.d(e)
                toError(e)
            }
        }
    }

    suspend fun loadCards(): DataState<Boolean> {
        val result: DataState<CardListModel> = try {
            address = null
            cardManagementScaApi.getCards(false).let { response ->
                if (isSucceeded(response)) {
                    cachedJson = toJsonString(response, gson)
                }
                toResult(response)
            }
        } catch (ex: Exception) {
            Logger.d(ex)
            toError(ex)
        }
        // success maps to the partialFailure flag, so Success(true) means the cards loaded but
        // some parts failed; errors pass through with their type only cast
        return when (result) {
            is DataState.Success -> {
                result.data.applyStateChanges()
                DataState.Success(result.data.partialFailure)
            }
            // non-success states carry no data and are passed on unchanged
            else -> @Suppress("UNCHECKED_CAST") (result as DataState<Boolean>)
        }
    }

    /**
     * stores the loaded cards and the customer name
     */
    private fun CardListModel.applyStateChanges() {
        // inside this extension, cards and customerName mean the model's own fields, so the
        // repository's fields need the qualified this; a null list becomes empty
        cards
            .orEmpty()
            .also { cards ->

                this@CardManagementRepository.cards = cards
            }
        this@CardManagementRepository.customerName = customerName

    }

    suspend fun applyCardAction(cardAction: CardAction): DataState<UpdateCardResultModel> {
        return try {
            // hitting the api
            val response = cardManagementScaApi.updateCard(cardAction)
            // if system decides to do regular(generic) challenge, it does it
            val challengeResponse = response.scaChallenge?.scaDetails?.run {

                // set before mapping because the mapper below reads
                // challengeRepository.challengeType
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)

                challengeRepository.launchGenericChallenge<UpdateCardResultModel>(
                    challengeRepository.challengeModelMapper.toChallengeDomainModel(
                        scaChallengeModel = this,
                        obScaChallengeModel = null,
                        challengeType = challengeRepository.challengeType
                    ),
                    UpdateCardResultModel::class.java
                )
            }
            // the challenge result wins when one ran, otherwise the first response is used
            toResult(challengeResponse ?: response)
        } catch (ex: Exception) {
            Logger.d(ex)
            toError(ex)
        }

    }

    suspend fun setCardFrozen(
        cardIndex: Int,
        cardList: MutableList<CardModel>,
        freezeStatus: Boolean
    ): DataState<Any?> {
        return try {
            // read before the service call, so a bad index throws, becomes an error result and no
            // update is sent
            val cardModel = this.cards[cardIndex]
            cardManagementScaApi.updateCardFreezeIndicator(cardIndex, freezeStatus).let { response ->
                if (response.success) {
                    // the caller's list is changed in place and then becomes cards, so both refer
                    // to the same list
                    cardList[cardIndex] = cardModel.copy(
                        freezeStatus = if (freezeStatus)
                            CardFreezeStatus.Frozen
                        else
                            CardFreezeStatus.NotFrozen
                    )
                    this.cards = cardList
                }
                // a successful response without data can still give a success result
                toResultAllowingNullData(response)
            }

        } catch (ex: Exception) {
            Logger.d(ex)
            toError(ex)
        }
    }

    suspend fun getCardControl(cardIndex: Int): DataState<CardControlModel> {
        return try {
            toResult(cardManagementScaApi.getGamblingBlockDetails(cardIndex))
        } catch (ex: Exception) {
            Logger.d(ex)
            toError(ex)
        }
    }

    /**
     * unlike getCardControl this takes no card index
     */
    suspend fun setGamblingBlocked(gamblingBlocked: Boolean): DataState<CardControlModel> {
        return try {
            toResult(cardManagementScaApi.setGamblingBlock(gamblingBlocked))
        } catch (ex: Exception) {
            Logger.d(ex)
            toError(ex)
        }
    }
}
