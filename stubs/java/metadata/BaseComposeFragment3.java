// Stand-in for the chat SDK's message metadata (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls (app/blocking/
// AppointmentSchedulerOperationsImpl): the JSON array of metadata objects that goes with a sent
// message as its "metadata".
package metadata;

import org.json.JSONArray;

public class BaseComposeFragment3 {
    private final JSONArray metadata;

    public BaseComposeFragment3(JSONArray metadata) {
        this.metadata = metadata;
    }

    public JSONArray getMetadata() {
        return metadata;
    }
}
