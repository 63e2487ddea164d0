/*
 * Read side of a cached entry: a data stream and metadata, either possibly null.
 */
package http.cache;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.Map;

public interface CachedItem {
    @Nullable
    public InputStream getData();

    @Nullable
    public Map<String, String> getMetadata();
}
