/*
 * Declares the injection entry point that StatementDetailsFragmentBase casts its generated
 * component to.
 */
package app.ui.statementdetails;

import uk.co.zaldarix.mobile.ui.accounts.ccstatements.StatementDetailsFragment;

/**************************************
 * StatementDetailsInjector
 **************************************/
public interface StatementDetailsInjector {
  void inject(StatementDetailsFragment statementDetailsFragment);
}
