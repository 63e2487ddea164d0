/*
 * Wraps a list of SendMessageRequest items that callers append to, insert into at a position,
 * clear or read. getItems returns the live list, so changes made through it show here.
 */
package app.ams;

import java.util.ArrayList;
import java.util.List;

import app.messaging3.SendMessageRequest;

public class ItemBuffer {

    public ArrayList<SendMessageRequest> items = new ArrayList<>();

    public void insertAll(int index, List<SendMessageRequest> collection) {
        // ArrayList throws IndexOutOfBoundsException when index is negative or greater than the
        // current size.
        items.addAll(index, collection);
    }

    public void addAll(List<SendMessageRequest> collection) {
        items.addAll(collection);
    }

    public void add(SendMessageRequest pendingMsg) {
        items.add(pendingMsg);
    }

    public void clear() {
        items.clear();
    }

    public ArrayList<SendMessageRequest> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
