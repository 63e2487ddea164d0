package uk.co.zaldarix.mobile.di;

import inject.ModuleFactory;
import inject.NullChecks;
import network.GatewayClient;
import overdraft.viewmodel.StubbedAccountPreferences;
import app.api2.PaperlessStatementsApi;

public final class GatewayAuthProvider implements ModuleFactory {
  /**
   * Static factory method that passes the client and the account preferences to
   * GatewayClientModule and null-checks the PaperlessStatementsApi it returns.
   */
  public static PaperlessStatementsApi provideGatewayAuth(GatewayClient client,
      StubbedAccountPreferences accountPreferences) {
    return NullChecks.checkNotNull(
        GatewayClientModule.INSTANCE.providePaperlessStatementsApi(client, accountPreferences));
  }
}
