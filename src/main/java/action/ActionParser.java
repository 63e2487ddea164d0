/*
 * Turns a JSON array of action objects into BaseAction instances, choosing the subclass from each
 * object's "type" string; properties is passed only to the text action. A null array, a JSON error
 * or an unknown type yields null rather than a partial list.
 */
package action;

import app.action.BaseAction;
import app.action.JsonWrapper;
import app.action.PairAction;
import app.action.TextAction;
import app.action.UriAction;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionParser {
    public static List<BaseAction> parse(JSONArray action, @Nullable JSONArray properties) {
        if (action == null) {
            Logger.instance.error("ActionParser", "parse: empty json");
            return null;
        }
        try{
            List<BaseAction> actions = new ArrayList<>();
            // The output keeps the input order, and an empty array gives an empty list, not null.
            for (int i = 0; i < action.length(); i++) {
                JSONObject obj = action.getJSONObject(i);
                // getString throws JSONException when "type" is absent, and the catch below turns
                // that into null.
                String type = obj.getString("type");
                BaseAction baseAction;

                switch (type){
                    case "link":
                        baseAction = new UriAction(obj);
                        break;
                    case "navigate":
                        baseAction = new PairAction(obj);
                        break;
                    case "publishText":
                        baseAction = new TextAction(obj,properties);
                        break;
                    // Both of these types share one wrapper built from the raw object.
                    case "datePicker":
                    case "scheduleSlotList":
                        baseAction = new JsonWrapper(obj);
                        break;
                    // One unknown type discards every action already built, so the whole call
                    // returns null.
                    default:
                        return null;
                }
                actions.add(baseAction);
            }
            return actions;
        } catch (JSONException e) {
            Logger.instance.error("ActionParser", "parse: error parsing action. Return null " + e);
            return null;
        }
    }
}
