package uk.co.zaldarix.mobile.di;

import inject.ModuleFactory;
import inject.NullChecks;
import network.GatewayClient;
import app.security.api.RemoteChallengeApi;

public final class GatewayTransactionProvider implements ModuleFactory {
  /**
   * Static factory method that returns the module's RemoteChallengeApi for this client, passed
   * through NullChecks.checkNotNull.
   */
  public static RemoteChallengeApi provideGatewayTransaction(GatewayClient client) {
    return NullChecks.checkNotNull(GatewayClientModule.INSTANCE.provideRemoteChallengeApi(client));
  }
}
