/*
 * Builds a layout container from a JSON object. The parent constructor first parses the child
 * elements. Then the optional border text, border-line flag and percentage list are read, and any
 * failure in that optional part is only logged, so the defaults are kept. parsePercentages fills
 * in shares so they reach 100 where it can, and accept hands the layout to the visitor's layout
 * method.
 */
package layout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Action;

import rendering.LayoutVisitor;

import logging.Logger;

public class BorderedLayout extends ElementContainer {
    public String border = "";
    public boolean borderLine = true;
    public List<Integer> percentages = new ArrayList<>();
    /**
     * Evaluated once, after the superclass constructor returns and before the constructor body
     * below runs, so it reflects the inherited type at that moment; a later change to type does
     * not update it.
     */
    public boolean vertical = type.equals("vertical");

    public BorderedLayout(JSONObject element) throws JSONException{
        super(element);
        try {
            if(element.has("border")){
                this.border = element.getString("border");
            }
            if(element.has("borderLine")){
                this.borderLine = element.getBoolean("borderLine");
            }
            if(element.has("percentages")){
               parsePercentages(element);
            }
        } catch (Exception e) {
            Logger.instance.error("LayoutElement", "Failed to parse layout element " + e);
        }
    }
    @Override
    public void accept(LayoutVisitor visitor) {
        visitor.visitLayout(this);
    }

    // Missing percentages are spread evenly over the remaining elements,
    // otherwise the last one is padded up to 100.
    public final void parsePercentages(JSONObject element) throws JSONException {
        JSONArray percentagesJson = element.getJSONArray("percentages");
        if(percentagesJson.length() > 0){
            int sum = 0;
            for (int i = 0; i < percentagesJson.length(); i++) {
                // The cast requires each entry to be a JSON integer; a value such as 25.5 or "25"
                // throws ClassCastException, which the constructor's catch logs.
                int percent = (Integer) percentagesJson.get(i);
                percentages.add(percent);
                sum += percent;
            }
            // Example: three elements and [20] gives 80 missing over 2 columns, appending 40 and
            // 40 to make [20, 40, 40]; the integer division can fall short, as [11] with four
            // elements appends 29 three times for a total of 98; with more percentages than
            // elements, columns is negative and nothing is appended.
            if(sum < 100 && elements.size() != percentages.size()){
                int missingPercentages = 100 - sum;
                int columns = elements.size() - percentages.size();
                for (int i = 0; i < columns; i++) {
                    percentages.add((missingPercentages / columns));
                }
            } else if(sum < 100){
                int lastPercentage = percentages.get(percentages.size()-1);
                int remainingPercentages = 100 - sum;
                percentages.set(percentages.size()-1,lastPercentage + remainingPercentages);
            }
        }
    }

    public List<Integer> getPercentages() {
        return percentages;
    }

    public String getBorder() {
        return border;
    }

    public boolean isBorderLine() {
        return borderLine;
    }

    public boolean isVertical() {
        return vertical;
    }

    @Override
    public String toString(){
        // Prints only the class name and each child's own toString inside Elements[...]; border,
        // flag and percentages are not included.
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
