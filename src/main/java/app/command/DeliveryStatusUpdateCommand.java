package app.command;

import java.util.Collections;
import java.util.List;

import app.core.Task2;
import app.messaging3.DeliveryStatusUpdateRequest;
import app.socket.RequestDispatcher;
import survey.ResponseStatus;

/**
 * Tells the service the delivery status of messages of one dialog: READ for a read ack, or the
 * status of a secure form (its invitation's sequence). Sent on the brand's socket.
 */
public class DeliveryStatusUpdateCommand implements Task2 {
    private final String socketUrl;
    private final String brandId;
    private final String dialogId;
    private final String conversationId;
    private final List<Integer> sequences;
    private final ResponseStatus status;

    public DeliveryStatusUpdateCommand(String socketUrl, String brandId, String dialogId, String conversationId,
                                       int sequence, ResponseStatus status) {
        this(socketUrl, brandId, dialogId, conversationId, Collections.singletonList(sequence), status);
    }

    public DeliveryStatusUpdateCommand(String socketUrl, String brandId, String dialogId, String conversationId,
                                       List<Integer> sequences) {
        this(socketUrl, brandId, dialogId, conversationId, sequences, ResponseStatus.READ);
    }

    private DeliveryStatusUpdateCommand(String socketUrl, String brandId, String dialogId, String conversationId,
                                        List<Integer> sequences, ResponseStatus status) {
        this.socketUrl = socketUrl;
        this.brandId = brandId;
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.sequences = sequences;
        this.status = status;
    }

    @Override
    public void execute() {
        RequestDispatcher.getInstance().send(
                new DeliveryStatusUpdateRequest(socketUrl, conversationId != null ? conversationId : dialogId, brandId, status, sequences));
    }
}
