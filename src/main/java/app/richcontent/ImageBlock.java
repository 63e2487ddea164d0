package app.richcontent;

import org.json.JSONException;
import org.json.JSONObject;

import model.ClickableElement;
import rendering.LayoutVisitor;

/**
 * An image of a structured-content message, loaded from "url" (required).
 */
public class ImageBlock extends ClickableElement {
    public final String url;

    public ImageBlock(JSONObject json) throws JSONException {
        super(json);
        url = json.getString("url");
    }

    @Override
    public void accept(LayoutVisitor visitor) {
        visitor.visitImage(this);
    }

    public String getUrl() {
        return url;
    }
}
