package app.fingerprint;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.MainActivity;

/** Base activity that injects MainActivity through Hilt once its context is available. */
public abstract class HiltAppCompatActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  public HiltAppCompatActivity() {
    super();
    // Registered in the constructor so the listener exists before the context becomes available.
    addInjectionListener();
  }

  /**
   * Initializes the injection for the activity when the context is available.
   */
  public final void addInjectionListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Returns the generated component implementation for injecting into the holder.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Runs from onCreate after super.onCreate. Creation extras are handed over only when the
   * holder's isInvalid() reports true.
   */
  public final void initViewModelHolder() {
    viewModelHolder = componentManager().getSavedStateHandleHolder();
    if (viewModelHolder.isInvalid()) {
      // Hand the default creation extras to the holder.
      viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Injects the activity once.
   */
  public void inject() {
    // The flag is set before injection, so a re-entrant call does not inject twice. The cast
    // throws ClassCastException unless this is a MainActivity.
    if (!injected) {
      injected = true;
      MainActivityListener injector = ((MainActivityListener) this.generatedComponent());
      injector.onMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    initViewModelHolder();
  }

  public boolean injected = false;

  public SavedStateHandleHolder viewModelHolder;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null if onCreate did not reach initViewModelHolder.
    if (viewModelHolder != null) {
      viewModelHolder.clear();
    }
  }

  /**
   * Lazily creates the component manager of this activity.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking on a volatile field, so only one manager is ever created and
    // published.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

}
