/*
 * Records wall-clock timestamps for each phase of connecting and disconnecting in static fields
 * shared by the whole process, and logs how long each phase took. Each phase has a start method
 * that stores System.currentTimeMillis, and an end method that stores the end time and logs end
 * minus start. A start must therefore come before its matching end for the logged figure to be a
 * duration. The overall connect marks also drive onDisconnecting, which checks whether
 * connectStart is still set to tell an abandoned attempt from a finished session.
 */
package app.ams;

import app.logging2.FlowTag;
import logging.Logger;

public class ConnectionTimings {

    private static final String TAG = "AmsConnectionAnalytics";
    /**
     * Nonzero only between startConnecting and either endConnecting or onDisconnecting, both of
     * which reset it to 0.
     */
    public static long connectStart; //start update connection (overall)
    /**
     * onDisconnecting reads this as the start of the session and zeroes it after logging.
     */
    public static long connectedTime; // end update connection (overall)
    /**
     * Each of the remaining start and end pairs is written only by its own start and end methods
     * and is read only by the matching log line.
     */
    public static long csdsStart;// start csds
    public static long csdsEnd;// end csds
    public static long lptagStart;// start lptag
    public static long lptagEnd;// end lptag
    public static long configurationFetcherStart;// start configuration fetcher
    public static long configurationFetcherEnd;// end configuration fetcher
    public static long siteSettingsStart;// start site settings
    public static long siteSettingsEnd;// end site settings
    public static long idpStart;// start idp
    public static long idpEnd;// end idp
    public static long removeOlderImagesStart;// start remove older images
    public static long removeOlderImagesEnd;// end remove older images
    public static long collectSdkConfigurationStart;// start collect SDK configuration data
    public static long collectSdkConfigurationEnd;// end collect SDK configuration data
    public static long dataBaseStart;// start database
    public static long dataBaseEnd;// end database
    public static long openSocketStart;// start open socket
    public static long openSocketEnd;// end open socket
    public static long closeConnectionStart;// start closing connection(overall)
    public static long closeConnectionEnd;// end closing connection(overall)
    public static long concurrentTasksStart;// start concurrent tasks
    public static long concurrentTasksEnd;// end concurrent tasks

    /**
     * Logs closeConnectionEnd minus closeConnectionStart: a start at 2000 and an end at 2350 logs
     * 350 millis.
     */
    public static void endCloseConnection() {
        closeConnectionEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "CloseConnectionTask: task time = " + (closeConnectionEnd - closeConnectionStart) + " millis");
    }

    public static void startCloseConnection() {
        // Start methods overwrite the previous value, so calling one twice keeps only the later
        // time.
        closeConnectionStart = System.currentTimeMillis();
    }

    public static void endCollectSdkConfiguration() {
        collectSdkConfigurationEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "CollectSDKConfigurationDataTask: task time = " + (collectSdkConfigurationEnd - collectSdkConfigurationStart) + " millis");
    }

    public static void startCollectSdkConfiguration() {
        collectSdkConfigurationStart = System.currentTimeMillis();
    }

    public static void endConcurrentTasks() {
        concurrentTasksEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "ConcurrentTasks: task time = " + (concurrentTasksEnd - concurrentTasksStart) + " millis");
    }

    public static void startConcurrentTasks() {
        concurrentTasksStart = System.currentTimeMillis();
    }

    public static void endConfigurationFetcher() {
        configurationFetcherEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "ConfigurationFetcherTask: task time = " + (configurationFetcherEnd - configurationFetcherStart) + " millis");
    }

    public static void startConfigurationFetcher() {
        configurationFetcherStart = System.currentTimeMillis();
    }

    public static void endConnecting() {
        // startConnecting at 1000 and endConnecting at 1800 logs 800 millis. The reset at the end
        // then sends a later onDisconnecting to its "was connected" branch.
        connectedTime = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "Connection time overall = " + (connectedTime - connectStart) + " millis");
        connectStart = 0;
    }

    public static void endCsds() {
        csdsEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "CsdsTask: task time = " + (csdsEnd - csdsStart) + " millis");
    }

    public static void startCsds() {
        csdsStart = System.currentTimeMillis();
    }

    public static void endDataBase() {
        dataBaseEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "DataBaseTask: task time = " + (dataBaseEnd - dataBaseStart) + " millis");
    }

    public static void startDataBase() {
        dataBaseStart = System.currentTimeMillis();
    }

    public static void endIdp() {
        idpEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "IdpTask: task time = " + (idpEnd - idpStart) + " millis");
    }

    public static void startIdp() {
        idpStart = System.currentTimeMillis();
    }

    public static void endLptag() {
        lptagEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "LptagTask: task time = " + (lptagEnd - lptagStart) + " millis");
    }

    public static void startLptag() {
        lptagStart = System.currentTimeMillis();
    }

    public static void endOpenSocket() {
        openSocketEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "OpenSocketTask: task time = " + (openSocketEnd - openSocketStart) + " millis");
    }

    public static void startOpenSocket() {
        openSocketStart = System.currentTimeMillis();
    }

    public static void endRemoveOlderImages() {
        removeOlderImagesEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "RemoveOlderImagesTask: task time = " + (removeOlderImagesEnd - removeOlderImagesStart) + " millis");
    }

    public static void startRemoveOlderImages() {
        removeOlderImagesStart = System.currentTimeMillis();
    }

    public static void endSiteSettings() {
        siteSettingsEnd = System.currentTimeMillis();
        Logger.instance.debug(TAG, FlowTag.LOGIN, "SiteSettingsFetcherTask: task time = " + (siteSettingsEnd - siteSettingsStart)  + " millis");
    }

    public static void startSiteSettings() {
        siteSettingsStart = System.currentTimeMillis();
    }

    public static void onSocketReady() {
        // Measures from openSocketEnd, which is set by endOpenSocket; SocketListener calls that on
        // OPEN only when a task callback was waiting.
        Logger.instance.debug(TAG, FlowTag.LOGIN, "OpenSocketTask: socket ready! time since socket opened: " + (System.currentTimeMillis() - openSocketEnd));
    }

    public static void startConnecting() {
        connectStart = System.currentTimeMillis();
    }

    public static void onDisconnecting() {
        // startConnecting at 5000 and a disconnect at 9000 with no endConnecting logs "tried to
        // connect for 4000". When connectStart is already 0, it logs the time since connectedTime
        // and clears that instead.
        if (connectStart > 0) {
            Logger.instance.debug(TAG, FlowTag.LOGIN, "Disconnecting. tried to connect for " + (System.currentTimeMillis() - connectStart) + " millis");
            connectStart = 0;
        } else {
            Logger.instance.debug(TAG, FlowTag.LOGIN, "Disconnecting. was connected for " + (System.currentTimeMillis() - connectedTime)+ " millis");
            connectedTime = 0;
        }
    }
}
