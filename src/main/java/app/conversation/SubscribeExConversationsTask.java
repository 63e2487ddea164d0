/*
 * Subscribes to the brand's conversations over the socket. The request carries the encrypted
 * token, the connection url and an engagement fetch gap. The result is reported to the callback
 * listener as done or as a SUBSCRIBE failure.
 */
package app.conversation;

import android.text.TextUtils;

import app.logging2.EvdeDexLog;
import app.messaging3.SubscribeExConversationsRequest;
import app.socket.RequestDispatcher;
import app.socket.ResponseListener;
import app.socket.SocketRequest;

import messaging.MessagingController;
import messaging.RequestType;
import messaging2.SubscribeExConversations;

public class SubscribeExConversationsTask extends CallbackTask {

    public final MessagingController conversationService;

    public SubscribeExConversationsTask(final MessagingController conversationService) {
        this.conversationService = conversationService;
    }

    @Override
    public void execute() {
        final EvdeDexLog logger = EvdeDexLog.instance;
        logger.info("SubscribeExConversationsTask", "Running SubscribeExConversation task...");
        final String token = conversationService.getEncryptedValue(brandId);
        // without a token there is nothing to subscribe to
        if (TextUtils.isEmpty(token)) {
            // Returning here makes no listener call at all.
            return;
        }

        // The gap is the last update minus the last fetch; for example, an update stamp of 5000
        // and a fetch time of 3000 give 2000.
        long engagementUpdateStamp = conversationService.engagementManager.getLastUpdate(brandId);
        long engagementFetchTime = conversationService.engagementManager.getLastFetch(brandId);

        // no engagement update yet means a fetch gap of 0
        long fetchGap = engagementUpdateStamp != 0 ? engagementUpdateStamp - engagementFetchTime : 0;

        SocketRequest<SubscribeExConversations.Response, SubscribeExConversationsRequest> request
                = new SubscribeExConversationsRequest(
                        conversationService.engagementManager, fetchGap, brandId
                        , conversationService.accountRegistry.getConnectionUrl(brandId), token);
        // The listener is attached before the request is sent, so it is in place when a response
        // arrives.
        request.addListener(new ResponseListener<SubscribeExConversations.Response>() {
            @Override
            public void onSuccess(SubscribeExConversations.Response data) {
                listener.onDone();
            }

            @Override
            public void onFailure() {
                // The failure carries only the task name as its message.
                listener.onFailure(RequestType.SUBSCRIBE,
                                new Exception("SubscribeExConversationsTask"));
            }
        });
        RequestDispatcher.getInstance().send(request);
    }
}
