/*
 * Declares one method that receives a RoundUpDetailFragment instance.
 */
package app.belvodor;

import uk.co.zaldarix.mobile.ui.solvavik.RoundUpDetailFragment;

public interface RoundUpDetailInjector {
    void inject(RoundUpDetailFragment feature);
}
