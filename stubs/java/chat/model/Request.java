// Stand-in for the chat SDK's conversation data (the SDK class is not in the project; the SDK is not
// served by any registry), written from the calls of messaging/MessagingClientProxy and
// chat/evdedex/broadcast/ChatBroadcaster: the conversation that started or was resolved, with the
// reason it was closed, sent as a parcelable broadcast extra.
package chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import survey.CloseReason;

public class Request implements Parcelable {

    private final String conversationId;
    private final CloseReason closeReason;

    public Request(String conversationId, CloseReason closeReason) {
        this.conversationId = conversationId;
        this.closeReason = closeReason;
    }

    protected Request(Parcel in) {
        conversationId = in.readString();
        int reason = in.readInt();
        closeReason = reason < 0 ? null : CloseReason.values()[reason];
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Null while the conversation is open. */
    public CloseReason getCloseReason() {
        return closeReason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeInt(closeReason == null ? -1 : closeReason.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
