// Stand-in for the chat SDK's conversation as the service reports it (the SDK class is not in the
// project; the SDK is not served by any registry), written from handler.conversation's and
// app.conversation.FetchConversationManager's calls: a conversation of a change notification
// ("conversationDetails"), of the history service, or of the store, with its state, times,
// participants and dialogs. A conversation whose details name no dialogs has one, under the
// conversation's own id, in the conversation's state. The natural order is by start time, oldest
// first. brand/brandId and startTs/startTime are the two names under which callers read the same
// values.
package app.ams;

import java.util.ArrayList;
import java.util.List;

import app.conversation.FetchConversationManager;
import model.Dialog2Messages;
import protocol.ContentContainer;
import protocol.ContentItem;
import protocol.EventPayload;
import protocol.IncaConversation;
import protocol.Participants;
import survey.ConversationState;
import survey.RequestPriority;

public class ConversationData implements Comparable<ConversationData> {
    public String conversationId;
    public String conversationKey;
    public String brand;
    public String brandId;
    public String targetId;
    public String accountId;
    public String consumerId;
    public String conversationGroup;
    public Long localId;
    public ConversationState state;
    public FetchConversationManager.ConversationSource source = FetchConversationManager.ConversationSource.UMS;
    public long startTs;
    public long endTs;
    public long startTime;
    public long endTime;
    public long delayTime;
    public long ttrStart;
    public long ttrEnd;
    public boolean ttrFlag;
    public RequestPriority timingType = RequestPriority.NORMAL;
    public Participants participants = new Participants();
    public ContentItem[] contentItems = new ContentItem[0];
    public Dialog2Messages[] dialogs = new Dialog2Messages[0];

    public ConversationData() {
    }

    /** A conversation of a change notification. */
    public ConversationData(ConversationState state, EventPayload payload, String brand) {
        this(payload.conversationId, state, payload.details, brand);
    }

    /** A conversation that only the history service still holds. */
    public ConversationData(IncaConversation conversation, String brand) {
        this(conversation.conversationId, conversation.details.getState(), conversation.details, brand);
        source = FetchConversationManager.ConversationSource.INCA;
        if (startTs == 0) {
            setTimes(conversation.startTs, conversation.endTs);
        }
    }

    /** A stored conversation with the dialogs that it holds. */
    public ConversationData(String brandId, Conversation conversation, ArrayList<Dialog2> dialogList) {
        setBrand(brandId);
        conversationId = conversation.getConversationId();
        conversationKey = conversationId;
        targetId = conversation.getTargetId();
        state = conversation.getState();
        setTimes(conversation.getStartTimestamp(), 0);
        contentItems = new ContentItem[dialogList.size()];
        dialogs = new Dialog2Messages[dialogList.size()];
        for (int i = 0; i < dialogList.size(); i++) {
            Dialog2 dialog = dialogList.get(i);
            contentItems[i] = new ContentItem(dialog.getDialogId(), dialog.getState().name(),
                    dialog.getChannelType().name(), dialog.getStartTimestamp());
            dialogs[i] = new Dialog2Messages(dialog.getDialogId());
        }
    }

    private ConversationData(String conversationId, ConversationState state, ContentContainer details, String brand) {
        setBrand(brand);
        this.conversationId = conversationId;
        conversationKey = conversationId;
        this.state = state;
        if (details != null) {
            setTimes(details.json.optLong("startTs"), details.json.optLong("endTs"));
            conversationGroup = details.json.optString("groupId", null);
            participants = new Participants(details.json.optJSONArray("participants"));
            consumerId = participants.consumerId;
        }
        List<ContentItem> items = details == null ? new ArrayList<>() : new ArrayList<>(details.dialogs);
        if (items.isEmpty()) {
            items.add(new ContentItem(conversationId, state == ConversationState.OPEN ? "OPEN" : "CLOSE",
                    "MESSAGING", startTs));
        }
        contentItems = items.toArray(new ContentItem[0]);
        dialogs = new Dialog2Messages[contentItems.length];
        for (int i = 0; i < contentItems.length; i++) {
            dialogs[i] = new Dialog2Messages(contentItems[i].dialogId);
        }
    }

    private void setBrand(String brand) {
        this.brand = brand;
        brandId = brand;
        targetId = brand;
        accountId = brand;
    }

    private void setTimes(long start, long end) {
        startTs = start;
        startTime = start;
        endTs = end;
        endTime = end;
    }

    public String getConsumerId() {
        return consumerId;
    }

    /** The assigned agent's id, or "" when no agent is assigned. */
    public String getAgentId() {
        return participants.agentIds.length > 0 ? participants.agentIds[0] : "";
    }

    @Override
    public int compareTo(ConversationData other) {
        return Long.compare(startTs, other.startTs);
    }

    @Override
    public String toString() {
        return "ConversationData{" + conversationId + ", " + state + ", start " + startTs + ", " + contentItems.length + " dialogs}";
    }
}
