// Stand-in for the chat SDK's session start command (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.ams.AmsConnection's call: once the brand's socket is
// open, the brand's conversations are subscribed to, then its pending messages and conversations
// are handled (app.conversation's SubscribeExConversationsTask and HandlePendingMessagesTask, one
// after the other); the callback hears success when both are done, or the first failure.
package app.command;

import java.util.Arrays;
import java.util.Iterator;

import app.conversation.CallbackTask;
import app.conversation.HandlePendingMessagesTask;
import app.conversation.SubscribeExConversationsTask;
import app.conversation.TaskFailureListener;
import app.core.Callback2;
import messaging.MessagingController;
import messaging.RequestType;

public class InitAmsSessionCommand {

    private final String brand;
    private final Callback2<Object, Throwable> callback;
    private final Iterator<CallbackTask> tasks;

    public InitAmsSessionCommand(MessagingController host, String brand, Callback2<Object, Throwable> callback) {
        this.brand = brand;
        this.callback = callback;
        this.tasks = Arrays.<CallbackTask>asList(new SubscribeExConversationsTask(host),
                new HandlePendingMessagesTask(host)).iterator();
    }

    public void execute() {
        if (!tasks.hasNext()) {
            callback.onSuccess(null);
            return;
        }
        CallbackTask task = tasks.next();
        task.setBrandId(brand);
        task.setListener(new TaskFailureListener() {
            @Override
            public void onDone() {
                execute();
            }

            @Override
            public void onFailure(RequestType requestType, Throwable throwable) {
                callback.onError(throwable);
            }
        });
        task.execute();
    }
}
