/*
 * Single entry point through which a component receives a BankingApp for member injection.
 */
package app.di;

import uk.co.zaldarix.mobile.BankingApp;

public interface BankingAppInjector {
  void inject(BankingApp bankingApp);
}
