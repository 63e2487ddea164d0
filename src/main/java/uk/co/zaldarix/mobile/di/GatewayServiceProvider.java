package uk.co.zaldarix.mobile.di;

import utility.FeatureConfigApi;
import mg.f;
import dagger.internal.Preconditions;
import network.GatewayClient;

public final class GatewayServiceProvider implements f {
  /**
   * Static factory method that returns the module's FeatureConfigApi after passing it through
   * NullChecks.checkNotNull.
   */
  public static FeatureConfigApi provideGatewayService(GatewayClient client) {
    return Preconditions.checkNotNull(GatewayClientModule.INSTANCE.provideFeatureConfigApi(client));
  }
}
