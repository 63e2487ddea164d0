package app.richcontent;

import org.json.JSONException;
import org.json.JSONObject;

import model.Element;
import rendering.LayoutVisitor;

/**
 * A text of a structured-content message ("text", required).
 */
public class TextBlock extends Element {
    public final String text;

    public TextBlock(JSONObject json) throws JSONException {
        super(json);
        text = json.getString("text");
    }

    @Override
    public void accept(LayoutVisitor visitor) {
        visitor.visitTextBlock(this);
    }

    public String getText() {
        return text;
    }
}
