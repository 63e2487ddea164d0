package uk.co.zaldarix.mobile.di;

import mg.f;
import dagger.internal.Preconditions;
import network.GatewayClient;
import app.security.api.RemoteChallengeApi;

public final class GatewayTransactionProvider implements f {
  /**
   * Static factory method that returns the module's RemoteChallengeApi for this client, passed
   * through NullChecks.checkNotNull.
   */
  public static RemoteChallengeApi provideGatewayTransaction(GatewayClient client) {
    return Preconditions.checkNotNull(GatewayClientModule.INSTANCE.provideRemoteChallengeApi(client));
  }
}
