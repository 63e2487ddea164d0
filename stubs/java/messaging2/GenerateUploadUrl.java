// Stand-in for the chat SDK's "ms.GenerateURLForUploadFile" request (the SDK class is not in the
// project; the SDK is not served by any registry): body {"fileType", "fileSize"}. Written from the
// project's calls.
package messaging2;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateUploadUrl extends BaseGenerateUrl {

    private final String fileType;
    private final int fileSize;

    public GenerateUploadUrl(String fileType, int fileSize) {
        this.fileType = fileType;
        this.fileSize = fileSize;
    }

    @Override
    protected String getType() {
        return "ms.GenerateURLForUploadFile";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        return new JSONObject().put("fileType", fileType).put("fileSize", fileSize);
    }
}
