/*
 * Refreshes the brand's conversations that are not up to date, skipping any already refreshed.
 * execute runs a ConversationRefresher whose callback, refreshStaleConversations, fetches the
 * brand's conversations and hands the result to refreshConversations, then finishes the brand's
 * refresh.
 */
package app.conversation;

import app.ams.Conversation;
import app.ams.ConversationRefresher;
import app.logging2.EvdeDexLog;
import messaging.MessagingController;

import java.util.List;

public class RefreshNotUpdatedConversationsTask extends CallbackTask {

    public final MessagingController conversationService;

    public RefreshNotUpdatedConversationsTask(final MessagingController conversationService) {
        this.conversationService = conversationService;
    }

    @Override
    public void execute() {
        //refresh items which is not up to date
        ConversationRefresher refresher = new ConversationRefresher(conversationService.engagementManager, brandId, this::refreshStaleConversations);
        // The listener is told done as soon as execute returns, not from the refresh callback.
        refresher.execute();
        listener.onDone();
    }

    public final void refreshConversations(List<Conversation> staleConversations) {
        // One helper is shared by every conversation in the list.
        FetchConversationManager helper = new FetchConversationManager(conversationService);
        if ((staleConversations!=null) && (staleConversations.size()!=0)) {
            for (Conversation conv : staleConversations) {
                // skip conversations that were already refreshed
                if (conversationService.conversationsManager.isConversationRefreshed(conv.getConversationId())){
                    EvdeDexLog.instance.debug("RefreshNotUpdatedConversationsTask", "Conversation is already been refreshed: "+conv.getConversationId());
                    continue;
                }
                EvdeDexLog.instance.debug("RefreshNotUpdatedConversationsTask", "refreshing conversation : " +conv.getConversationId());
                String convId = conv.getConversationId();
                conversationService.conversationsManager.markRefreshing(convId, 0);
                helper.refreshConversation(conv);
            }
            // The count logged is the whole list size, skipped conversations included.
            EvdeDexLog.instance.debug("RefreshNotUpdatedConversationsTask", "finished refreshing "+staleConversations.size()+" conversations");
        }
        else {
            EvdeDexLog.instance.debug("RefreshNotUpdatedConversationsTask", "All conversation are up to date.");
        }
    }

    public final void refreshStaleConversations() {
        EvdeDexLog.instance.debug("RefreshNotUpdatedConversationsTask", "run RefreshNotUpdatedConversationsTask");
        conversationService.conversationsManager.fetchConversations(brandId)
                .setResultCallback(this::refreshConversations)
                .execute();
        // finishRefresh runs directly after execute returns, not from the result callback.
        conversationService.conversationsManager.finishRefresh(brandId);
    }
}
