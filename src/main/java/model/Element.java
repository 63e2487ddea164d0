package model;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import app.richcontent.TextStyle2;

/**
 * An element shown in a structured-content message, with its style, its CSS class, its
 * accessibility description ("tooltip") and its text direction.
 */
public abstract class Element extends Action {
    public final TextStyle2 style;
    public final String cssClass;
    public final String description;
    @Nullable
    public final Boolean rtl;

    public Element(JSONObject json) throws JSONException {
        super(json);
        style = new TextStyle2(json.optJSONObject("style"));
        cssClass = json.optString("class");
        description = json.optString("tooltip");
        rtl = json.has("rtl") ? json.getBoolean("rtl") : null;
    }

    public TextStyle2 getStyle() {
        return style;
    }

    public String getCssClass() {
        return cssClass;
    }

    public String getDescription() {
        return description;
    }

    @Nullable
    public Boolean getRtl() {
        return rtl;
    }
}
