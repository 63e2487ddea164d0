package app.flow2;

/**
 * Turns a name (a screen or action name) into the label under which it is tracked.
 */
public interface StringEncoder {
    String encode(String name);
}
