/*
 * Callback for CallbackTask subclasses: onDone on success, onFailure otherwise.
 */
package app.conversation;

import messaging.RequestType;

public interface TaskFailureListener {

    void onDone();

    void onFailure(RequestType requestType, Throwable throwable);
}
