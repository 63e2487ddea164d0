/*
 * Keeps per-brand monitoring parameters in memory and mirrors each into PreferenceStore under keys
 * scoped by brandId. Construction reads the stored values back, and each setter updates the field
 * and then writes the same value to the store, so a later instance for the same brand starts where
 * this one left off. updateCsdsDomains stores each known domain found in an incoming map and
 * reports whether any changed. clear removes the stored keys and resets the fields.
 */
package monitoring2

import app.consumer.PreferenceStore
import app.engagement.ConsumerIdentity
import errors.ErrorCode
import app.logging2.EvdeDexLog as SdkLog
import co.uk.Nationwide.Mobile.R
import monitoring.MonitoringFacade
import org.json.JSONArray
import org.json.JSONException

open class MonitoringParamsCache(private val brandId: String) {

    /**
     * The three domains are read in property initializers before init runs, and are assigned
     * directly rather than through setters, so loading them writes nothing back.
     */
    private var smtDomain: String? = PreferenceStore.getInstance().getStringValue(SMT_DOMAIN_KEY, brandId, null)
    private var idpDomain: String? = PreferenceStore.getInstance().getStringValue(IDP_DOMAIN_KEY, brandId, null)
    private var valdeRaDomain: String? = PreferenceStore.getInstance().getStringValue(AC_CDN_DOMAIN_KEY, brandId, null)
    private var lastCsdsUpdateTimestamp: Long = 0
    private var sessionId: String? = null
    private var visitorId: String? = null
    private var connectorId: String? = null
    private var appInstallId: String? = null
    private var sdkInfoSend = false
    private var monitoringIdentities: ArrayList<ConsumerIdentity> = ArrayList()
    /**
     * Starts as an empty array, but init replaces it with null when nothing is stored or the
     * stored text fails to parse.
     */
    private var monitoringEntryPoints: JSONArray? = JSONArray()
    private var localizedName: String? = null

    init {
        // Each value is loaded through its setter, which writes that same value straight back
        // under the same key.
        setLastCsdsUpdateTimestamp(PreferenceStore.getInstance().getLong(LAST_CSDS_UPDATE_TIMESTAMP_KEY, brandId, 0))
        setSessionId(PreferenceStore.getInstance().getStringValue(SESSION_KEY, brandId, null))
        setVisitorId(PreferenceStore.getInstance().getStringValue(VISITOR_KEY, brandId, null))
        setConnectorId(PreferenceStore.getInstance().getStringValue(CONNECTOR_KEY, brandId, null))
        setAppInstallId(PreferenceStore.getInstance().getStringValue(APP_INSTALL_KEY, brandId, null))
        setSdkInfoSend(PreferenceStore.getInstance().getBoolean(SDK_INFO_SEND_KEY, brandId, false))
        // Entries are stored as "id : issuer", so the parts are trimmed
        setMonitoringIdentities(
            ArrayList<ConsumerIdentity>(
                PreferenceStore.getInstance()
                    .getStringSet(IDENTITIES_INSTALL_KEY, brandId, LinkedHashSet())
                    .map { ConsumerIdentity(it.substringBefore(":").trim(), it.substringAfter(":").trim()) }
            )
        )
        // Stored text that is not a valid JSON array is logged and becomes null. Because
        // setMonitoringEntryPoints skips the write on null, the unparsable text stays stored.
        setMonitoringEntryPoints(run {
            val data: String? = PreferenceStore.getInstance().getStringValue(MONITORING_ENTRY_POINTS, brandId, null)
            if (data != null) {
                try {
                    JSONArray(data)
                } catch (e: JSONException) {
                    SdkLog.instance.warning(TAG, "Failed to parse JSON array of entry points")
                    null
                }
            } else {
                null
            }
        })
        // Brand ids starting with qa or le get the dialogTitleId string and all others get
        // dialogMessageId. The name stays null when the engine has no context.
        localizedName = if (brandId.startsWith("qa") || brandId.startsWith("le")) {
            MonitoringFacade.getEngine().getContext()?.resources?.getString(R.string.dialogTitleId)
        } else {
            MonitoringFacade.getEngine().getContext()?.resources?.getString(R.string.dialogMessageId)
        }
    }

