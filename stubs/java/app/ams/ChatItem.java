// Stand-in for the chat SDK's conversation row model (the SDK class is not in the project; the SDK
// is not served by any registry), written from the project's calls: a message as the chat screen
// shows it, with its sender's avatar and nickname and the file that it carries. The message and
// the file are each read under more than one name by the callers.
package app.ams;

public class ChatItem {
    private final ChatMessage message;
    private final String avatarUrl;
    private final FileItem fileMessage;
    private String nickName;

    public ChatItem(ChatMessage message, String avatarUrl, FileItem fileMessage) {
        this.message = message;
        this.avatarUrl = avatarUrl;
        this.fileMessage = fileMessage;
    }

    public ChatItem(ChatItem other) {
        this(new ChatMessage(other.message.getOriginatorId(), other.message.getText(), other.message.getTimeStamp(),
                other.message.getDialogId(), other.message.getEventId(), other.message.getType(),
                other.message.getStatus(), other.message.getServerSequence(), other.message.getContentType(),
                other.message.getEncryptVer()), other.avatarUrl, other.fileMessage);
        message.setRowId(other.message.getRowId());
        message.setMetadata(other.message.getMetadata());
        nickName = other.nickName;
    }

    /** A row that heads the messages of one day with that day's name, kept only on the device. */
    public static ChatItem createDateHeader(long timestamp, String text) {
        return new ChatItem(new ChatMessage("", text, timestamp, "", "", ChatMessage.ConsumerType.DATE_HEADER,
                ChatMessage.Origin.RECEIVED, -1, "text/plain", null), null, null);
    }

    /** Orders rows by the time of their message, oldest first. */
    public static int compareByTime(ChatItem first, ChatItem second) {
        return Long.compare(first.message.getTimeStamp(), second.message.getTimeStamp());
    }

    public ChatMessage getMessage() {
        return message;
    }

    public ChatMessage getChatMessage() {
        return message;
    }

    public ChatMessage getMessagingChatMessage() {
        return message;
    }

    public ChatMessage j() {
        return message;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public FileItem getFileMessage() {
        return fileMessage;
    }

    public FileItem f() {
        return fileMessage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "ChatItem{" + message + (fileMessage == null ? "" : ", file") + "}";
    }
}
