package app.body;

/**
 * A message body; getContentType() should describe the content that get() returns.
 */
public interface Body {
    boolean isJson();
    Object get();
    String getContentType();
}
