/*
 * Fetches a JSON configuration from the brand's CDN domain and hosts, stores its photo sharing
 * flag, records its minimum SDK version in the brand's connection cache params and checks the
 * running SDK against that version. Each response leads to one listener call. The task fails with
 * onError only when the version is rejected or the peer certificate cannot be verified. Every
 * other case ends in onStart, so a missing, empty or malformed configuration still lets the
 * connection go on.
 */
package app.conversation;

import android.text.TextUtils;

import valdera.ConfigurationFetchRequest;

import app.ams.ConnectionTimings;
import app.concurrency.VersionValidator;
import app.consumer.PreferenceStore;
import app.core.Callback2;
import app.logging2.EvdeDexLog;
import app.store.AuthTokenStore;
import app.task.ConnectionCacheParams;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import messaging.ConnectionEvent;
import messaging.FailureReason;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationFetcherTask extends AbstractTask {

    /**
     * Supplies the brand's hosts, CDN domain and connection cache params, each looked up by the
     * inherited brandId.
     */
    public final AuthTokenStore settings;

    public ConfigurationFetcherTask(final AuthTokenStore settings)
    {
        this.settings = settings;
    }

    @Override
    public String getTaskName() {
        return "ConfigurationFetcherTask";
    }

    @Override
    public void execute() {
        EvdeDexLog.instance.debug("ConfigurationFetcherTask", "Running configuration check task...");
        ConnectionTimings.startConfigurationFetcher();
        final List<String> hosts = settings.getHosts(brandId);
        final String cdnDomain = settings.getDomain(brandId, "leCdnDomain");
        // The callback alone decides the task's outcome; nothing after execute() calls the
        // listener.
        ConfigurationFetchRequest configurationFetchRequest = new ConfigurationFetchRequest(cdnDomain, hosts, new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        final JSONObject json = new JSONObject(data);
                        // Runs before the version is read, so the photo sharing flag is stored
                        // even when android_SDK_min_version is missing and getString throws.
                        updatePhotoSharingFlag(json);

                        final String minSdkVersion = json.getString("android_SDK_min_version");

                        EvdeDexLog logger = EvdeDexLog.instance;
                        logger.debug("ConfigurationFetcherTask", "onSuccess: Checking SDK version against version from lp-cdn");
                        ConnectionCacheParams connectionCacheParams = settings.getConnectionCacheParams(brandId);
                        // When the brand has no cache params the version is not recorded, but it
                        // is still checked below.
                        if (connectionCacheParams != null){
                            connectionCacheParams.setMinVersion(minSdkVersion);
                        }

                        // A rejected version ends the task with a VERSION error, and
                        // endConfigurationFetcher and onStart are skipped.
                        if(!VersionValidator.isSupported(minSdkVersion)){
                            String errorMsg = "Current SDK version is smaller than the one from the server (" +
                                    minSdkVersion +
                                    "). SDK will not connect. Please upgrade SDK. ";
                            listener.onError(ConnectionEvent.VERSION, FailureReason.INVALID_SDK_VERSION, new Exception(errorMsg));
                            return;
                        }

                        logger.debug("ConfigurationFetcherTask", "Build version is OK");
                        ConnectionTimings.endConfigurationFetcher();
                        listener.onStart();

                    } catch (NullPointerException|JSONException ignored) {
                        listener.onStart();
                    }
                } else {
                    listener.onStart();
                }
            }

            @Override
            public void onError(Exception error) {
                // Only an unverifiable peer certificate stops the connection; any other failure is
                // handled like an empty response.
                if (error instanceof SSLPeerUnverifiedException) {
                    listener.onError(ConnectionEvent.INVALID_CERTIFICATE, FailureReason.INVALID_CERTIFICATE, error);
                }
                else {
                    listener.onStart();
                }
            }
        });
        configurationFetchRequest.execute();
    }

    // stores the photo sharing flag from the configuration json (true when it is missing)
    public final void updatePhotoSharingFlag(JSONObject json) {
        // Starts at true, so a missing or non-boolean enablePhotoSharing key stores true; the
        // method logs a warning and does not throw.
        boolean enablePhotoSharing = true;
        try {
            enablePhotoSharing = json.getBoolean("enablePhotoSharing");
            EvdeDexLog.instance.debug("ConfigurationFetcherTask", "onSuccess: configuration enablePhotoSharing is: " + enablePhotoSharing);
        } catch (JSONException e) {
            EvdeDexLog.instance.warning("ConfigurationFetcherTask", "getPhotoSharingEnabledConfiguration: photo sharing enabled parameter does not exist in configuration json", e);
        }
        PreferenceStore.getInstance().putBoolean("kill_switch_photo_sharing_enabled_preference_key", "appLevelPreferences", enablePhotoSharing);
    }
}
