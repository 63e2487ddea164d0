/*
 * Stores the given MainActivityOverlay in the WhenToPayFragment's bottomNavController field and
 * does no other work.
 */
package app.schedule;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayFragment;

public final class WhenToPayFragmentKt {
    public static final void setViewModel(WhenToPayFragment fragment, final MainActivityOverlay overlay) {
        fragment.bottomNavController = overlay;
    }
}
