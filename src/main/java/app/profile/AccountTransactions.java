package app.profile;

import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * One classification result: the signal (category) a text was given by a topic's model.
 */
public class AccountTransactions {

    public final String signalName;
    @Nullable
    public final String modelName;
    public final UUID modelUuid;

    public AccountTransactions(String signalName, @Nullable String modelName, UUID modelUuid) {
        this.signalName = signalName;
        this.modelName = modelName;
        this.modelUuid = modelUuid;
    }

    public String getSignalName() {
        return signalName;
    }

    @Nullable
    public String getModelName() {
        return modelName;
    }

    public UUID getModelUuid() {
        return modelUuid;
    }
}
