/*
 * Supplies a PaperlessStatementsApi from GatewayClientModule.Companion, built from the Retrofit
 * client and StubbedAccountPreferences; Dagger's checkNotNull turns a null result into a
 * NullPointerException.
 */
package uk.co.zaldarix.mobile.di;

import mg.f;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import overdraft.viewmodel.StubbedAccountPreferences;
import app.api2.PaperlessStatementsApi;

public final class GatewayAuthProvider implements f {
  public static PaperlessStatementsApi provideGatewayAuth(Retrofit client,
      StubbedAccountPreferences accountPreferences) {
    return Preconditions.checkNotNull(
        GatewayClientModule.Companion.providePaperlessStatementsApi(client, accountPreferences));
  }
}
