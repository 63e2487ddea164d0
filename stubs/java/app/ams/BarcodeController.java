// Stand-in for the chat SDK's agent details (the SDK class is not in the project; the SDK is not
// served by any registry), written from the calls of messaging/MessagingClientProxy and
// chat/evdedex/broadcast/ChatBroadcaster: the agent whose avatar was tapped or whose details
// changed, sent as a parcelable broadcast extra.
package app.ams;

import android.os.Parcel;
import android.os.Parcelable;

public class BarcodeController implements Parcelable {

    private final String nickname;

    public BarcodeController(String nickname) {
        this.nickname = nickname;
    }

    protected BarcodeController(Parcel in) {
        nickname = in.readString();
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BarcodeController> CREATOR = new Creator<BarcodeController>() {
        @Override
        public BarcodeController createFromParcel(Parcel in) {
            return new BarcodeController(in);
        }

        @Override
        public BarcodeController[] newArray(int size) {
            return new BarcodeController[size];
        }
    };
}
