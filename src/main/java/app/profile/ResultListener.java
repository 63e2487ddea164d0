package app.profile;

import androidx.annotation.NonNull;

import java.util.List;

import app.profile.message.ProfileMessage;

/**
 * receives signal classification results and action messages
 */
public interface ResultListener {

    /**
     * 
     * @param results classification results from {@link ClassifierSet}
     */
    void onResults(@NonNull List<AccountTransactions> results);

    /**
     * Represents an action that occurs as a result of a signal being raised.
     * 
     * @param message the message produced by the action
     */
    void onAction(@NonNull ProfileMessage message);
}
