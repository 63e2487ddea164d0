/*
 * Injection target; HiltBroadcastReceiver calls injectReceiver at most once per instance.
 */
package app.fingerprint;

public interface ReceiverComponent {
    void injectReceiver(ChainHandler target);
}
