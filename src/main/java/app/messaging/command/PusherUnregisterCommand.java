/*
 * Unregisters the device's push token for one brand from a push server, using brand settings from
 * BrandConfig and state from PreferenceStore and MessageStore. execute() decides whether a request
 * is needed at all, resolves the app id, consumer id and request URL into fields, and then calls
 * sendUnregisterRequest(). That method either sends at once when the network is up or hands the
 * work to a BackgroundTask. Every request reports to unregisterCallback, which clears the brand's
 * registered flag on success, retries failed immediate sends and forwards the outcome to the
 * optional caller callback. execute() must run before sendUnregisterRequest(), because the latter
 * reads pusherConfig and unregisterUrl, which execute() sets.
 */
package app.messaging.command;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ams.BackgroundTask;
import app.core.Callback2;
import app.core.InternetConnectionService;
import app.core.ScopeType;
import app.core.Task2;
import logging.Logger;
import app.consumer.PreferenceStore;
import requests.UnregisterPusherRequest;

import errors.ErrorCode;

import db.MessageStore;

import java.util.List;
import java.util.Objects;

import messaging.AccountRegistry;
import messaging.MessagingController;

import app.auth.AuthType;

public class PusherUnregisterCommand implements Task2 {
    /**
     * Compared with ScopeType.NONE in execute() and passed to each request; the short constructor
     * leaves it null.
     */
    public ScopeType serviceType;
    @Nullable
    public Callback2<Void, Exception> callback;
    public String consumerId;
    public String appId;
    /**
     * Enum name of the auth type, or null until execute() fills it from the brand config's server
     * type.
     */
    public String authType;
    public String brandId;
    /**
     * True sends on the calling path with up to three retries; false defers to a BackgroundTask
     * and does not retry.
     */
    public boolean runImmediately;
    /**
     * Failed attempts retried so far; it is zeroed only in the constructor, so a reused command
     * keeps counting.
     */
    public int retryCount;
    public BrandConfig pusherConfig;
    public String unregisterUrl;
    public final MessagingController accountInfo;

    /**
     * Deferred unregister by consumer: appId is empty and service type, auth type and callback are
     * null. execute() therefore reads the appId from preferences and records this consumerId as
     * pending.
     */
    public PusherUnregisterCommand(MessagingController accountInfo, String brandId, String consumerId) {
        this(accountInfo, brandId, "", null, null, null, false);
        this.consumerId = consumerId;
    }

    public PusherUnregisterCommand(MessagingController accountInfo, String brandId, String appId, ScopeType serviceType, AuthType authType, @Nullable Callback2<Void, Exception> callback, boolean isRunImmediately) {
        this.accountInfo = accountInfo;
        this.brandId = brandId;
        this.appId = appId;
        this.callback = callback;
        this.runImmediately = isRunImmediately;
        this.serviceType = serviceType;
        this.retryCount = 0;
        this.authType = authType == null ? null : authType.name();
    }

    public Callback2<Void, Exception> unregisterCallback = new Callback2<Void, Exception>() {
        @Override
        public void onSuccess(Void obj) {
            // Clearing the flag makes later execute() calls finish at once, and removing the
            // pending consumer id ends the deferred unregister for this brand.
            PreferenceStore.getInstance().putBoolean("IS_PUSHER_REGISTERED_PREFERENCE_KEY", brandId, false);
            PreferenceStore.getInstance().remove("CONSUMER_UNREGISTER_PUSHER_PREFERENCE_KEY", brandId);

            if (callback != null) {
                callback.onSuccess(obj);
            }
        }

        @Override
        public void onError(Exception error) {
            // retryCount starts at 0, so an immediate unregister gets at most three retries, four
            // attempts in all; a deferred one fails on its first error.
            if (runImmediately && retryCount < 3) {
                retryCount++;

                Logger.instance.warningWithError("UnregisterPusherCommand", "Unregister pusher retry #: " + retryCount, error);
                // A retry goes through the network check again, so losing the connection ends the
                // chain with the caller's onError.
                sendUnregisterRequest();
            } else {
                Logger.instance.error("UnregisterPusherCommand", ErrorCode.ERR_00000148, "Failed to unregister pusher", error);

                if (callback != null) {
                    callback.onError(error);
                }
            }
        }
    };

