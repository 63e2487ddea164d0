/*
 * Supplies a ForgottenPassnumberApi by handing the Retrofit client and SecurityRepository to
 * GatewayClientModule.Companion.provideForgottenPassnumberApi; Dagger's checkNotNull throws
 * NullPointerException if it returns null.
 */
package uk.co.zaldarix.mobile.di;

import mg.f;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.security.api.ForgottenPassnumberApi;
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository;

public final class SecurityServiceProvider implements f {
  public static ForgottenPassnumberApi provideSecurityService(Retrofit client,
      SecurityRepository repository) {
    return Preconditions.checkNotNull(
        GatewayClientModule.Companion.provideForgottenPassnumberApi(client, repository));
  }
}
