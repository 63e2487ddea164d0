/*
 * Holds a mutable text string, read back through getText.
 */
package app.core;

public class NamedValue {
    public String text;

    public NamedValue (String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
