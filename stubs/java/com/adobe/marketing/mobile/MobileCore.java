// Stand-in for the Adobe Experience Platform mobile SDK's MobileCore (the Adobe SDK is not served
// by the registry): the SDK's set-up, with no network. It keeps what it is configured with;
// registering extensions records them and calls back at once; i (reset identities) clears the
// identities that Identity holds.
package com.adobe.marketing.mobile;

import android.app.Application;

import com.adobe.marketing.mobile.edge.identity.Identity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobileCore {
    private static Application application;
    private static String appId;
    private static LoggingMode logLevel;
    private static MobilePrivacyStatus privacyStatus;
    private static final List<Class<?>> extensions = new ArrayList<>();

    private MobileCore() {
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    public static synchronized Application getApplication() {
        return application;
    }

    public static synchronized void configureWithAppID(String id) {
        appId = id;
    }

    public static synchronized void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static synchronized void setPrivacyStatus(MobilePrivacyStatus status) {
        privacyStatus = status;
    }

    public static synchronized MobilePrivacyStatus getPrivacyStatus() {
        return privacyStatus;
    }

    @SuppressWarnings("unchecked")
    public static void registerExtensions(List<? extends Class<?>> classes, AdobeCallback<?> completionCallback) {
        synchronized (MobileCore.class) {
            for (Class<?> extension : classes) {
                if (!extensions.contains(extension)) {
                    extensions.add(extension);
                }
            }
        }
        if (completionCallback != null) {
            ((AdobeCallback<Object>) completionCallback).call(null);
        }
    }

    public static synchronized List<Class<?>> getRegisteredExtensions() {
        return Collections.unmodifiableList(new ArrayList<>(extensions));
    }

    /** Resets the identities. */
    public static void i() {
        Identity.resetIdentities();
    }
}
