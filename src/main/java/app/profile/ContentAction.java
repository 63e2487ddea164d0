/*
 * Holds the on-device record of one content action, with its counts, latest timestamp and three
 * identifiers. It can be built from stored JSON, from a ProfileAction, or field by field. It
 * writes back out as full JSON or as a partial form that leaves out the content identifier.
 */
package app.profile;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.events2.AppHelper;

public class ContentAction {
    /**
     * Filled from the ProfileAction's impression count when built from a signal.
     */
    public int actionCount;
    /**
     * Filled from the ProfileAction's score, not from a visibility value, when built from a
     * signal.
     */
    public int visibleCount;
    public int clickCount;
    public Date recentTimestamp;
    public UUID contentUuid;
    public UUID contentActionUuid;
    public UUID ruleUuid;
    public String customId;
    /**
     * Set only through setLastSeen; neither load nor either JSON writer touches it, so it is lost
     * on a save and reload.
     */
    public long lastSeen;

    public ContentAction(@NonNull JSONObject data) throws JSONException {
        load(data);
    }

    /**
     * The action count, the timestamp and the three UUID keys are required, and getInt, getLong
     * and getString throw JSONException when they are absent. The visible and click counts fall
     * back to 0.
     */
    public void load(@NonNull JSONObject data) throws JSONException {
        actionCount = data.getInt("actionCount");
        visibleCount = data.optInt("visibleCount", 0);
        clickCount = data.optInt("clickCount", 0);
        recentTimestamp = new Date(data.getLong("recentTimestamp"));
        contentUuid = AppHelper.parseUuid(data.getString("contentUUID"));
        contentActionUuid = AppHelper.parseUuid(data.getString("contentActionUUID"));
        ruleUuid = AppHelper.parseUuid(data.getString("ruleUUID"));
        // The custom id is optional and stays null when the key is missing.
        customId = data.optString("customID", null);
    }

    public int getClickCount() {
        return clickCount;
    }

    public UUID getContentUuid() {
        return contentUuid;
    }

    public Date getRecentTimestamp() {
        return recentTimestamp;
    }

    /**
     * Android's JSONObject.put removes the key for a null value, so a null customId is omitted
     * rather than written as null.
     */
    @NonNull
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("actionCount", actionCount)
                .put("visibleCount", visibleCount)
                .put("clickCount", clickCount)
                .put("recentTimestamp", recentTimestamp.getTime())
                .put("contentUUID", AppHelper.formatUuid(contentUuid))
                .put("contentActionUUID", AppHelper.formatUuid(contentActionUuid))
                .put("ruleUUID", AppHelper.formatUuid(ruleUuid))
                .put("customID", customId)
                ;
    }

    public void setClickCount(int count) {
        this.clickCount = count;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    /**
     * Identical to toJson except that contentUUID is left out.
     */
    @NonNull
    public JSONObject toPartialJson() throws JSONException {
        return new JSONObject()
                .put("actionCount", actionCount)
                .put("visibleCount", visibleCount)
                .put("clickCount", clickCount)
                .put("recentTimestamp", recentTimestamp.getTime())
                .put("contentActionUUID", AppHelper.formatUuid(contentActionUuid))
                .put("ruleUUID", AppHelper.formatUuid(ruleUuid))
                .put("customID", customId)
                ;
    }

    /**
     * Stamps the record with the current time rather than any time carried by the signal.
     */
    public ContentAction(@NonNull ProfileAction signal) {
        this(signal.getImpressions(), signal.getScore(), signal.getClicks(),
                new Date(), signal.getContentId(), signal.getActionId(), signal.getRuleId(), signal.getCustomId());
    }

    public ContentAction(int actionCount, int visibleCount, int clickCount, Date recentTimestamp,
                         UUID contentUuid, UUID contentActionUuid, UUID ruleUuid, String customId) {
        this.actionCount = actionCount;
        this.visibleCount = visibleCount;
        this.clickCount = clickCount;
        this.recentTimestamp = recentTimestamp;
        this.contentUuid = contentUuid;
        this.contentActionUuid = contentActionUuid;
        this.ruleUuid = ruleUuid;
        this.customId = customId;
    }
}
