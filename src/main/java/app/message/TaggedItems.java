/*
 * Groups a name, a count and a list of items with a string map of extras, where putExtra replaces
 * any earlier value under the same key. getItems and getExtras return the stored list and map
 * themselves, so changes made through them show up here.
 */
package app.message;

import java.util.HashMap;
import java.util.List;

public class TaggedItems {

    private String name;
    private int count;
    private List<String> items;
    private HashMap<String, String> extras = new HashMap<>();

    public TaggedItems( String name, int count, List<String> items) {
        this.name = name;
        this.count = count;
        this.items = items;
    }

    public void putExtra(String name, String value) {
        this.extras.put(name, value );
    }

    public List<String> getItems() {
        return items;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getName() {
        return name;
    }
}
