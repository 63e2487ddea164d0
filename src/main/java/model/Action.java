package model;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import app.messaging.util.CustomSettingsKt;
import rendering.LayoutVisitor;

/**
 * A node of a structured-content message: an element shown in the message (text, button, image,
 * map, a group of elements) or an action that a click on an element runs. Each node knows the
 * container that holds it and the corners it rounds when it sits in a group.
 */
public abstract class Action {
    public final String type;
    /** Whether the node is blocked when its message is not the last (customSettings); null when unset. */
    @Nullable
    public final Boolean blocked;
    @Nullable
    public Action parent;
    public boolean top = true;
    public boolean right = true;
    public boolean bottom = true;
    public boolean left = true;

    public Action(JSONObject json) throws JSONException {
        type = json.optString("type");
        blocked = CustomSettingsKt.shouldBeBlocked(json);
    }

    public abstract void accept(LayoutVisitor visitor);

    public String getType() {
        return type;
    }

    @Nullable
    public Boolean isBlocked() {
        return blocked;
    }

    @Nullable
    public Action getParent() {
        return parent;
    }

    public void setParent(@Nullable Action parent) {
        this.parent = parent;
    }

    public void setCorners(boolean top, boolean right, boolean bottom, boolean left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }
}
