package cms.bundles

import com.google.gson.Gson
import utility.CmsApi
import logging.Logger
import app.storage.CacheFileStore
import app.result.DataState
import app.result.data
import app.result.toError
import app.api.toResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import uk.co.zaldarix.mobile.bag.utility.models.CmsBundleContentModel

/**
 * Fetches CMS bundles, caches them, and exposes flat string lookups.
 * Bundles are loaded one by one, and a cached bundle is only used while its
 * version matches the expected version.
 */
class CmsBundleRepository(
    private val cmsApi: CmsApi,
    private val gson: Gson,
    private val cache: CacheFileStore,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * usePrefix stores keys as "name.key"; mandatory makes a failed load abort refreshBundles.
     */
    data class Bundle(
        val name: String,
        val usePrefix: Boolean = false,
        val mandatory: Boolean = true,
    )

    // In-memory store of flat strings for lookup. Keys are the bundle content
    // keys, prefixed with the bundle name for bundles that use a prefix.
    private val bundleStrings: HashMap<String, String> = HashMap()

    /**
     * Set only after every mandatory bundle loaded; once true, later calls return Success without
     * reading new versions.
     */
    var refreshed: Boolean = false

    // Expected version per bundle name, parsed from "name:version" entries
    internal val bundleVersions: HashMap<String, String> = HashMap()

    /**
     * Order matters: a later bundle overwrites an earlier one's value for the same flat key.
     */
    private val specs: List<Bundle> = listOf(
        Bundle("NGBA_Text"),
        Bundle("NGBA_Message"),
        Bundle("ServiceMessage", usePrefix = true, mandatory = false),
        Bundle("CA_Text"),
        Bundle("CA_Message"),
    )

    // Store the given bundle versions, then load each known bundle and merge
    // its strings into the lookup store. Only runs once.
    suspend fun refreshBundles(newBundleVersions: List<String>): DataState<Unit> {
        if (refreshed) return DataState.Success(Unit)

        // Cleared so that versions from an earlier failed call do not linger.
        bundleVersions.clear()
        newBundleVersions.forEach {
            // Each entry must contain ":". "NGBA_Text:1.2:3" gives name "NGBA_Text" and version
            // "1.2:3". For duplicate names, the last entry wins.
            val parts = it.split(":", limit = 2)
            bundleVersions[parts[0]] = parts[1]
        }

        for (spec in specs) {
            // Skip bundles without a known version
            if (bundleVersions[spec.name] == null) continue

            // A failed optional bundle falls through and is skipped at the next step.
            val result = getBundle(spec.name)
            // A failed mandatory bundle aborts the refresh
            if (result is DataState.Error && spec.mandatory) return result

            val data = result.data?.bundle ?: continue
            // For example, ServiceMessage key "banner" is stored as "ServiceMessage.banner".
            val namePrefix = if (spec.usePrefix) "${spec.name}." else ""
            for ((key, value) in data) {
                // Null values are stored as "".
                bundleStrings[namePrefix + key] = value?.toString() ?: ""
            }
        }

        // A mandatory failure returns before this point, so a retry is possible. Strings merged
        // before the failure remain.
        refreshed = true
        return DataState.Success(Unit)
    }

    // Returns a bundle, loading from cache if the version matches, otherwise
    // fetching from the gateway.
    suspend fun getBundle(bundleName: String): DataState<CmsBundleContentModel> {
        // The cache is used only when an expected version is known and equal. With no version,
        // this always fetches.
        readCachedBundle(bundleName)?.let { cached ->
            Logger.debug("** $bundleName")
            Logger.debug("** Version: ${bundleVersions[bundleName]}")
            Logger.debug("** Cached version: ${cached.version}")
            Logger.debug((bundleVersions[bundleName] != null && bundleVersions[bundleName] == cached.version).toString())

            // If we have a bundle in the cache, but it's out of date, load
            // from gateway instead. Otherwise, load from cache.
            if (bundleVersions[bundleName] != null && bundleVersions[bundleName] == cached.version) {
                Logger.info("Loading bundle $bundleName from cache")
                return DataState.Success(cached)
            }
        }

        // If we need to load from gateway, cache the result
        return fetchBundle(bundleName)
    }

    // Fetch bundle from gateway and cache it on success
    suspend fun fetchBundle(bundleName: String): DataState<CmsBundleContentModel> {
        val result = try {
            Logger.info("Loading bundle $bundleName from gateway")
            // Exceptions become an error result instead of propagating.
            cmsApi.fetchBundleContent(bundleName).toResult()
        } catch (e: Exception) {
            Logger.error(e)
            e.toError()
        }

        // Only successful results are written, replacing any older cached copy.
        result.data?.let {
            writeCachedBundle(bundleName, it)
        }
        return result
    }

    /**
     * Returns null for a missing or unreadable file, which makes getBundle fetch.
     */
    private suspend fun readCachedBundle(bundleName: String): CmsBundleContentModel? =
        withContext(ioDispatcher) {
            try {
                cache.openReader("cms_$bundleName")?.use { reader ->
                    gson.fromJson(reader, CmsBundleContentModel::class.java)
                }
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        }

    private suspend fun writeCachedBundle(bundleName: String, result: CmsBundleContentModel) {
        withContext(ioDispatcher) {
            try {
                cache.openWriter("cms_$bundleName").use { writer ->
                    gson.toJson(result, writer)
                    writer.flush()
                }
            } catch (e: Exception) {
                // Failure to cache should not impact the returned result, but
                // should be logged.
                Logger.error(e)
            }
        }
    }

    /**
     * Returns "" for unknown keys, the same as for stored null values.
     */
    fun getString(key: String): String = bundleStrings[key] ?: ""
}
