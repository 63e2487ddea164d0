package model;

import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import action.ActionParser;
import app.action.BaseAction;

/**
 * An element that runs actions when tapped. They come from its "click" object: "actions", with
 * "metadata" handed to the text actions. Without a "click" object the element has no actions
 * (null); an action list that cannot be read is null too.
 */
public abstract class ClickableElement extends Element {
    @Nullable
    public final List<BaseAction> actions;

    public ClickableElement(JSONObject json) throws JSONException {
        super(json);
        JSONObject click = json.optJSONObject("click");
        actions = click == null ? null
                : ActionParser.parse(click.optJSONArray("actions"), click.optJSONArray("metadata"));
    }

    @Nullable
    public List<BaseAction> getActions() {
        return actions;
    }

    public boolean hasActions() {
        return actions != null && !actions.isEmpty();
    }
}
