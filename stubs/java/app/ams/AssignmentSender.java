// Stand-in for the chat SDK's participant-assignment notifier (the SDK class is not in the project;
// the SDK is not served by any registry), written from handler.conversation's calls: the
// participants assigned to a dialog are kept by dialog, and each change is broadcast in the app
// ("BROADCAST_AGENT_CHANGED" with the dialog and agent ids; "BROADCAST_DIALOG_CHANGED" with the
// dialog's id and status when a dialog is updated).
package app.ams;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.concurrency.LocalBroadcastUtil;
import messaging.MessagingController;
import protocol.Participants.ParticipantType;

public class AssignmentSender {
    private static final Map<String, String[]> assignments = new ConcurrentHashMap<>();
    private final MessagingController controller;

    public AssignmentSender(MessagingController controller) {
        this.controller = controller;
    }

    /** Assigns the ids to the dialog under the type; with notify, a changed assignment is broadcast. */
    public void sendAssignment(String brand, String[] ids, ParticipantType type, String dialogId, boolean notify,
                               boolean fromServer) {
        if (dialogId == null || ids == null) {
            return;
        }
        String[] previous = assignments.put(type + "/" + dialogId, ids);
        if (notify && !Arrays.equals(previous, ids)) {
            Bundle extras = new Bundle();
            extras.putString("BROADCAST_KEY_BRAND_ID", brand);
            extras.putString("DIALOG_ID", dialogId);
            extras.putString("AGENT_ID", ids.length > 0 ? ids[0] : null);
            extras.putString("PARTICIPANT_TYPE", type.name());
            LocalBroadcastUtil.sendLocalBroadcastWithExtras("BROADCAST_AGENT_CHANGED", extras);
        }
    }

    /** The dialog was updated (closed ...): with notify, its new status is broadcast. */
    public void notifyDialogUpdate(String brand, Dialog dialog, String agentId, String userId, boolean notify,
                                   String reason) {
        if (!notify || dialog == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("BROADCAST_KEY_BRAND_ID", brand);
        extras.putString("DIALOG_ID", dialog.getDialogId());
        extras.putString("CONVERSATION_ID", dialog.getConversationId());
        extras.putString("DIALOG_STATUS", String.valueOf(dialog.getStatus()));
        extras.putString("AGENT_ID", agentId);
        extras.putString("USER_ID", userId);
        LocalBroadcastUtil.sendLocalBroadcastWithExtras("BROADCAST_DIALOG_CHANGED", extras);
    }
}
