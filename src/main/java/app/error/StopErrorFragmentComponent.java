/*
 * Dagger injection method for StopErrorFragment, called once from HiltStopErrorFragment.inject.
 */
package app.error;

import uk.co.zaldarix.mobile.ui.error.StopErrorFragment;

public interface StopErrorFragmentComponent {

    void injectStopErrorFragment(StopErrorFragment stopErrorFragment);
}
