package app.richcontent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.action.BaseAction;
import app.action.UriAction;
import model.ClickableElement;
import rendering.LayoutVisitor;

/**
 * A button of a structured-content message: a title ("title", required) that runs its click
 * actions.
 */
public class RichCard extends ClickableElement {
    public final String title;

    public RichCard(JSONObject json) throws JSONException {
        super(json);
        title = json.getString("title");
    }

    @Override
    public void accept(LayoutVisitor visitor) {
        visitor.visitText(this);
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return title;
    }

    /** True when the button's first action opens a link. */
    public boolean isLinkAction() {
        List<BaseAction> list = getActions();
        return list != null && !list.isEmpty() && list.get(0) instanceof UriAction;
    }
}
