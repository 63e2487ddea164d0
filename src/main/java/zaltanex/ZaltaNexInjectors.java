/*
 * Static setters that write a MainActivityOverlay and a MeltaTecSessionManager directly into
 * ZaltaNexFragment's fields, one field per call.
 */
package zaltanex;

import app.auth3.MeltaTecSessionManager;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexFragment;

public final class ZaltaNexInjectors {
  public static void setNavigator(ZaltaNexFragment injectee, MainActivityOverlay navigator) {
    injectee.bottomNavController = navigator;
  }

  public static void setHelper(ZaltaNexFragment injectee, MeltaTecSessionManager helper) {
    injectee.meltaTecManager = helper;
  }
}
