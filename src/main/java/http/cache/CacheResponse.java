/*
 * Holds a cached body stream, its expiry and a metadata map.
 */
package http.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheResponse {
    public final InputStream data;
    public final Expiry expiry;
    public final Map<String, String> metadata;

    public CacheResponse(@NonNull InputStream data, @NonNull Expiry expiry, @Nullable Map<String, String> metadata) {
        this.data = data;
        this.expiry = expiry;
        // The argument map is copied into a new HashMap, so later changes to it are not seen here;
        // null becomes an empty map, so the field is never null.
        this.metadata = metadata == null ? new HashMap<String, String>() : new HashMap<String, String>(metadata);
    }

    @NonNull
    public InputStream getData() {
        return data;
    }

    @NonNull
    public Expiry getExpiry() {
        return expiry;
    }

    @Nullable
    public Map<String, String> getMetadata() {
        return metadata;
    }
}
