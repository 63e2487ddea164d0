package uk.co.zaldarix.mobile.di;

import inject.ModuleFactory;
import inject.NullChecks;
import network.GatewayClient;
import overdraft.viewmodel.StubbedAccountPreferences;
import app.accounts.api.SavingsGoalService;

public final class GatewayCardProvider implements ModuleFactory {
  /**
   * Static factory method that passes the client and the account preferences to
   * GatewayClientModule and null-checks the SavingsGoalService it returns.
   */
  public static SavingsGoalService provideGatewayCard(GatewayClient client,
      StubbedAccountPreferences accountPreferences) {
    return NullChecks.checkNotNull(
        GatewayClientModule.INSTANCE.provideSavingsGoalService(client, accountPreferences));
  }
}
