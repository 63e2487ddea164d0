/*
 * Lists form input kinds, each carrying the lowercase type string that names it.
 */
package app.util5;

/**
 * Types of input.
 */
public enum InputType {
    BUTTON("button"),
    TEXTAREA("textarea"),
    TEXT("text"),
    PASSWORD("password"),
    RADIO("radio"),
    CHECKBOX("checkbox"),
    SUBMIT("submit"),
    RESET("reset"),
    IMAGE("image"),
    SELECT("select"),
    FILE("file");

    public final String value;

    InputType(String type) {
        this.value = type;
    }

    /**
     * Builds a new array on each call, in the same order as the constants are declared, so callers
     * may change it freely.
     */
    public static InputType[] all() {
        return new InputType[]{BUTTON, TEXTAREA, TEXT, PASSWORD, RADIO, CHECKBOX, SUBMIT, RESET, IMAGE, SELECT, FILE};
    }

    public String getValue() {
        return value;
    }
}
