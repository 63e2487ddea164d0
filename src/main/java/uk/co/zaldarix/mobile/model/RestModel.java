/*
 * Base for JSON-filled models: a subclass overrides the fromJson method for each shape it accepts,
 * and the other keeps this default, which throws UnsupportedOperationException.
 */
package uk.co.zaldarix.mobile.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RestModel {
    /**
     * WebServiceResult and RestArrayModel choose between the two methods by the JSON's shape.
     */
    public void fromJsonObject(JSONObject data) throws JSONException, UnsupportedOperationException,
            InstantiationException, IllegalAccessException {
        throw new UnsupportedOperationException("REST model does not support " +
                "initialisation from a JSONObject");
    }
    
    public void fromJsonArray(JSONArray data) throws JSONException, UnsupportedOperationException,
            InstantiationException, IllegalAccessException {
        throw new UnsupportedOperationException("REST model does not support " +
                "initialisation from a JSONArray");
    }
}
