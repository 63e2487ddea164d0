// Stand-in for the chat SDK's temporary-URL query parameters (the SDK class is not in the project;
// the SDK is not served by any registry): the object store's signed upload parameters
// {"temp_url_sig", "temp_url_expires"} that the upload appends to the file's URL.
package app.upload;

import org.json.JSONObject;

public class UploadBody {

    public final String url;
    public final String expireTime;

    public UploadBody(JSONObject queryParams) {
        url = queryParams.optString("temp_url_sig");
        expireTime = queryParams.optString("temp_url_expires");
    }
}
