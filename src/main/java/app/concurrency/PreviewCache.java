package app.concurrency;

import android.util.LruCache;

/**
 * The link previews read so far, by the URL they were read for (failures too, so that a page that
 * could not be read is not fetched again).
 */
public class PreviewCache {
    private static final PreviewCache INSTANCE = new PreviewCache();

    private final LruCache<String, SourceContent> previews = new LruCache<>(50);

    public static PreviewCache getInstance() {
        return INSTANCE;
    }

    public SourceContent get(String url) {
        return url == null ? null : previews.get(url);
    }

    public void put(SourceContent content) {
        if (content != null && content.getUrl() != null) {
            previews.put(content.getUrl(), content);
        }
    }
}
