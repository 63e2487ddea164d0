/*
 * Base class that holds a Hilt component manager and injects itself the first time onCreate runs.
 * The manager calls the supplier to build the component when generatedComponent is first
 * requested. onCreate registers with ClickTracer, then injects, then calls the superclass, so
 * injected fields are set before the superclass body runs.
 */
package app.di;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.net.ClickTracer;

import uk.co.zaldarix.mobile.BankingActivity;
import uk.co.zaldarix.mobile.BankingApp;

public abstract class BaseBankingActivity extends BankingActivity implements GeneratedComponentManagerHolder {
  public boolean injected = false;
  public final ApplicationComponentManager componentManager =
    new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        // The anonymous supplier captures this activity, which the builder receives when the
        // component is built.
        return ViewModelComponent.builder().activity(new provider.ActivityComponentBuilder(BaseBankingActivity.this)).build();
      }
    });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  // Runs the member injection of the app only once.
  public void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the inject call, so a re-entrant call made during injection does
      // not inject a second time.
      injected = true;
      ((BankingAppInjector) generatedComponent()).inject((BankingApp) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    ClickTracer.register(this);
    injectIfNeeded();
    super.onCreate();
  }
}
