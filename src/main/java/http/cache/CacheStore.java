/*
 * Stores and fetches cached responses keyed by a base URL plus an id; fetch may return null.
 */
package http.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CacheStore {
    boolean store(@NonNull String baseUrl, @NonNull String id, @NonNull CacheResponse value);

    @Nullable
    CachedItem fetch(@NonNull String baseUrl, @NonNull String id);
}
