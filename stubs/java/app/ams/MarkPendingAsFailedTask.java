// Stand-in for the chat SDK's pending-message task (the SDK class is not in the project; the SDK is
// not served by any registry), written from app/conversation/HandlePendingMessagesTask: the brand's
// pending messages are handled (the given action) on the database executor, where the message
// store's writes run.
package app.ams;

import app.core.Task2;
import app.database.DataBaseExecutor;
import app.store.LocalStore;

public class MarkPendingAsFailedTask implements Task2 {
    private final String brandId;
    private final Runnable action;

    public MarkPendingAsFailedTask(LocalStore connections, String brandId, Runnable action) {
        this.brandId = brandId;
        this.action = action;
    }

    @Override
    public void execute() {
        if (brandId != null) {
            DataBaseExecutor.executeCommand(action);
        }
    }
}
