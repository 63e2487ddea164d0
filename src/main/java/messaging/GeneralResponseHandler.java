/*
 * Maps a message type string to a ResponseHandler built from the MessagingController given at
 * construction. Types it does not recognise are logged as errors and give null.
 */
package messaging;

import app.logging2.EvdeDexLog;

import app.socket.ResponseHandler;

import app.socket.ResponseHandlerFactory;

import chat.sync.ConversationChange;

import chat.sync.MessagingChangesNotification;

import errors.ErrorCode;

/**
 * Factory class for creating different responses
 */
public class GeneralResponseHandler extends ResponseHandlerFactory {
    private static final String TAG = "FLOW_RESPONSES_GeneralMessagingResponseHandler";

    /**
     * Each handler this factory creates is built from this same controller.
     */
    public final MessagingController session;

    public GeneralResponseHandler(MessagingController connection) {
            this.session = connection;
    }

    /**
     * According to message type - the matching response will be returned
     * @param messageType of the message
     * @return response object or null if not found
     */
    @Override
    public ResponseHandler createHandler(String messageType) {
        // The literal comes first here, so a null type skips this branch; the next branch calls
        // equals on messageType itself and throws NullPointerException for null.
        if ("cqm.ExConversationChangeNotification".equals(messageType)){
            EvdeDexLog.instance.debug(TAG, "Creating general response - ExConversationChangeNotification" +
                    " - for message type :" + messageType);
            return ConversationChange.wrap(this.session);
        }
        else if(messageType.equals(MessagingChangesNotification.getType())){
            EvdeDexLog.instance.debug(TAG, "Creating general response - MessagingEventNotification" +
                    " - for message type :" + messageType);
            return MessagingChangesNotification.create(this.session);
        }
        EvdeDexLog.instance.error(TAG, ErrorCode.ERR_000000BC, "Couldn't find general response for message type :"+ messageType);
        // Callers must handle null, which means no handler exists for this type.
        return null;
    }
}
