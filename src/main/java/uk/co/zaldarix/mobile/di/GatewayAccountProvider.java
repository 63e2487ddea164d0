/*
 * Supplies a RegistrationApi by passing the Retrofit client and VerifyExistingCustomerUseCase to
 * GatewayClientModule.Companion.provideRegistrationApi; Dagger's checkNotNull throws
 * NullPointerException if that returns null.
 */
package uk.co.zaldarix.mobile.di;

import app.enrolment.VerifyExistingCustomerUseCase;
import mg.f;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.security.api.RegistrationApi;

public final class GatewayAccountProvider implements f {
  public static RegistrationApi provideGatewayAccount(Retrofit client,
      VerifyExistingCustomerUseCase verifyExistingCustomerUseCase) {
    return Preconditions.checkNotNull(
        GatewayClientModule.Companion.provideRegistrationApi(client, verifyExistingCustomerUseCase));
  }
}
