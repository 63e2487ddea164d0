/*
 * Holds one stored signal with its count, last time, elapsed and duration values, and model
 * identity. It can be built from stored JSON, from a classification result, or field by field. It
 * writes back out as full JSON or as a shorter API form with renamed keys. Equality and hashing
 * cover all seven fields.
 */
package app.profile;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.events2.AppHelper;

/**
 * a stored signal with its count and timing data.
 *
 */
public class SignalRecord {
    public String signalName;
    public int count;
    public Date recent;
    /**
     * Stored in milliseconds per the toJson format, and set only by load, the constructors or
     * setTimeAgo.
     */
    public long timeAgo;
    public long duration;
    public String modelName;
    public UUID modelUuid;

    public SignalRecord(@NonNull JSONObject data) throws JSONException {
        load(data);
    }

    /**
     * signalName, modelName and modelUUID are required, and getString throws JSONException when
     * they are absent. The count, timeAgo and duration default to 0, and a missing recent becomes
     * the epoch, Date(0).
     */
    public void load(@NonNull JSONObject data) throws JSONException {
        signalName = data.getString("signalName");
        count = data.optInt("count", 0);
        recent = new Date(data.optLong("recent", 0L));
        timeAgo = data.optLong("timeAgo", 0L);
        duration = data.optLong("duration", 0L);
        modelName = data.getString("modelName");
        modelUuid = AppHelper.parseUuid(data.getString("modelUUID"));
    }

    public int getCount() {
        return count;
    }

    public UUID getModelUuid() {
        return modelUuid;
    }

    public Date getRecent() {
        return recent;
    }

    public String getSignalName() {
        return signalName;
    }

    /**
     * Every field takes part, so two records for the same signal with different counts are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignalRecord signal = (SignalRecord) o;

        return count == signal.count
                && timeAgo == signal.timeAgo
                && duration == signal.duration
                && Objects.equals(signalName, signal.signalName)
                && Objects.equals(recent, signal.recent)
                && Objects.equals(modelName, signal.modelName)
                && Objects.equals(modelUuid, signal.modelUuid);
    }

    /**
     * formats save data into a full JSON: {
     * signalName: string,
     * count: number,
     * recent: timeMillis,
     * timeAgo: timeMillis,
     * duration: timeMillis,
     * modelName: string,
     * modelUUID: string,
     * }
     */
    @NonNull
    public JSONObject toJson() throws JSONException {
        // recent must be non-null here, since getTime is called on it directly.
        return new JSONObject()
                .put("signalName", signalName)
                .put("count", count)
                .put("recent", recent.getTime())
                .put("timeAgo", timeAgo)
                .put("duration", duration)
                .put("modelName", modelName)
                .put("modelUUID", AppHelper.formatUuid(modelUuid))
                ;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimeAgo(long timeAgo) {
        this.timeAgo = timeAgo;
    }

    /**
     * Uses the same seven fields as equals. Calling setCount or setTimeAgo changes the hash, so a
     * record used as a set or map key must not be mutated while it is stored there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(signalName, count, recent, timeAgo, duration, modelName, modelUuid);
    }

    /**
     * @return payload optimized for send to API: {
     * count: number,
     * recentTimestamp: timeMillis,
     * timeAgo: timeMillis,
     * durationMilliseconds: timeMillis,
     * modelName: string
     * }
     */
    @NonNull
    public JSONObject toPartialJson() throws JSONException {
        // Leaves out signalName and modelUUID, and renames recent to recentTimestamp and duration
        // to durationMilliseconds, so this form cannot be read back by load.
        return new JSONObject()
                .put("count", count)
                .put("recentTimestamp", recent.getTime())
                .put("timeAgo", timeAgo)
                .put("durationMilliseconds", duration)
                .put("modelName", modelName)
                ;
    }

    /**
     * A new signal starts with count 0, timeAgo and duration 0, and the current time as recent.
     */
    public SignalRecord(@NonNull AccountTransactions result) {
        this(result.getSignalName(), 0, new Date(), 0,
                0, result.getModelName(), result.getModelUuid());
    }

    public SignalRecord(String signalName, int count, Date recent, long timeAgo, long duration, String modelName, UUID modelUuid) {
        this.signalName = signalName;
        this.count = count;
        this.recent = recent;
        this.timeAgo = timeAgo;
        this.duration = duration;
        this.modelName = modelName;
        this.modelUuid = modelUuid;
    }
}
