/*
 * Runs a message query for a conversation through the session's message queries and turns its
 * result into calls on the command callback. Success becomes onDone, and any error becomes a
 * QUERY_MESSAGES failure.
 */
package app.conversation;

import app.ams.Dialog2;
import app.command.ChatCommandBase;
import app.core.Callback2;

import java.util.ArrayList;

import messaging.MessagingController;
import messaging.RequestType;

public class QueryMessagesTask extends ChatCommandBase {

    public QueryMessagesTask(final MessagingController conversationService,
                             final String conversationStartId, final String queryStartId,
                             final String queryEndId, final boolean forward) {
        super(conversationService, conversationStartId, queryStartId, queryEndId, forward);
    }

    @Override
    public void execute() {
        // Passes a fresh empty list and true, along with the base class's file path and offline
        // flag.
        sessionInfo.messageQueries.queryMessages(filePath, new ArrayList<>(), true,
                isOffline, new Callback2<Dialog2, Exception>() {
                    @Override
                    public void onSuccess(final Dialog2 data) {
                        // With a null callback the result is dropped silently.
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onError(final Exception error) {
                        if (callback != null) {
                            // The original error is not passed on; the failure always carries the
                            // fixed message "unexpected QueryMessages".
                            callback.onFailure(RequestType.QUERY_MESSAGES,
                                    new Exception("unexpected " + "QueryMessages"));
                        }
                    }
                });
    }

}
