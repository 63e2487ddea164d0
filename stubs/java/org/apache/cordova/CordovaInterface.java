// Stand-in for Apache Cordova's CordovaInterface (org.apache.cordova:framework is not served by
// the registry): what a plugin is given of its host, the activity and a thread pool for work that
// must not run on the caller's thread.
package org.apache.cordova;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
    Activity getActivity();

    ExecutorService getThreadPool();

    /** A message posted to the host (for example "exit"); the host answers it or returns null. */
    Object onMessage(String id, Object data);

    /** getActivity, under the short name that some plugins call. */
    default Activity a() {
        return getActivity();
    }
}
