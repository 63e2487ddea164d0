/*
 * Wraps a cached file, its Expiry descriptor and optional string metadata as a CachedItem, and
 * opens the file again on each read.
 */
package app.cache.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import http.cache.CachedItem;
import http.cache.Expiry;

/**
 * An entry describing the data and related metadata for a file cache entry.
 */
public class FileCacheEntry implements CachedItem {

	public final File file;
	public final Expiry descriptor;
	public final Map<String, String> metadata;

	public FileCacheEntry(@NonNull File file, @NonNull Expiry descriptor, @Nullable Map<String, String> metadata) {
		this.file = file;
		this.descriptor = descriptor;
		this.metadata = metadata;
	}

	@Override
	public InputStream getData() {
		try {
			// Each call opens a new stream that the caller must close; any exception, such as a
			// missing file, returns null instead.
			return new FileInputStream(file);
		} catch (Exception e) {
			return null;
		}
	}

	@Nullable
	@Override
	public Map<String, String> getMetadata() {
		return metadata;
	}
}
