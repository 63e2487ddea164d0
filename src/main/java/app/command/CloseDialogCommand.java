/*
 * Closes the active dialog, but only when it is the one this command names, by sending a
 * CloseDialogRequest through the shared RequestDispatcher. execute reads the repository's active
 * dialog and compares ids without regard to letter case. On a match it builds the request with the
 * reason "Closed by Consumer"; with no active dialog, or a different one, it only logs an error.
 * The result callback may be set before or after execute: it is stored, and it is also forwarded
 * to the request once that request exists.
 */
package app.command;

import androidx.annotation.Nullable;

import app.ams.Dialog2;
import app.ams.DialogRepository;
import app.core.Callback2;
import app.core.Task2;
import app.logging2.EvdeDexLog;
import app.messaging3.CloseDialogRequest;
import app.socket.RequestDispatcher;
import errors.ErrorCode;

public class CloseDialogCommand implements Task2 {

    private final DialogRepository dialogRepository;
    private String conversationId;
    @Nullable
    private Callback2<Integer, Exception> resultCallback;
    private String dialogId;
    @Nullable
    private CloseDialogRequest closeTask;

    public CloseDialogCommand(DialogRepository dialogRepository, String dialogId, String conversationId) {
        this.dialogRepository = dialogRepository;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
    }

    /**
     * Forwarding covers a callback set after execute has already built the request. When the
     * callback is set first, execute hands the stored one to the new request itself.
     */
    public void setResultCallback(@Nullable Callback2<Integer, Exception> resultCallback) {
        this.resultCallback = resultCallback;

        if (closeTask != null) {
            closeTask.setResultCallback(resultCallback);
        }
    }

    @Override
    public void execute() {
        Dialog2 dialog = dialogRepository.getActiveDialog();

        if (dialog != null) {
            String informedDialogId = dialog.getDialogId();
            String dialogId = this.dialogId;
            // The match ignores case, so ids such as "AB" and "ab" are treated as the same dialog.
            if (informedDialogId.equalsIgnoreCase(dialogId)) {
                // The request carries the command's conversationId, then the active dialog's own
                // id and conversation id.
                closeTask = new CloseDialogRequest(conversationId, informedDialogId, dialog.getConversationId(), "Closed by Consumer");
                closeTask.setResultCallback(resultCallback);
                RequestDispatcher.getInstance().send(closeTask);
            } else {
                EvdeDexLog.instance.error("CloseDialogCommand", ErrorCode.ERR_000000E3, "The dialog with this ID (" + dialogId + ") is not an active dialog");
            }
        } else {
            EvdeDexLog.instance.error("CloseDialogCommand", ErrorCode.ERR_000000E4, "No open dialog found. Aborting resolve conversation command.");
        }
    }
}
