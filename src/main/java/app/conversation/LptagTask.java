/*
 * Fetches the brand's auto-messages setting through an LptagCall as one connection step. execute
 * resets the retry counter, creates a new dispatch queue and builds one call. That call's callback
 * may re-run the same call on the queue after a delay. A saved setting, exhausted retries and a
 * missing config all end in listener.onStart; an error ends in listener.onError.
 */
package app.conversation;

import valdera.LptagCall;

import app.ams.ConnectionTimings;
import app.concurrency.DispatchQueue;
import app.core.AppContextHolder;
import app.core.Callback2;
import app.logging2.EvdeDexLog;
import app.message.MessageCounters;
import app.store.AuthTokenStore;
import app.task.AutoMessagesConfig;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import messaging.ConnectionEvent;
import messaging.FailureReason;

public class LptagTask extends AbstractTask {

    public final AuthTokenStore store;
    public LptagCall lptagCall = null;
    public DispatchQueue lptagSession;
    /**
     * Counts the retries made within the current execute; it is reset to 0 each time execute runs.
     */
    public int retryCount;

    public LptagTask(AuthTokenStore store) {
        this.store = store;
    }

    @Override
    public String getTaskName() {
        return "LptagTask";
    }

    @Override
    public void execute() {
        EvdeDexLog.instance.debug("LptagTask", "Running LPTag task...");
        ConnectionTimings.startLptag();
        // This queue carries only the delayed retries of lptagCall.
        lptagSession = new DispatchQueue("Lptag");
        retryCount = 0;

        List<String> advertisingIds = store.getAdvertisingIds(brandId);
        String accountId = AppContextHolder.instance.getAccountInfo().getAccountId();
        lptagCall = new LptagCall(accountId, brandId, advertisingIds, new Callback2<MessageCounters, Exception>() {

            @Override
            public void onSuccess(MessageCounters receivedAutoMessagesConfig) {
                if (receivedAutoMessagesConfig != null) {
                    if (receivedAutoMessagesConfig.getAckCount() > 0) { // we got a retry request from the server
                        // For example, with getAckCount() of 2, the first two retry replies
                        // schedule retries (retryCount becomes 1, then 2). A third such reply
                        // fails this check, and the task succeeds without touching the stored
                        // config.
                        if (retryCount < receivedAutoMessagesConfig.getAckCount()) { // number of retries is below the max_retry count given in config
                            EvdeDexLog.instance.debug("LptagTask", "onSuccess: Need retry. MaxRetries = " + receivedAutoMessagesConfig.getAckCount() + ", current retry = " + retryCount + ", RetryTimeout = " + receivedAutoMessagesConfig.getSendCount());
                            retryCount++;
                            // getSendCount() is passed as the delay. retry re-runs the same
                            // lptagCall, so this callback and its counter are reused.
                            lptagSession.postDelayed(this::retry, receivedAutoMessagesConfig.getSendCount());
                        } else { // done retries but still didn't get the config. continuing with auto messages off.
                            EvdeDexLog.instance.debug("LptagTask", "Done all retries but still didn't get reply. AutoMessages is off. Return success");
                            listener.onStart();
                        }
                    } else { // no retry is requested, saving config in the store
                        AutoMessagesConfig autoMessagesConfig = store.getAutoMessagesConfig(brandId);
                        // If the brand has no stored config, the received flag is only logged, not
                        // saved.
                        if (autoMessagesConfig != null) {
                            autoMessagesConfig.setEnabled(receivedAutoMessagesConfig.isEnabled());
                        }
                        EvdeDexLog.instance.debug("LptagTask", "onSuccess: Got AutoMessages feature: " + receivedAutoMessagesConfig.isEnabled());
                        ConnectionTimings.endLptag();
                        listener.onStart();
                    }
                } else { // no AutoMessage config received from LPTag
                    EvdeDexLog.instance.debug("LptagTask", "onSuccess: No AutoMessages feature received from LPTag");
                    ConnectionTimings.endLptag();
                    listener.onStart();
                }
            }

            public final void retry() {
                lptagCall.execute();
            }

            @Override
            public void onError(Exception exception) {
                ConnectionTimings.endLptag();
                // An unverified TLS peer is reported as INVALID_CERTIFICATE; every other exception
                // is reported as a CSDS failure.
                if (exception instanceof SSLPeerUnverifiedException) {
                    listener.onError(ConnectionEvent.INVALID_CERTIFICATE, FailureReason.INVALID_CERTIFICATE, exception);
                } else {
                    listener.onError(ConnectionEvent.CSDS, FailureReason.CSDS, exception);
                }
            }
        });
        lptagCall.execute();
    }

}
