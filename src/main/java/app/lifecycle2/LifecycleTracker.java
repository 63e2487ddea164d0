/*
 * Builds one tracking listener from a dispatcher, two action components, a measurement point
 * provider and a flow handler. It wraps that listener in an activity lifecycle callback object and
 * registers it on the application. The callback class depends on the platform level. The
 * registered instance is stored so that unregister removes that same object.
 */
package app.lifecycle2;

import android.app.Application;
import android.os.Build;

import quabeLor.LifecycleActionHandler;
import quabeLor.StoreActionObserver;

import app.flow2.FlowHandler;
import app.flow2.SimpleLabelFormatter;

import app.measurement.MeasurementPointProvider;

import config.AppConstants;

import actions.ActionDispatcher;

import lifecyclecallbacks.CallbackHelper;
import lifecyclecallbacks.CallbacksApi29;
import lifecyclecallbacks.CallbacksLegacy;

public class LifecycleTracker {

    /**
     * Holds the registered callbacks; null before register and after unregister.
     */
    public Application.ActivityLifecycleCallbacks callbacks;

    public void register(final Application app, final AppConstants appConstants) {
        FlowHandler flowHandler = new FlowHandler(new SimpleLabelFormatter());
        MeasurementPointProvider measurementPointProvider = new MeasurementPointProvider(appConstants);

        TrackingListener listener = new TrackingListener(
                new ActionDispatcher(),
                new LifecycleActionHandler(),
                new StoreActionObserver(),
                measurementPointProvider,
                flowHandler
        );

        CallbackHelper callbackHelper = new CallbackHelper();

        // Android 10 (API 29) and later get the API 29 callback class; older levels get the legacy
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q /*build 29*/) {
            callbacks = new CallbacksApi29(listener, callbackHelper);
        } else {
            callbacks = new CallbacksLegacy(listener, callbackHelper);
        }
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(final Application app) {
        if (callbacks != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }
}
