// Stand-in for the chat SDK's delivery-status metadata (the SDK class is not in the project; the
// SDK is not served by any registry): the JSON array sent as "metadata" beside an accept status.
package model;

import org.json.JSONArray;

public class DeliveryMetadata {

    public final JSONArray metadata;

    public DeliveryMetadata(JSONArray metadata) {
        this.metadata = metadata;
    }
}
