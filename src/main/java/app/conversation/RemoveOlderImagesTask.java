/*
 * Removes the brand's older stored files through the messaging facade's manager, times the step,
 * and then tells the listener to start.
 */
package app.conversation;

import app.ams.ConnectionTimings;
import messaging.MessagingFacade;

public class RemoveOlderImagesTask extends AbstractTask {

    /**
     * The brand whose files are removed; it is set only by the constructor.
     */
    public String brandId2;

    public RemoveOlderImagesTask(String brandId) {
        brandId2 = brandId;
    }

    @Override
    public String getTaskName() {
        return "RemoveOlderImagesTask";
    }

    @Override
    public void execute() {
        ConnectionTimings.startRemoveOlderImages();
        MessagingFacade.getInstance().getManager().removeOlderFiles(brandId2);
        ConnectionTimings.endRemoveOlderImages();
        listener.onStart();
    }
}
