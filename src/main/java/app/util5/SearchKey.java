/*
 * Names the attributes an element may be searched by, each with a display label.
 */
package app.util5;

import java.util.Arrays;
import java.util.List;

public enum SearchKey {
    NAME("Name"),
    ID("ID"),
    IMAGE("Image"),
    CLASS("Class"),
    ANCHOR("Anchor"),
    TAGNAME("TagName"),
    FORM_NAME("FormName"),
    FORM_ID("FormID"),
    TYPE("Type");

    /**
     * Fixed-size list over a copy of values(); set works, but add or remove throws.
     */
    public static final List<SearchKey> keys = Arrays.asList(SearchKey.values());

    public final String label;

    SearchKey(String label) {
        this.label = label;
    }

    /**
     * Same order as keys, but a new array on each call.
     */
    public static SearchKey[] all() {
        return new SearchKey[]{
                NAME, ID, IMAGE, CLASS, ANCHOR, TAGNAME, FORM_NAME, FORM_ID, TYPE
        };
    }
}
