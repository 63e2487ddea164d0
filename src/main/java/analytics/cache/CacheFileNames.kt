/*
 * Keeps a fixed list of four SQLite cache file names and returns that same list instance to
 * callers.
 */
package analytics.cache

object CacheFileNames {

    private val cacheFileNames = arrayListOf(
        "ADBMobile3rdPartyDataCache.sqlite",
        "ADBMobilePIICache.sqlite",
        "ADBMobileDataCache.sqlite",
        "ADBMobileTimedActionsCache.sqlite"
    )

    fun getCacheFileNames(): ArrayList<String> = cacheFileNames
}
