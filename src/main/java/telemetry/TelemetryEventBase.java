package telemetry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A telemetry event, written out as JSON by the fields of its kind (writeFields). The origin says
 * who recorded it: "auto" for the events that the app records by itself.
 */
public abstract class TelemetryEventBase {
    public final String origin;
    public String protocol;
    public int statusCode;
    public String reasonPhrase;

    protected TelemetryEventBase(String origin) {
        this.origin = origin;
    }

    /**
     * The event's JSON; a field that cannot be written leaves the ones written before it.
     */
    public JSONObject toJson() {
        JSONObject event = new JSONObject();
        try {
            return writeFields(event);
        } catch (JSONException e) {
            return event;
        }
    }

    public abstract JSONObject writeFields(JSONObject event) throws JSONException;
}
