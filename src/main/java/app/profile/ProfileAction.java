/*
 * Immutable record of an action on a piece of content. It holds identifiers for the action, rule
 * and content, an optional custom id, and counts of impressions, clicks and score. It is built
 * either from explicit values or from a JSON object.
 */
package app.profile;

import androidx.annotation.NonNull;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.events2.AppHelper;

public final class ProfileAction {

    public final UUID actionId;

    public final UUID ruleId;

    public final UUID contentId;

    public final String customId;

    public final int impressions;

    public final int clicks;

    public final int score;

    public ProfileAction(UUID actionId, UUID ruleId, UUID contentId, String customId, int impressions, int clicks, int score) {
        this.actionId = actionId;
        this.ruleId = ruleId;
        this.contentId = contentId;
        this.customId = customId;
        this.impressions = impressions;
        this.clicks = clicks;
        this.score = score;
    }

    public int getImpressions() {
        return impressions;
    }

    public int getClicks() {
        return clicks;
    }

    public UUID getActionId() {
        return actionId;
    }

    public UUID getContentId() {
        return contentId;
    }

    public String getCustomId() {
        return customId;
    }

    public UUID getRuleId() {
        return ruleId;
    }

    public int getScore() {
        return score;
    }

    /**
     * actionID, ruleID and contentID are required, and getString throws JSONException if any is
     * missing. customID is optional and optString gives an empty string when it is absent.
     * Counters start at one impression, no clicks and a zero score.
     */
    public ProfileAction(@NonNull JSONObject json) throws JSONException {
        this(
                AppHelper.parseUuid(json.getString("actionID")),
                AppHelper.parseUuid(json.getString("ruleID")),
                AppHelper.parseUuid(json.getString("contentID")),
                json.optString("customID"),
                1, 0, 0);
    }

}
