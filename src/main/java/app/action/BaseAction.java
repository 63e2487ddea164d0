/*
 * Forwards its JSON object to the Action constructor and requires each subclass to supply a
 * display name.
 */
package app.action;

import model.Action;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see TextAction
 * @see UriAction
 */
public abstract class BaseAction extends Action {

    public BaseAction(JSONObject obj) throws JSONException {
        super(obj);
    }

    public abstract String getDisplayName();
}
