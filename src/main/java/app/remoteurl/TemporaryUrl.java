/*
 * Parses a temporary upload location from a JSON response into a relative path and an UploadBody
 * built from the queryParams object. A null response leaves both fields null. A missing
 * relativePath becomes an empty string, while a missing queryParams object makes getJSONObject
 * throw JSONException.
 */
package app.remoteurl;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging2.EvdeDexLog;
import app.upload.UploadBody;

public class TemporaryUrl {

    private static final String TAG = TemporaryUrl.class.getName();
    public UploadBody queryParams;
    public String relativePath;

    public TemporaryUrl(JSONObject response) throws JSONException {
        if (response == null) {
            return;
        }

        relativePath = response.optString("relativePath");
        queryParams = new UploadBody(response.getJSONObject("queryParams"));

        EvdeDexLog.INSTANCE.debug(TAG, "RELATIVE_PATH:" + relativePath + " TEMP_URL:" + queryParams.url + " EXPIRE_TIME:" + queryParams.expireTime );
    }
}
