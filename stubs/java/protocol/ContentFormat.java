// Stand-in for the chat SDK's content types (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls: each MIME type that a message's
// "contentType" names.
package protocol;

public enum ContentFormat {
    text_plain("text/plain"),
    text_html("text/html"),
    text_structured_content("text/structured-content"),
    hosted_file("hosted/file"),
    forms_secure_invitation("forms/secure-invitation"),
    forms_secure_submission("forms/secure-submission");

    private final String value;

    ContentFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getMimeType() {
        return value;
    }

    /** The format of a MIME type; an unknown or missing one is plain text. */
    public static ContentFormat fromString(String value) {
        for (ContentFormat format : values()) {
            if (format.value.equals(value)) {
                return format;
            }
        }
        return text_plain;
    }
}
