// Stand-in for the chat SDK's conversation and dialog store (the SDK's core is not in the project,
// and the SDK is not served by any registry), written from app.conversation.FetchConversationManager's
// calls on the controller's conversationsManager and dialogsManager (which hands these calls here,
// see DialogsManager) and handler.conversation's: the conversations and dialogs that the service's change notifications and
// the history service gave, kept in memory by id, each conversation with the service it came from
// (UMS or INCA), the brand's current dialog; a failed history fetch is logged.
package messaging;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ams.Conversation;
import app.ams.ConversationData;
import app.ams.Dialog2;
import app.conversation.FetchConversationManager.ConversationSource;
import app.database.DataBaseCommand;
import survey.ConversationState;

public class ConversationHistory {
    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    private final Map<String, ConversationSource> sources = new ConcurrentHashMap<>();
    private final Map<String, Dialog2> dialogs = new ConcurrentHashMap<>();
    private volatile Dialog2 currentDialog;
    /** The conversation ids that local conversation ids became. */
    private final Map<Long, String> localConversations = new ConcurrentHashMap<>();

    /** Keeps the conversation as the service gave it, under its id, with the service it came from. */
    public void saveConversation(ConversationData data) {
        storeConversation(data);
    }

    /** Keeps the conversation as saveConversation does; gives the stored conversation. */
    public Conversation createOrUpdateConversation(ConversationData data) {
        return storeConversation(data);
    }

    /** Keeps a conversation that the consumer asked for under its local id, now that the service numbered it. */
    public DataBaseCommand<Conversation> saveNewConversation(ConversationData data) {
        return new DataBaseCommand<>(() -> {
            Conversation conversation = storeConversation(data);
            if (data.localId != null) {
                conversation.setRequestId(data.localId);
                localConversations.put(data.localId, data.conversationId);
            }
            return conversation;
        });
    }

    /** The stored conversations that began under a local id. */
    public DataBaseCommand<ArrayList<Conversation>> loadPendingConversations() {
        return new DataBaseCommand<>(() -> {
            ArrayList<Conversation> result = new ArrayList<>();
            for (String conversationId : localConversations.values()) {
                Conversation conversation = conversations.get(conversationId);
                if (conversation != null) {
                    result.add(conversation);
                }
            }
            return result;
        });
    }

    /** The brand's latest stored conversation (by start time), or null. */
    public Conversation findConversation(String brandId) {
        Conversation latest = null;
        for (Conversation conversation : conversations.values()) {
            if (conversation.getBrandId() != null && conversation.getBrandId().equals(brandId)
                    && (latest == null || conversation.getStartTimestamp() >= latest.getStartTimestamp())) {
                latest = conversation;
            }
        }
        return latest;
    }

    /** The stored conversation of the brand with that id; the command gives null when the store does not hold it. */
    public DataBaseCommand<Conversation> findConversationInDb(String brandId, String conversationId) {
        return new DataBaseCommand<>(() -> {
            Conversation conversation = conversationId == null ? null : conversations.get(conversationId);
            return conversation != null && conversation.getBrandId() != null && conversation.getBrandId().equals(brandId)
                    ? conversation : null;
        });
    }

    /** The consumer saw the conversation's messages. */
    public void clearUnreadCount(String brandId, String conversationId) {
        Conversation conversation = conversationId == null ? null : conversations.get(conversationId);
        if (conversation != null) {
            conversation.setUnreadMessagesCount(0);
        }
    }

    private Conversation storeConversation(ConversationData data) {
        Conversation conversation = new Conversation(data.targetId, data.brandId);
        conversation.setConversationId(data.conversationId);
        conversation.setState(data.state);
        conversation.setStartTimestamp(data.startTs);
        conversation.setFromUms(data.source != ConversationSource.INCA);
        Conversation old = conversations.get(data.conversationId);
        if (old != null) {
            conversation.setLastServerSequence(old.getLastServerSequence());
            conversation.setUnreadMessagesCount(old.getUnreadMessagesCount());
            conversation.setRequestId(old.getRequestId());
        }
        conversation.setLastUpdateTs(System.currentTimeMillis());
        conversations.put(data.conversationId, conversation);
        sources.put(data.conversationKey == null ? data.conversationId : data.conversationKey, data.source);
        return conversation;
    }

    /** Closes the stored conversation (kept anew when the store did not hold it); the command gives it. */
    public DataBaseCommand<Conversation> updateClosedConversation(ConversationData data, boolean notify) {
        return new DataBaseCommand<>(() -> {
            Conversation conversation = storeConversation(data);
            conversation.setState(ConversationState.CLOSE);
            return conversation;
        });
    }

    /** The service the conversation of that key came from; null when the store does not hold it. */
    public ConversationSource getConversationSource(String conversationKey) {
        return conversationKey == null ? null : sources.get(conversationKey);
    }

    /** Keeps the dialog of the conversation; the conversation's last sequence follows its dialogs'. */
    public DataBaseCommand<Dialog2> saveDialog(ConversationData data, Dialog2 dialog, boolean notify) {
        return new DataBaseCommand<>(() -> {
            updateDialog(dialog);
            Conversation conversation = conversations.get(data.conversationId);
            if (conversation != null && dialog.getLastServerSequence() > conversation.getLastServerSequence()) {
                conversation.setLastServerSequence(dialog.getLastServerSequence());
            }
            return dialog;
        });
    }

    public void updateDialog(Dialog2 dialog) {
        if (dialog != null && dialog.getDialogId() != null) {
            dialogs.put(dialog.getDialogId(), dialog);
        }
    }

    /** The dialog that the brand's messages go to; null clears it. */
    public void setCurrentDialog(Dialog2 dialog) {
        currentDialog = dialog;
        updateDialog(dialog);
    }

    /** The stored dialogs of the conversation. */
    public ArrayList<Dialog2> getDialogsInMemory(String conversationId) {
        ArrayList<Dialog2> result = new ArrayList<>();
        for (Dialog2 dialog : dialogs.values()) {
            if (dialog.getConversationId() != null && dialog.getConversationId().equals(conversationId)) {
                result.add(dialog);
            }
        }
        return result;
    }

    /** The stand-in's database is its memory: the command gives the same dialogs. */
    public DataBaseCommand<ArrayList<Dialog2>> loadDialogsFromDb(String conversationId) {
        return new DataBaseCommand<>(() -> getDialogsInMemory(conversationId));
    }

    public void updateHistoryFetchFailed(String brandId, boolean failed) {
        if (failed) {
            Log.w("EvdeDex", "Fetching the history of " + brandId + " failed");
        }
    }

    public void onUmsFetchStarted(String brandId, String conversationId) {
        Log.d("EvdeDex", "Fetching the messages of " + conversationId + " from UMS");
    }

    public void onIncaFetchCompleted(String brandId, String conversationId) {
        Log.d("EvdeDex", "Fetched the messages of " + conversationId + " from INCA");
    }
}
