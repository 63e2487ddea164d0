/*
 * A container whose children are read from the "replies" array instead of "elements". It adds a
 * per-row item count that defaults to 5 when absent or unparseable, and accept sends it to the
 * visitor's quick-replies method.
 */
package layout;

import org.json.JSONException;
import org.json.JSONObject;

import rendering.LayoutVisitor;

public class RepliesGrid extends ElementContainer {

    public int itemsPerRow;

    public RepliesGrid(JSONObject element) throws JSONException {
        super(element, "replies");
        this.itemsPerRow = element.optInt("itemsPerRow", 5);
    }

    @Override
    public void accept(LayoutVisitor visitor) {
        visitor.visitQuickReplies(this);
    }

    public int getItemsPerRow() {
        return itemsPerRow;
    }

    @Override
    public String toString() {
        return null;
    }
}
