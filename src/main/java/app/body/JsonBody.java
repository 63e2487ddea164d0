/*
 * Base for JSON bodies: each subclass reports itself as JSON and as having a String from get().
 */
package app.body;

public abstract class JsonBody implements Body {
    @Override
    public boolean isJson() {
        return true;
    }

    @Override
    public boolean isString() {
        return true;
    }
}
