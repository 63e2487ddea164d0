package uk.co.zaldarix.mobile.di;

import com.google.gson.Gson;
import inject.ModuleFactory;
import inject.NullChecks;

public final class GsonProvider implements ModuleFactory {
  /**
   * Takes no arguments and returns the module's Gson after NullChecks.checkNotNull.
   */
  public static Gson provideGson() {
    return NullChecks.checkNotNull(GatewayClientModule.INSTANCE.provideGson());
  }
}
