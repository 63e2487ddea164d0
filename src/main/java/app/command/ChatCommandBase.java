/*
 * Abstract Task2 base that holds what chat commands share: the messaging session, conversation id,
 * file name and path, and an offline flag. Subclasses read these protected fields directly.
 * setTempId stores the TaskFailureListener they may report to.
 */
package app.command;

import app.conversation.TaskFailureListener;
import app.core.Task2;
import messaging.MessagingController;

public abstract class ChatCommandBase implements Task2 {

    protected final MessagingController sessionInfo;
    protected final String conversationId;
    protected final String fileName;
    protected final String filePath;
    protected boolean isOffline;

    /**
     * Stays null until setTempId is called, so code that reads it has to allow for no listener.
     */
    protected TaskFailureListener callback = null;

    public ChatCommandBase(MessagingController sessionInfo, String conversationId, String fileName, String filePath, boolean isOffline) {
        this.sessionInfo = sessionInfo;
        this.conversationId = conversationId;
        this.fileName = fileName;
        this.filePath = filePath;
        // isOffline is the only non-final field, so subclasses may change it after construction.
        this.isOffline = isOffline;
    }

    public void setTempId(TaskFailureListener tempId) {
        this.callback = tempId;
    }
}
