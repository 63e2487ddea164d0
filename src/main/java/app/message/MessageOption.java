/*
 * A selectable option with an id, a display label, and optionally a JSONArray of options and a
 * QuickReplyStyle target, passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order: id, label, options as JSON text, then target.
 */
package app.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

import errors.ErrorCode;
import app.logging2.EvdeDexLog;

/**
 * id field is mandatory
 * If label is empty id is used
 *
 */
public final class MessageOption implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public MessageOption createFromParcel(Parcel parcel) {
            return new MessageOption(parcel);
        }

        @Override
        public MessageOption[] newArray(int i) {
            return new MessageOption[i];
        }
    };
    private String id;
    private String label;
    private JSONArray options;
    private QuickReplyStyle target;

    public MessageOption(@NonNull String id, @NonNull String label) {
        this.id = id;
        // Trims before checking, so a label of only spaces such as "  " is also replaced by the
        // id; a null label throws NullPointerException at trim.
        if (label.trim().length() == 0) {
            this.label = id;
        } else {
            this.label = label;
        }
    }

    public MessageOption(@NonNull String id, @NonNull String label, JSONArray options, QuickReplyStyle target) {
        this(id, label);
        this.options = options;
        this.target = target;
    }

    /**
     * Takes the label as it was written, without the blank-label fallback that the public
     * constructors apply.
     */
    MessageOption(Parcel parcel) {
        this.id = parcel.readString();
        this.label = parcel.readString();
        String optionsJson = parcel.readString();
        // An empty string stands for null options, which is what writeToParcel writes for them;
        // unparsable JSON is logged and leaves options null instead of failing the read.
        if (!TextUtils.isEmpty(optionsJson)) {
            try {
                this.options = new JSONArray(optionsJson);
            } catch (JSONException e) {
                EvdeDexLog.INSTANCE.error("MessageOption", ErrorCode.ERR_00000043, "Failed to parse JSON.", e);
            }
        }
        this.target = parcel.readParcelable(QuickReplyStyle.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public JSONArray getOptions() {
        return options;
    }

    @Nullable
    public QuickReplyStyle getTarget() {
        return target;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.label);
        parcel.writeString(this.options == null ? "" : this.options.toString());
        parcel.writeParcelable(this.target, i);
    }
}
