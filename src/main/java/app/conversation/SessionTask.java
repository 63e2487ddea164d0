/*
 * Holds the brand id that the concrete tasks read in execute; attach does nothing by default.
 */
package app.conversation;

import app.core.Task2;

public abstract class SessionTask implements Task2 {
    public String brandId;

    public void attach(AbstractTask task) {}

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
