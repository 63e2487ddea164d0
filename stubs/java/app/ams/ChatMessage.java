// Stand-in for the chat SDK's stored message model (the SDK class is not in the project; the SDK is
// not served by any registry), written from the project's calls: a row of the "messages" table,
// with its kind (ConsumerType, stored by ordinal in "type") and its delivery state (Origin, stored
// by ordinal in "status"). Negative server sequences mark rows that exist only on the device. The
// kind and the state are each read under more than one name by the callers.
package app.ams;

import app.concurrency.Version;
import chat.model.BaseMessage;
import chat.sync.ServerMessage;
import protocol.ContentFormat;

public class ChatMessage extends BaseMessage {

    /** Delivery states, in the order in which a message moves on (a state never goes back). */
    public enum Origin {
        QUEUED,
        OFFLINE,
        PENDING,
        SENT,
        RECEIVED,
        READ,
        VIEWED,
        SUBMITTED,
        ERROR,
        /** A form that an agent offered and that can no longer be filled in. */
        EXPIRED;

        /** A state moves on only, except that a failed message can be sent again. */
        public static boolean canTransition(Origin from, Origin to) {
            return from == ERROR || to.ordinal() > from.ordinal();
        }
    }

    /** What a row shows, and who it comes from. */
    public enum ConsumerType {
        CONSUMER,
        CONSUMER_MASKED,
        CONSUMER_URL,
        CONSUMER_URL_MASKED,
        CONSUMER_DOCUMENT,
        AGENT,
        AGENT_URL,
        AGENT_MARKDOWN_HYPERLINK,
        AGENT_STRUCTURED_CONTENT,
        AGENT_FORM,
        BOT_URL,
        BOT_MARKDOWN_HYPERLINK,
        BOT_STRUCTURED_CONTENT,
        BOT_DOCUMENT,
        BRAND,
        CONTROLLER_SYSTEM,
        SYSTEM_MASKED,
        QUARARA,
        DATE_HEADER,
        LOADING,
        UNREAD_INDICATOR,
        CONSUMER_FORM;

        public static boolean isConsumer(ConsumerType type) {
            return type != null && type.name().startsWith("CONSUMER");
        }

        public static boolean isAgent(ConsumerType type) {
            return type != null && (type.name().startsWith("AGENT") || type.name().startsWith("BOT"));
        }

        public static boolean isFile(ConsumerType type) {
            return type == CONSUMER_DOCUMENT || type == BOT_DOCUMENT;
        }

        public static boolean isFileMessage(ConsumerType type) {
            return isFile(type);
        }

        /** What an agent, a bot or the brand sends. */
        public static boolean isAgentSide(ConsumerType type) {
            return isAgent(type) || type == BRAND;
        }

        /** The bot's form of an agent's kind; other kinds stay as they are. */
        public static ConsumerType toBotType(ConsumerType type) {
            switch (type) {
                case AGENT_URL:
                    return BOT_URL;
                case AGENT_MARKDOWN_HYPERLINK:
                    return BOT_MARKDOWN_HYPERLINK;
                case AGENT_STRUCTURED_CONTENT:
                    return BOT_STRUCTURED_CONTENT;
                default:
                    return type;
            }
        }

        /** The kind of an agent's message by its content. */
        public static ConsumerType fromAgentEvent(ServerMessage message, ContentFormat format) {
            switch (format) {
                case text_structured_content:
                    return AGENT_STRUCTURED_CONTENT;
                case hosted_file:
                    return BOT_DOCUMENT;
                case forms_secure_invitation:
                    return AGENT_FORM;
                default:
                    return AGENT;
            }
        }

        /** The kind of the consumer's own message by its content. */
        public static ConsumerType fromConsumerEvent(ServerMessage message, ContentFormat format) {
            switch (format) {
                case hosted_file:
                    return CONSUMER_DOCUMENT;
                case forms_secure_submission:
                    return CONSUMER_FORM;
                default:
                    return CONSUMER;
            }
        }

        /** Only what the consumer typed is masked. */
        public static boolean isMaskable(ConsumerType type) {
            return type == CONSUMER || type == CONSUMER_URL;
        }
    }

    private ConsumerType type;
    private Origin status;
    private int serverSequence;
    private String contentType;
    private final Version encryptVer;
    private long rowId = -1L;
    private String metadata;

    public ChatMessage(String originatorId, String text, long timeStamp, String dialogId, String eventId,
                       ConsumerType type, Origin status, int serverSequence, String contentType, Version encryptVer) {
        super(originatorId, text, timeStamp, dialogId, eventId);
        this.type = type;
        this.status = status;
        this.serverSequence = serverSequence;
        this.contentType = contentType;
        this.encryptVer = encryptVer;
    }

    /** A message of the device, not yet numbered by the service, as plain text until its content type is set. */
    public ChatMessage(String originatorId, String text, long timeStamp, String dialogId, String eventId,
                       ConsumerType type, Origin status, Version encryptVer) {
        this(originatorId, text, timeStamp, dialogId, eventId, type, status, -1, ContentFormat.text_plain.getMimeType(), encryptVer);
    }

    public ConsumerType getType() {
        return type;
    }

    public ConsumerType getMessageType() {
        return type;
    }

    public ConsumerType getConsumerType() {
        return type;
    }

    public long getTimestamp() {
        return getTimeStamp();
    }

    public Origin getStatus() {
        return status;
    }

    public Origin getMessageState() {
        return status;
    }

    public void setStatus(Origin status) {
        this.status = status;
    }

    public int getServerSequence() {
        return serverSequence;
    }

    public void setServerSequence(int serverSequence) {
        this.serverSequence = serverSequence;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Version getEncryptVer() {
        return encryptVer;
    }

    public long getRowId() {
        return rowId;
    }

    /** The row id, under the short name that some callers use. */
    public long d() {
        return rowId;
    }

    public void assignRowId(long rowId) {
        setRowId(rowId);
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getMetadata() {
        return metadata;
    }

    /** A file message's text is its file's name. */
    public String getFileName() {
        return getText();
    }

    /** How long a voice message plays: the message does not say (-1); its row reads it from the file. */
    public long getDuration() {
        return -1L;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return "ChatMessage{" + getEventId() + ", " + type + ", " + status + ", seq=" + serverSequence + "}";
    }
}
