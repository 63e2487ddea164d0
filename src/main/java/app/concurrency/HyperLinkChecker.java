package app.concurrency;

import markdown.MarkdownHyperLink;
import markdown.MarkdownHyperLinks;

/**
 * Tells whether a push message's text holds a valid Markdown hyperlink ("#md#[title](url)#/md#").
 */
final class HyperLinkChecker {
    private HyperLinkChecker() {
    }

    static boolean containsHyperLinks(String message) {
        for (MarkdownHyperLink link : MarkdownHyperLinks.parseHyperLinks(message)) {
            if (link.isValid()) {
                return true;
            }
        }
        return false;
    }
}
