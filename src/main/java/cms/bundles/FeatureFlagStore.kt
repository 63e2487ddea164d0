/*
 * Contract for saving, reading and clearing per-flag boolean values.
 */
package cms.bundles

interface FeatureFlagStore {
    fun setFlag(flag: FeatureFlag, value: Boolean)
    fun getFlag(flag: FeatureFlag): Boolean?
    fun clearFlags()
}
