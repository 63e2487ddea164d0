package app.concurrency;

import java.util.regex.Pattern;

/**
 * Finds markdown links, "[text](target)", in a message.
 */
public final class MarkdownLinkDetector {
    private static final Pattern LINK = Pattern.compile("\\[[^\\]]+\\]\\([^)\\s]+\\)");

    private MarkdownLinkDetector() {
    }

    public static boolean containsMarkdownLink(String text) {
        return text != null && LINK.matcher(text).find();
    }
}
