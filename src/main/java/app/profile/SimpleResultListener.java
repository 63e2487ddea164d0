package app.profile;

import androidx.annotation.NonNull;

import java.util.List;

import app.profile.message.ProfileMessage;

/**
 * convenience class that provides empty defaults for both methods
 */
public abstract class SimpleResultListener implements ResultListener {

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void onResults(@NonNull List<AccountTransactions> results) {
        // No-op, so a subclass need override only the callback it uses.
        return;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void onAction(@NonNull ProfileMessage message) {
        return;
    }
}
