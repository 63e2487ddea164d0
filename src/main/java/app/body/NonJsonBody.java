/*
 * Base for non-JSON bodies: each subclass reports itself as not JSON, with get() flagged as
 * returning a byte[].
 */
package app.body;

public abstract class NonJsonBody implements Body {
    @Override
    public boolean isJson() {
        return false;
    }

    @Override
    public boolean isString() {
        return false;
    }
}
