/*
 * A container whose children come from the "elements" array, plus an integer padding read with
 * optInt so a missing or unparseable value gives 0. accept sends it to the visitor's carousel
 * method, and toString prints the class name with each child's string.
 */
package layout;

import org.json.JSONException;
import org.json.JSONObject;

import model.Action;

import rendering.LayoutVisitor;

public class PaddedContainer extends ElementContainer {
    public int padding;

    public PaddedContainer(JSONObject element) throws JSONException {
        super(element);
        this.padding = element.optInt("padding", 0);
    }

    @Override
    public void accept(LayoutVisitor visitor) {
        visitor.visitCarousel(this);
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public String toString(){
        StringBuilder str = new StringBuilder();
        str.append(this.getClass()
                .getSimpleName() + "{\n");
        //add nested elements properties
        str.append("Elements[\n");
        if (this.getElements() != null) {
            for (Action element : this.getElements()) {
                str.append(element.toString());
            }
        }
        str.append("]\n");
        str.append("}\n");
        return str.toString();
    }
}
