/*
 * Fetches the brand's site settings, a JSON array of objects that each have an id and a
 * propertyValue.value, and keeps the recognised settings as fields. parseSiteSettings walks the
 * array, updates the fields, writes them all to app-level preferences and turns analytics on or
 * off. execute's callback then checks any minimum SDK version that was found. Fields start at the
 * constructor defaults and carry over between parses; only photo sharing, the minimum version and
 * the masking minutes are reset on each response. A non-empty response or a failed request ends in
 * onStart, or in onError when the version is rejected or the certificate is unverifiable.
 */
package app.conversation;

import android.text.TextUtils;

import valdera.SiteSettingsFetchRequest;

import app.ams.ConnectionTimings;
import app.concurrency.VersionValidator;
import app.consumer.PreferenceStore;
import app.core.AppContextHolder;
import app.core.Callback2;
import app.logging2.EvdeDexLog;
import app.store.AuthTokenStore;
import app.task.ConnectionCacheParams;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import messaging.ConnectionEvent;
import messaging.FailureReason;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteSettingsFetcherTask extends AbstractTask {
    public final AuthTokenStore brandConfig;

    /**
     * Set only from the messaging.android.sdk.min.version setting; null means the latest response
     * had none.
     */
    public String minSdkVersion;
    /**
     * Stays null until a response carries messaging.sdk.event.manager.domain, and is stored
     * exactly as received.
     */
    public String eventManagerDomain;
    public boolean photoSharingEnabled;
    public boolean audioSharingEnabled;
    public boolean analyticsEnabled;
    public boolean transcendentMessagesEnabled;
    public boolean thumbnailBlurEnabled;
    public boolean blockTextInput;
    public boolean blockScWhenNotLastMessage;

    /**
     * This setting is read with getInt, so a non-integer value makes the whole parse fail.
     */
    public final String unmaskingPreferenceKey = "messaging.consumer.unmasked.conversation.after.closed.minutes";

    public SiteSettingsFetcherTask(final AuthTokenStore brandConfig) {
        // These defaults are what gets stored, on the first parse, for any setting the response
        // leaves out.
        photoSharingEnabled = true;
        audioSharingEnabled = true;
        analyticsEnabled = true;
        transcendentMessagesEnabled = true;
        thumbnailBlurEnabled = false;
        blockTextInput = false;
        blockScWhenNotLastMessage = false;
        this.brandConfig = brandConfig;
    }

    @Override
    public String getTaskName() {
        return "SiteSettingsFetcherTask";
    }

    @Override
    public void execute() {
        EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "Running site settings check task...");
        ConnectionTimings.startSiteSettings();
        // The site settings are fetched from the brand's valdeRaDomain entry, with the brand's
        // hosts passed alongside.
        String siteSettingsUrl = brandConfig.getDomain(brandId, "valdeRaDomain");
        List<String> hosts = brandConfig.getHosts(brandId);

        SiteSettingsFetchRequest siteSettingsFetchRequest = new SiteSettingsFetchRequest(siteSettingsUrl, brandId, hosts, new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // Cleared first, so a version from an earlier response is not checked again
                    // when this response lacks one.
                    minSdkVersion = null; // reset value on every new site settings update
                    // A failed parse still goes on to the version check and onStart; fields set
                    // before the JSON error keep their new values, but nothing is written to
                    // preferences.
                    boolean success = parseSiteSettings(data);
                    if (success) {
                        EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "onSuccess: Got photo sharing enable value from site settings: " + photoSharingEnabled);
                    } else {
                        EvdeDexLog.instance.warning("SiteSettingsFetcherTask", "onSuccess: Cannot get photo sharing enable value from site settings. Use default (true)");
                    }

                    // The check runs whenever the version setting was read, even if the parse
                    // failed afterwards.
                    if (minSdkVersion != null) {
                        EvdeDexLog logger = EvdeDexLog.instance;
                        logger.debug("SiteSettingsFetcherTask", "onSuccess: Checking SDK version against version from site-settings");
                        final ConnectionCacheParams connectionCacheParams = brandConfig.getConnectionCacheParams(brandId);
                        // Missing cache params only skip recording the version; the check below
                        // still runs.
                        if (connectionCacheParams != null) {
                            connectionCacheParams.setSiteMinVersion(minSdkVersion);
                        } else {
                            logger.debug("SiteSettingsFetcherTask", "onSuccess: did not get connection cache params for brand with id: " + brandId);
                        }
                        // A rejected version ends the task with a VERSION error and skips
                        // endSiteSettings and onStart.
                        if (!VersionValidator.isSupported(minSdkVersion)) {
                            String errorMsg = "Current SDK version is smaller than the one from the server (" +
                                    minSdkVersion +
                                    "). SDK will not connect. Please upgrade SDK. ";
                            listener.onError(ConnectionEvent.VERSION, FailureReason.INVALID_SDK_VERSION, new Exception(errorMsg));
                            return;
                        }
                    }
                    else{
                        EvdeDexLog.instance.warning("SiteSettingsFetcherTask", "onSuccess: did not get min SDK version from site-settings. Ignore and continue as usual");
                    }

                    ConnectionTimings.endSiteSettings();
                    listener.onStart();
                }
            }

            @Override
            public void onError(Exception error) {
                // Only an unverifiable peer certificate stops the connection; any other failure
                // lets it continue.
                if (error instanceof SSLPeerUnverifiedException) {
                    listener.onError(ConnectionEvent.INVALID_CERTIFICATE, FailureReason.INVALID_CERTIFICATE, error);
                }
                else{
                    listener.onStart();
                }
            }
        });
        siteSettingsFetchRequest.execute();
    }

    // parse site settings result and store it in shared preference to be used by sdk
    public final boolean parseSiteSettings(final String data) {

        // A local reset to -1 on every parse, so -1 is stored when the response has no unmasking
        // setting.
        int userSessionDataMaskingTripletMinuteId = -1;
        try {
            // Photo sharing is the only flag reset here; the other flags keep their values from
            // the constructor or earlier parses.
            photoSharingEnabled = true;
            JSONArray property = new JSONArray(data);
            for (int i = 0; i < property.length(); i++)
            {
                // Every entry needs an id string, or getString throws and the whole parse fails.
                JSONObject JSONObject = property.getJSONObject(i);
                String idProperty = JSONObject.getString("id");
                // Ids are matched ignoring case; an entry whose id matches no branch is skipped.
                if (idProperty.equalsIgnoreCase("messaging.file.sharing.enabled")) {
                    String fileSharingValue = JSONObject.getJSONObject("propertyValue").getString("value");
                    // Only the text "false", in any case, disables photo sharing; any other value
                    // leaves it true.
                    if (fileSharingValue.equalsIgnoreCase("false")) {
                        photoSharingEnabled = false;
                        EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "parseConfigurationData: photo sharing is disabled in SiteSettings");
                    }
                }
                else if (idProperty.equalsIgnoreCase("messaging.audio.sharing.enabled")) {
                    String audioSharingValue = JSONObject.getJSONObject("propertyValue").getString("value");
                    // Only "true" or "false" change the flag; any other text keeps the previous
                    // value.
                    if (audioSharingValue.equalsIgnoreCase("false")) {
                        audioSharingEnabled = false;
                    } else if (audioSharingValue.equalsIgnoreCase("true")) {
                        audioSharingEnabled = true;
                    }
                    EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "parseConfigurationData: audio sharing is enabled in SiteSettings = " + audioSharingEnabled);
                }
                else if (idProperty.equalsIgnoreCase("messaging.android.sdk.min.version")) {
                    // Kept as the raw string; execute's callback does the version check.
                    minSdkVersion = JSONObject.getJSONObject("propertyValue").getString("value");
                    EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "onSuccess: minSdkVersion from site-settings: " + minSdkVersion);
                }
                else if (idProperty.equalsIgnoreCase("messaging.android.sdk.analytics.enabled")) {
                    String analyticsEnabledValue = JSONObject.getJSONObject("propertyValue").getString("value");
                    // Only "false" changes the flag; any other value leaves it as it was.
                    if (analyticsEnabledValue.equalsIgnoreCase("false")) {
                        analyticsEnabled = false;
                        EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "parseConfigurationData: sdk analytics is disabled in SiteSettings");
                    }
                }
                else if (idProperty.equalsIgnoreCase("messaging.sdk.event.manager.domain")) {
                    eventManagerDomain = JSONObject.getJSONObject("propertyValue").getString("value");
                }
                else if (idProperty.equalsIgnoreCase("le.site.quarara.controllerBotPreferredForSystemMessages")) {
                    // The flag becomes true exactly when the value is "false" in any case; "true"
                    // or any other text makes it false.
                    transcendentMessagesEnabled = JSONObject.getJSONObject("propertyValue").getString("value").equalsIgnoreCase("false");
                    EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "enableTranscendentMessages: " + transcendentMessagesEnabled);
                } else if (idProperty.equalsIgnoreCase("messaging.file.sharing.blurThumbnails")) {
                    String fileSharingValue = JSONObject.getJSONObject("propertyValue").getString("value");
                    // Only "true" enables blur; any other value leaves the flag unchanged.
                    if (fileSharingValue.equalsIgnoreCase("true")) {
                        thumbnailBlurEnabled = true;
                        EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "parseConfigurationData: File sharing thumbnail blur is enabled in SiteSettings");
                    }
                }
                else if (idProperty.equalsIgnoreCase(unmaskingPreferenceKey)) {
                    userSessionDataMaskingTripletMinuteId = JSONObject.getJSONObject("propertyValue").getInt("value");
                } else if (idProperty.equalsIgnoreCase("messaging.web.blockTextInputDefault")) {
                    String blockTextInputStr = JSONObject.getJSONObject("propertyValue").getString("value");
                    // parseBoolean returns true only for "true" in any case, so other text such as
                    // "yes" sets the flag false.
                    blockTextInput = Boolean.parseBoolean(blockTextInputStr);
                    EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "parseConfigurationData: BlockTextInput is " + blockTextInputStr + " in SiteSettings");
                } else if (idProperty.equalsIgnoreCase("messaging.web.blockSCWhenNotLastMsgDefault")) {
                    String blockScWhenNotLastMessageStr = JSONObject.getJSONObject("propertyValue").getString("value");
                    blockScWhenNotLastMessage = Boolean.parseBoolean(blockScWhenNotLastMessageStr);
                    EvdeDexLog.instance.debug("SiteSettingsFetcherTask", "parseConfigurationData: BLock SC when not last message is " + blockScWhenNotLastMessageStr + " in SiteSettings");
                }
            }
            EvdeDexLog.instance.debug("SiteSettingsFetcherTask","onSuccess: site settings enablePhotoSharing is: " + photoSharingEnabled);
        } catch (JSONException e) {
            EvdeDexLog.instance.warning("SiteSettingsFetcherTask", "parseConfigurationData: error fetching photo sharing enabled from site settings. Use default (true)", e);
            return false;
        }
        // All nine values are written together, and only after the whole array was parsed.
        PreferenceStore.getInstance().putBoolean("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences", photoSharingEnabled);
        PreferenceStore.getInstance().putBoolean("site_settings_voice_sharing_enabled_preference_key", "appLevelPreferences", audioSharingEnabled);
        PreferenceStore.getInstance().putBoolean("site_settings_sdk_analytics_enabled_preference_key", "appLevelPreferences", analyticsEnabled);
        PreferenceStore.getInstance().putBoolean("enable_transcendent_messages_preference_key", "appLevelPreferences", transcendentMessagesEnabled);
        PreferenceStore.getInstance().putString("site_settings_event_manager_domain_preference_key", "appLevelPreferences", eventManagerDomain);
        PreferenceStore.getInstance().putBoolean("site_settings_thumbnail_blur_enabled_preference_key", "appLevelPreferences", thumbnailBlurEnabled);
        PreferenceStore.getInstance().putInt("SITE_SETTING_DATA_MASKING_PREFERENCE_KEY", "appLevelPreferences", userSessionDataMaskingTripletMinuteId);
        PreferenceStore.getInstance().putBoolean("site_settings_block_text_input_value_preference_key", "appLevelPreferences", blockTextInput);
        PreferenceStore.getInstance().putBoolean("site_settings_block_sc_when_not_last_message_preference_key", "appLevelPreferences", blockScWhenNotLastMessage);
        // The analytics service is set from the same flag that was just stored.
        AppContextHolder.instance.getAnalyticsService().setEnabled(analyticsEnabled);

        return true;
    }
}
