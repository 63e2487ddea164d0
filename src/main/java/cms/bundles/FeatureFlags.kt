package cms.bundles

/**
 * Local backing store of feature flags with default values.
 */
internal object FeatureFlags : FeatureFlagStore {
    /**
     * Every listed flag defaults to false. A flag missing here makes getFlag return null.
     */
    private val flagDefaults: Map<FeatureFlag, Boolean> = mapOf(
        FeatureFlag.NativeTour to false,
        FeatureFlag.ObR27 to false,
        FeatureFlag.UseInjectedSelfie to false,
        FeatureFlag.NativeSecureMessage to false,
        FeatureFlag.ViewDebitCardPIN to false,
        FeatureFlag.ViewDebitCardDetails to false,
        FeatureFlag.EvdaRia to false,
        FeatureFlag.NativeAmendCreditLimit to false,
        FeatureFlag.MortgageRedesign to false,
        FeatureFlag.NativeOBVRP to false,
    )

    /**
     * setFlag has no effect, so getFlag keeps returning the default.
     */
    override fun setFlag(flag: FeatureFlag, value: Boolean) {
        // No-op: flag values are not stored
    }

    override fun getFlag(flag: FeatureFlag): Boolean? {
        // Returns the default value of the flag
        return flagDefaults[flag]
    }

    override fun clearFlags() {
        // No-op: there are no stored flags to clear
    }

    /**
     * Returns the defaults map itself.
     */
    fun getAllFlags(): Map<FeatureFlag, Boolean> = flagDefaults
}
