/*
 * Static setters that each write one dependency straight into a ComposeFragment field. The tracker
 * goes into analyticsHelper, the overlay into bottomNavController, the content provider into cms
 * and the Navigator2 into navigator. No argument is checked, so passing null clears the field.
 */
package app.fingerprint;

import analytics2.AnalyticsTracker;
import app.di.MainActivityOverlay;
import app.navigation2.Navigator2;
import app.support.CmsContentProvider;

public final class ComponentBinder {

    public static void bindCallbacks(
        ComposeFragment composeFragment,
        AnalyticsTracker analyticsTracker
    ) {
        composeFragment.analyticsHelper = analyticsTracker;
    }

    public static void bindRouter(
        ComposeFragment composeFragment,
        MainActivityOverlay mainActivityOverlay
    ) {
        composeFragment.bottomNavController = mainActivityOverlay;
    }

    public static void bindRepository(
        ComposeFragment composeFragment,
        CmsContentProvider cmsContentProvider
    ) {
        composeFragment.cms = cmsContentProvider;
    }

    public static void bindScheduler(ComposeFragment composeFragment, Navigator2 navigator2) {
        composeFragment.navigator = navigator2;
    }
}
