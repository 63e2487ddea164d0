package app.fingerprint;

import javax.inject.Inject;

/**
 * The receiver that HiltBroadcastReceiver injects through ReceiverComponent: it holds the
 * notification sender that ReceiverBinder sets.
 */
public abstract class ChainHandler extends HiltBroadcastReceiver {

    @Inject
    public NotificationSender notifier;
}
