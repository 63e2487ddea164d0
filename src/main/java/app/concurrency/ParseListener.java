package app.concurrency;

/**
 * Hears how the link preview of a message's URL is fetched: when the fetch starts, and its result
 * (failed is true when the page could not be read).
 */
public interface ParseListener {
    void onParseStarted();

    void onParseCompleted(SourceContent result, boolean failed);
}