    /**
     * Stored keys are removed first and the fields are reset afterwards. The setters that follow
     * write their reset values back, so timestamp 0 and sdkInfoSend false are stored again after
     * removal.
     */
    open fun clear() {
        PreferenceStore.getInstance().remove(SMT_DOMAIN_KEY, brandId)
        PreferenceStore.getInstance().remove(IDP_DOMAIN_KEY, brandId)
        PreferenceStore.getInstance().remove(AC_CDN_DOMAIN_KEY, brandId)
        PreferenceStore.getInstance().remove(LAST_CSDS_UPDATE_TIMESTAMP_KEY, brandId)
        PreferenceStore.getInstance().remove(SESSION_KEY, brandId)
        PreferenceStore.getInstance().remove(VISITOR_KEY, brandId)
        PreferenceStore.getInstance().remove(APP_INSTALL_KEY, brandId)
        PreferenceStore.getInstance().remove(SDK_INFO_SEND_KEY, brandId)
        PreferenceStore.getInstance().remove(IDENTITIES_INSTALL_KEY, brandId)
        PreferenceStore.getInstance().remove(MONITORING_ENTRY_POINTS, brandId)
        // Nulling idpDomain here and then calling clearDomains leaves all three in-memory domains
        // null.
        this.localizedName = null
        this.idpDomain = null
        clearDomains()
        setLastCsdsUpdateTimestamp(0)
        setSessionId(null)
        setVisitorId(null)
        setConnectorId(null)
        setAppInstallId(null)
        setSdkInfoSend(false)
        // Empties the existing list in place, so a list previously returned by
        // getMonitoringIdentities is emptied as well.
        monitoringIdentities.clear()
        setMonitoringEntryPoints(null)
    }

    /**
     * Resets only the in-memory smt and valdeRa domains. idpDomain and every stored value are kept.
     */
    fun clearDomains() {
        this.smtDomain = null
        this.valdeRaDomain = null
    }

    fun getValdeRaDomain(): String? {
        return this.valdeRaDomain
    }

    fun getAppInstallId(): String? {
        return this.appInstallId
    }

    fun getBrandId(): String {
        return this.brandId
    }

    fun getConnectorId(): String? {
        return this.connectorId
    }

    fun getMonitoringEntryPoints(): JSONArray? {
        return this.monitoringEntryPoints
    }

    /**
     * Read with an empty brand argument instead of brandId, so this value is not scoped to the
     * brand. The !! throws if the store returns null.
     */
    fun getSdkVersion(): String {
        return PreferenceStore.getInstance().getStringValue(SDK_VERSION, "", "")!!
    }

    fun getIdpDomain(): String? {
        return this.idpDomain
    }

    /**
     * Returns the live list. Changes made through it alter this cache but are not written to the
     * store.
     */
    fun getMonitoringIdentities(): ArrayList<ConsumerIdentity> {
        return this.monitoringIdentities
    }

    fun getSessionId(): String? {
        return this.sessionId
    }

    fun getSmtDomain(): String? {
        return this.smtDomain
    }

    fun getVisitorId(): String? {
        return this.visitorId
    }

    fun setAppInstallId(appInstallId: String?) {
        this.appInstallId = appInstallId
        PreferenceStore.getInstance().putString(APP_INSTALL_KEY, brandId, appInstallId)
    }

    fun setConnectorId(connectorId: String?) {
        this.connectorId = connectorId
        PreferenceStore.getInstance().putString(CONNECTOR_KEY, brandId, connectorId)
    }

    /**
     * Null updates only the field and leaves whatever is stored untouched.
     */
    fun setMonitoringEntryPoints(monitoringEntryPoints: JSONArray?) {
        this.monitoringEntryPoints = monitoringEntryPoints
        if (monitoringEntryPoints != null) {
            PreferenceStore.getInstance().putString(MONITORING_ENTRY_POINTS, brandId, monitoringEntryPoints.toString())
        }
    }

    fun setLastCsdsUpdateTimestamp(lastCsdsUpdateTimestamp: Long) {
        this.lastCsdsUpdateTimestamp = lastCsdsUpdateTimestamp
        PreferenceStore.getInstance().putLong(LAST_CSDS_UPDATE_TIMESTAMP_KEY, brandId, lastCsdsUpdateTimestamp)
    }

    /**
     * An empty list replaces the in-memory list but keeps the previously stored set. Entries are
     * stored as id : issuer, the form that init splits on the colon, and equal strings collapse
     * into one set entry.
     */
    fun setMonitoringIdentities(value: ArrayList<ConsumerIdentity>) {
        this.monitoringIdentities = value
        if (!value.isEmpty()) {
            PreferenceStore.getInstance().putStringSet(
                IDENTITIES_INSTALL_KEY,
                brandId,
                value.map { it.consumerId + " : " + it.issuer }.toMutableSet()
            )
        }
    }

    fun setSdkInfoSend(sdkSend: Boolean) {
        this.sdkInfoSend = sdkSend
        PreferenceStore.getInstance().putBoolean(SDK_INFO_SEND_KEY, brandId, sdkSend)
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
        PreferenceStore.getInstance().putString(SESSION_KEY, brandId, sessionId)
    }

