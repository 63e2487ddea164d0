// Stand-in for the chat SDK's send of a file message whose file was uploaded to a secured storage
// target (the SDK class is not in the project; the SDK is not served by any registry), written from
// app.command.SendFileCommand's call: the message is published on the brand's socket once the
// target holds the token that the file was stored under; without one it is marked as failed.
package storage;

import app.ams.ChatMessage;
import app.messaging3.SendMessageRequest;
import app.socket.RequestDispatcher;

public class StorageSendTask {

    private final StorageTarget target;
    private final SendMessageRequest request;

    public StorageSendTask(StorageTarget target, SendMessageRequest request) {
        this.target = target;
        this.request = request;
    }

    public void execute() {
        if (target == null || target.token == null || target.token.isEmpty()) {
            request.client.formsController.updateStatusAsync(request.getEventId(), ChatMessage.Origin.ERROR);
            return;
        }
        RequestDispatcher.getInstance().send(request);
    }
}
