package app.body;

/**
 * A message body; getContentType() should describe the content that get() returns.
 */
public interface Body {
    boolean isJson();
    /** True when get() returns a String, false when it returns a byte[]. */
    boolean isString();
    Object get();
    String getContentType();
}
