/*
 * Static setter that stores the given AnalyticsTracker in the fragment's analyticsHelper field; a
 * null tracker is stored as is.
 */
package app.login.ui;

import analytics2.AnalyticsTracker;

import uk.co.zaldarix.mobile.ui.security.login.LoginCardReaderFragment;

public final class LoginCardReaderInjections {
  public static void setViewModelFactory(LoginCardReaderFragment impl,
      AnalyticsTracker analyticsHelper) {
    impl.analyticsHelper = analyticsHelper;
  }
}
