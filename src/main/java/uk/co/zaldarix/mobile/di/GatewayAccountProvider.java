package uk.co.zaldarix.mobile.di;

import app.enrolment.VerifyExistingCustomerUseCase;
import mg.f;
import dagger.internal.Preconditions;
import network.GatewayClient;
import app.security.api.RegistrationApi;

public final class GatewayAccountProvider implements f {
  /**
   * Static factory method that passes both arguments to the shared GatewayClientModule instance
   * and null-checks the RegistrationApi it returns.
   */
  public static RegistrationApi provideGatewayAccount(GatewayClient client,
      VerifyExistingCustomerUseCase verifyExistingCustomerUseCase) {
    return Preconditions.checkNotNull(
        GatewayClientModule.INSTANCE.provideRegistrationApi(client, verifyExistingCustomerUseCase));
  }
}
