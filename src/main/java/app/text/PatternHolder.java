package app.text;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The patterns that the chat uses to find links in a message.
 */
public final class PatternHolder {
    public static final Pattern URL = Patterns.WEB_URL;

    private PatternHolder() {
    }
}
