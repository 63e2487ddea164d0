/*
 * Supplies the FeatureConfigApi that GatewayClientModule.Companion builds from the Retrofit
 * client, rejecting null through Dagger's checkNotNull.
 */
package uk.co.zaldarix.mobile.di;

import utility.FeatureConfigApi;
import mg.f;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class GatewayServiceProvider implements f {
  public static FeatureConfigApi provideGatewayService(Retrofit client) {
    return Preconditions.checkNotNull(GatewayClientModule.Companion.provideFeatureConfigApi(client));
  }
}
