package ui.selection;

import app.messages.MessageViewHolder;

/**
 * 文件操作监听接口
 */
public interface ActionListener {
    enum ItemAction {
        SHARE,
        OPEN;

        /**
         * Builds a new array on each call, so callers may change it.
         */
        public static ItemAction[] allActions(){
            return new ItemAction[]{SHARE,OPEN};
        }
    }

    void onItemSelectionChanged(String filePath, boolean isSelected, MessageViewHolder.LinkType linkType);
    void onItemAction(String filePath, ItemAction action);
    /**
     * In multi-select, message holds every selected value, joined by newlines.
     */
    void onDeleteRequested(String message);
    void onOpenRequested(String filePath);
    /** A link of the message is tapped; inApp asks for it to open inside the app. */
    void openUrl(String url, boolean inApp, String messageId);
}
