// Stand-in for the chat SDK's offline dialog helper (the SDK class is not in the project; the SDK
// is not served by any registry), written from the project's calls: it keeps the brand's welcome
// message in the message store (app.ams.MessageStore: sequence -4, event id <dialog>-wm) at the
// start of the dialog, or of the dialog to come ("KEY_WELCOME_DIALOG_ID"), once; written offline,
// it waits at the store's placeholder time until the first message; once a message of the
// conversation was sent, the welcome message's metadata, which goes with the first message only,
// is dropped. It brings the profiles of a conversation's
// participants from the service (MessagingController.fetchUserProfile).
package app.ams;

import app.message.ConversationSettings;
import messaging.MessagingController;

public class OfflineDialogStarter {
    private final MessagingController controller;

    public OfflineDialogStarter(MessagingController controller) {
        this.controller = controller;
    }

    public void addWelcomeMessage(String brandId, ConversationSettings welcomeMessage, String dialogId, ChatMessage.Origin origin) {
        MessageStore store = controller.formsController;
        if (store == null || welcomeMessage == null || android.text.TextUtils.isEmpty(welcomeMessage.getMessage())
                || store.hasWelcomeMessage(dialogId)) {
            return;
        }
        long time = origin == ChatMessage.Origin.OFFLINE ? Long.MAX_VALUE - 2
                : store.getTimestampForWelcomeMessage(dialogId, System.currentTimeMillis());
        store.addMessageSync(new ChatMessage("", welcomeMessage.getMessage(), time, dialogId, dialogId + "-wm",
                ChatMessage.ConsumerType.BRAND, origin, -4, "text/plain", app.concurrency.Version.NONE), true);
    }

    /** A message of the conversation was sent (or refused): the brand's welcome metadata is spent. */
    public static void onMessageSent(MessagingController controller, String conversationId) {
        controller.setWelcomeMessageMetadata(null, controller.getBrandId());
    }

    /** Brings the participants' profiles (as fetchUsersWithCallback does), with no one to tell. */
    public void fetchUsers(String targetId, String[] userIds, model.Participants.Role role, String assignmentInfo,
                           boolean notify, boolean refresh) {
        fetchUsersWithCallback(targetId, userIds, role, assignmentInfo, notify, refresh, null);
    }

    /**
     * Asks the service for each participant's profile, which the controller keeps; the callback,
     * when given, hears of each answer. An empty id is skipped.
     */
    public void fetchUsersWithCallback(String targetId, String[] userIds, model.Participants.Role role, String assignmentInfo,
                                       boolean notify, boolean refresh,
                                       app.core.Callback2<protocol.UserProfile, Exception> callback) {
        for (String userId : userIds) {
            if (userId == null || userId.isEmpty()) {
                continue;
            }
            controller.fetchUserProfile(userId, new app.core.Callback2<DialogInfo, Exception>() {
                @Override
                public void onSuccess(DialogInfo profile) {
                    if (callback != null) {
                        callback.onSuccess(profile);
                    }
                }

                @Override
                public void onError(Exception error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        }
    }

    /** A conversation's participants with no dialog yet: their profiles are brought. */
    public void startOfflineDialog(String brandId, String[] userIds, protocol.Participants.ParticipantType type,
                                   String conversationId, boolean notify, boolean refresh) {
        fetchUsers(brandId, userIds, type == protocol.Participants.ParticipantType.CONTROLLER
                ? model.Participants.Role.CONTROLLER : model.Participants.Role.AGENT, null, notify, refresh);
    }

    /** The brands' expected response times (their kind and length in ms), as the conversations last gave them. */
    private static final java.util.Map<String, Long> responseTimes = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<String, survey.RequestPriority> responseKinds = new java.util.concurrent.ConcurrentHashMap<>();

    /** How long the brand's agents take to respond: the conversation's length so far (to now while it is open) plus its delay. */
    public long calculateTimeDiff(String brandId, long startTime, long endTime, long delayTime) {
        long end = endTime > 0 ? endTime : System.currentTimeMillis();
        return Math.max(0, end - startTime) + Math.max(0, delayTime);
    }

    /** calculateTimeDiff for a conversation's time to respond, from its start to its end; 0 without the flag that it is timed. */
    public long calculateTtr(String brandId, long ttrStart, long ttrEnd, boolean timed) {
        return timed ? calculateTimeDiff(brandId, ttrStart, ttrEnd, 0) : 0;
    }

    /** applyTimeDiff for the brand's conversation group, at the normal priority. */
    public void saveOfflineDialog(String conversationGroup, long diff, String brandId) {
        applyTimeDiff(survey.RequestPriority.NORMAL, diff, brandId);
    }

    public void applyTimeDiff(survey.RequestPriority timingType, long diff, String brandId) {
        if (brandId == null) {
            return;
        }
        responseTimes.put(brandId, diff);
        responseKinds.put(brandId, timingType == null ? survey.RequestPriority.NORMAL : timingType);
    }
}
