/*
 * Loads the brand's consumers, conversations and dialogs from the database on the database
 * executor. It then points the consumer store at the latest dialog and reports start to the
 * listener from that executor.
 */
package app.conversation;

import app.ams.ConnectionState;
import app.ams.ConnectionTimings;
import app.ams.ConsumerProvider;
import app.ams.ConversationProvider;
import app.ams.Dialog2;
import app.database.DataBaseExecutor;
import app.logging2.EvdeDexLog;

public class DataBaseTask extends AbstractTask {
    public final ConsumerProvider dataStore;
    public final ConversationProvider configStore;
    public final ConnectionState sessionStore;

    public DataBaseTask(final ConsumerProvider dataStore,
                        final ConversationProvider configStore,
                        final ConnectionState sessionStore) {
        this.dataStore = dataStore;
        this.configStore = configStore;
        this.sessionStore = sessionStore;
    }

    private void loadDatabase() {
        dataStore.loadConsumers(brandId);
        configStore.loadConversations(brandId);
        // Dialogs must be loaded before the latest one is looked up, or the lookup would find
        // none.
        sessionStore.loadDialogs(brandId);

        final Dialog2 lastDialog = sessionStore.getLatestDialog();
        // With no dialogs, the consumer store's last dialog id is left as it was.
        if (lastDialog != null) {
            dataStore.setLastDialogId(lastDialog.getDialogId());
        }

        ConnectionTimings.endDataBase();
        listener.onStart();
    }

    @Override
    public String getTaskName() {
        return "DataBaseTask";
    }

    @Override
    public void execute() {
        EvdeDexLog.instance.debug("DataBaseTask", "Running Database loading task...");
        ConnectionTimings.startDataBase();
        DataBaseExecutor.executeCommand(this::loadDatabase);
    }
}
