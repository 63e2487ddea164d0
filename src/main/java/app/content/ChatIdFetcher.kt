/*
 * Requests the chat token from ChatApi and passes it to toResult; any Exception thrown, including
 * one from toResult, is logged and returned through toError instead of propagating to the caller.
 */
package app.content

import app.api.toResult
import app.communication.ChatApi
import logging.Logger
import app.result.DataState
import app.result.toError
import javax.inject.Inject

open class ChatIdFetcher @Inject constructor(
    private val chatApi: ChatApi
) {
    suspend fun fetchChatId(): DataState<String> {
        try {
            return toResult(chatApi.getChatToken())
        } catch (error: Exception) {
            Logger.d(error)
            return toError(error)
        }
    }
}
