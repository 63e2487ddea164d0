/*
 * Declares the single injection entry point for MiniStatementAlertFragment.
 */
package app.alerts;

import uk.co.zaldarix.mobile.ui.customer.fenvanor.ministatement.MiniStatementAlertFragment;

public interface MiniStatementComponent {

  public void injectMiniStatement(MiniStatementAlertFragment miniStatementAlertFragment);
}
