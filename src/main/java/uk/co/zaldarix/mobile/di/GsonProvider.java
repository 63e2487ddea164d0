/*
 * Supplies the Gson instance from GatewayClientModule.Companion, rejecting null through Dagger's
 * checkNotNull.
 */
package uk.co.zaldarix.mobile.di;

import com.google.gson.Gson;
import mg.f;
import dagger.internal.Preconditions;

public final class GsonProvider implements f {
  public static Gson provideGson() {
    return Preconditions.checkNotNull(GatewayClientModule.Companion.provideGson());
  }
}
