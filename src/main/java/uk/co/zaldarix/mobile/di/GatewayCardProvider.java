/*
 * Supplies a SavingsGoalService from GatewayClientModule.Companion, built from the Retrofit client
 * and StubbedAccountPreferences; Dagger's checkNotNull turns a null result into a
 * NullPointerException.
 */
package uk.co.zaldarix.mobile.di;

import mg.f;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import overdraft.viewmodel.StubbedAccountPreferences;
import app.accounts.api.SavingsGoalService;

public final class GatewayCardProvider implements f {
  public static SavingsGoalService provideGatewayCard(Retrofit client,
      StubbedAccountPreferences accountPreferences) {
    return Preconditions.checkNotNull(
        GatewayClientModule.Companion.provideSavingsGoalService(client, accountPreferences));
  }
}