    fun setVisitorId(visitorId: String?) {
        this.visitorId = visitorId
        PreferenceStore.getInstance().putString(VISITOR_KEY, brandId, visitorId)
    }

    /**
     * The consumer-SDK CSDS key takes priority, and the plain valdeRaDomain key is only the
     * fallback. Both store the value under AC_CDN_DOMAIN_KEY.
     */
    fun updateValdeRaDomain(csdsDomains: HashMap<String, String>, oldDomain: String?): Boolean {
        // The consumer-SDK key wins only when its value is non-null; otherwise the plain key is
        // tried through updateDomain. With both present as a and b, a is stored and b is ignored.
        if (csdsDomains.containsKey(AC_CDN_DOMAIN_CSDS_KEY)) {
            val valdeRaDomain = csdsDomains[AC_CDN_DOMAIN_CSDS_KEY]
            if (valdeRaDomain != null) {
                PreferenceStore.getInstance().putString(AC_CDN_DOMAIN_KEY, brandId, valdeRaDomain)
                // A first value arriving while oldDomain is null is stored but reported as no
                // change.
                val isDomainUpdated = oldDomain != null && valdeRaDomain != oldDomain
                this.valdeRaDomain = valdeRaDomain
                return isDomainUpdated
            }
        }

        return updateDomain(csdsDomains, AC_CDN_DOMAIN_KEY, oldDomain)
    }

    open fun updateCsdsDomains(csdsDomains: HashMap<String, String>): Boolean {
        var update = false

        // An empty map is logged as an error and returns false before the timestamp is touched.
        if (csdsDomains.isEmpty()) {
            val errMsg = "updateCsdsDomains: no domains received"
            SdkLog.instance.error(TAG, ErrorCode.ERR_00000001, errMsg)
            return false
        }

        // Each domain is updated in its own if, so all three run even after one reports a change.
        if (updateDomain(csdsDomains, SMT_DOMAIN_KEY, getSmtDomain())) {
            update = true
        }

        if (updateDomain(csdsDomains, IDP_DOMAIN_KEY, getIdpDomain())) {
            update = true
        }

        if (updateValdeRaDomain(csdsDomains, getValdeRaDomain())) {
            update = true
        }

        // Refreshed whenever the map is non-empty, even if no domain changed or none of the keys
        // was present.
        setLastCsdsUpdateTimestamp(System.currentTimeMillis())

        return update
    }

    private fun updateDomain(csdsDomains: HashMap<String, String>, csdsDomainKey: String, oldDomain: String?): Boolean {
        var isDomainUpdated = false
        // The key names both the map entry and the store key, so a domain is stored under the name
        // it arrived with.
        val domain = csdsDomains[csdsDomainKey]

        if (domain != null) {
            PreferenceStore.getInstance().putString(csdsDomainKey, brandId, domain)

            // Example: old x and new y give true. An old null or an equal value gives false,
            // though the value is still stored.
            if (oldDomain != null && domain != oldDomain) {
                isDomainUpdated = true
            }

            // Picks the field matching the key; any other key is stored but sets no field.
            when (csdsDomainKey) {
                AC_CDN_DOMAIN_KEY -> this.valdeRaDomain = domain
                IDP_DOMAIN_KEY -> this.idpDomain = domain
                SMT_DOMAIN_KEY -> this.smtDomain = domain
            }
        }
        return isDomainUpdated
    }

    companion object {

        private const val TAG = "MonitoringParamsCache"

        // Prefs
        private const val CONNECTOR_KEY = "connectorIdKey"
        private const val APP_INSTALL_KEY = "appInstallIdKey"
        private const val SMT_DOMAIN_KEY = "smt"
        private const val IDP_DOMAIN_KEY = "idp"
        private const val AC_CDN_DOMAIN_KEY = "valdeRaDomain"
        private const val LAST_CSDS_UPDATE_TIMESTAMP_KEY = "lastCsdsUpdateTimestampKey"
        private const val SDK_INFO_SEND_KEY = "sdkInfoSendKey"
        private const val IDENTITIES_INSTALL_KEY = "monitoringIdentitiesKey"
        private const val SDK_VERSION = "SDK_VERSION"
        private const val VISITOR_KEY = "visitorIdKey"
        private const val SESSION_KEY = "sessionIdKey"
        private const val MONITORING_ENTRY_POINTS = "MONITORING_ENTRY_POINTS"

        // CSDS
        private const val AC_CDN_DOMAIN_CSDS_KEY = "valdeRaDomainConsumerSdk"

    }
}
