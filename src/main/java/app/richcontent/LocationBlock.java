package app.richcontent;

import org.json.JSONException;
import org.json.JSONObject;

import model.ClickableElement;
import rendering.LayoutVisitor;

/**
 * A map of a structured-content message: a marker at latitude "la" and longitude "lo" (both
 * required), with an optional "title".
 */
public class LocationBlock extends ClickableElement {
    public final double latitude;
    public final double longitude;
    public final String text;

    public LocationBlock(JSONObject json) throws JSONException {
        super(json);
        latitude = json.getDouble("la");
        longitude = json.getDouble("lo");
        text = json.optString("title");
    }

    @Override
    public void accept(LayoutVisitor visitor) {
        visitor.visitMap(this);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getText() {
        return text;
    }
}
