/*
 * Supplies the RemoteChallengeApi that GatewayClientModule.Companion builds from the Retrofit
 * client, rejecting a null result through Dagger's checkNotNull.
 */
package uk.co.zaldarix.mobile.di;

import mg.f;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.security.api.RemoteChallengeApi;

public final class GatewayTransactionProvider implements f {
  public static RemoteChallengeApi provideGatewayTransaction(Retrofit client) {
    return Preconditions.checkNotNull(GatewayClientModule.Companion.provideRemoteChallengeApi(client));
  }
}