    @Override
    public void execute() {
        pusherConfig = new BrandConfig(brandId, accountInfo);
        if (authType == null) {
            authType = pusherConfig.getServerType();
        }
        // There is nothing to unregister when the brand is not marked registered, no push token
        // exists, or the service type is NONE with AUTH auth; each of these cases is reported as
        // success.
        if (!PreferenceStore.getInstance().getBoolean("IS_PUSHER_REGISTERED_PREFERENCE_KEY", brandId, false)
                || TextUtils.isEmpty(MessageStore.instance.getPushToken())
                || (serviceType == ScopeType.NONE && Objects.equals(authType, AuthType.AUTH.name()))) {
            finishWithSuccess();
        } else {
            Logger.instance.info("UnregisterPusherCommand", "execute unregister for brandId " + brandId);

            String pusherDomain = pusherConfig.getPusherKey();
            if (TextUtils.isEmpty(pusherDomain)) {
                Logger.instance.warning("UnregisterPusherCommand", "pusherDomain does not exists. Quit unregister push");
                finishWithSuccess();
                return;
            }

            // Without an appId but with a consumerId, read the appId from the Preference Store and keep the consumerId.
            // Otherwise, store the appId in the Preference Store.
            if (TextUtils.isEmpty(appId) && !TextUtils.isEmpty(consumerId)) {
                appId = PreferenceStore.getInstance().getString("APP_ID_PREFERENCE_KEY", brandId, "");

                PreferenceStore.getInstance().putString("CONSUMER_UNREGISTER_PUSHER_PREFERENCE_KEY", brandId, consumerId);
            } else {
                PreferenceStore.getInstance().putString("APP_ID_PREFERENCE_KEY", brandId, appId);
            }

            AccountRegistry.Account device = accountInfo.accountRegistry.getAccount(brandId);
            // Immediate sends for a known non-legacy account use the plain unregister path; every
            // other case adds the v=2.0 query parameter.
            if (runImmediately && device != null && !device.isLegacy()) {
                unregisterUrl = String.format("https://%s/api/account/%s/device/unregister", pusherDomain, brandId);
            } else {
                unregisterUrl = String.format("https://%s/api/account/%s/device/unregister?v=2.0", pusherDomain, brandId);
            }

            // Falls back to the brand config's sender id when no consumer id was given.
            if (TextUtils.isEmpty(consumerId)) {
                consumerId = pusherConfig.getSenderId();
            }

            if (TextUtils.isEmpty(consumerId)) {
                Logger.instance.warning("UnregisterPusherCommand", "onResult: Cannot get consumerId. Quit unregister push");

                if (callback != null) {
                    // A missing consumer id counts as success for immediate calls but as an
                    // IllegalStateException for deferred ones.
                    if (runImmediately) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(new IllegalStateException("Failed to register pusher. Missing consumer id."));
                    }
                }

                return;
            }

            sendUnregisterRequest();
        }
    }

    public final void finishWithSuccess() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public final void sendUnregisterRequest() {
        // Tags and push token are read at send time, so a retry picks up their current values.
        List tags = pusherConfig.getTags();
        String pushToken = MessageStore.instance.getPushToken();

        if (runImmediately) {
            Logger.instance.debug("UnregisterPusherCommand", "run: Unregister push immediately");
            // Without network the caller's onError is called directly, bypassing
            // unregisterCallback, so preferences and retryCount stay unchanged.
            if (InternetConnectionService.isNetworkAvailable()) {
                new UnregisterPusherRequest(unregisterUrl, consumerId, appId, pushToken, authType, tags)
                        .setServiceType(serviceType)
                        .setCallback(unregisterCallback)
                        .execute();
            } else if (callback != null) {
                callback.onError(new Exception("No network available"));
            }
        } else {
            // The token and tags are captured now and handed to the background run.
            new BackgroundTask(() -> runUnregister(pushToken, tags)).execute();
        }
    }

    /**
     * Builds the same request as the immediate path; the log masks the consumer id.
     */
    public final void runUnregister(String pushToken, List tags) {
        Logger.instance.debug("UnregisterPusherCommand", "run: Unregister push for consumerId: " +
                Logger.instance.maskPii(consumerId));

        new UnregisterPusherRequest(unregisterUrl, consumerId, appId, pushToken, authType, tags)
                .setServiceType(serviceType)
                .setCallback(unregisterCallback)
                .execute();
    }
}
