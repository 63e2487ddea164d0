// Stand-in for the Medallia digital SDK's MDResultCallback (the Medallia SDK is not served by the
// registry): the outcome of an SDK call, success or an error.
package com.medallia.digital.mobilesdk;

public interface MDResultCallback {
    void onSuccess();

    void onError(MDExternalError error);
}
