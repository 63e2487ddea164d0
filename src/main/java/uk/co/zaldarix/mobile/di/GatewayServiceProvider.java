package uk.co.zaldarix.mobile.di;

import utility.FeatureConfigApi;
import inject.ModuleFactory;
import inject.NullChecks;
import network.GatewayClient;

public final class GatewayServiceProvider implements ModuleFactory {
  /**
   * Static factory method that returns the module's FeatureConfigApi after passing it through
   * NullChecks.checkNotNull.
   */
  public static FeatureConfigApi provideGatewayService(GatewayClient client) {
    return NullChecks.checkNotNull(GatewayClientModule.INSTANCE.provideFeatureConfigApi(client));
  }
}
