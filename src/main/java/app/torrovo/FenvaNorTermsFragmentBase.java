/*
 * Adds Hilt injection to a MessageFragment subclass, which must be a
 * FenvaNorTermsAndConditionsFragment. Whichever onAttach overload runs wraps the host context and
 * then injects once, using the component that componentManager() creates lazily under
 * componentLock. getContext, onGetLayoutInflater and the default view model factory all hand out
 * Hilt objects built over this fragment.
 */
package app.torrovo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import uk.co.zaldarix.mobile.ui.customer.FenvaNorTermsAndConditionsFragment;

/**
 * Fragment base class for the balance alerts fragment.
 */
public abstract class FenvaNorTermsFragmentBase extends MessageFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * When true, getContext keeps returning the stored wrapper even while super.getContext() is
   * null.
   */
  public boolean disableGetContext = false;
  /**
   * Built once by initContext; onAttach(Activity) compares its activity with the new host.
   */
  public android.content.ContextWrapper contextWrapper;
  /**
   * Volatile so a reader outside the lock in componentManager() never sees a half-built manager.
   */
  public volatile FragmentComponentManager componentManager;
  /**
   * Final, so every thread synchronises on the same object while the manager is created.
   */
  public final Object componentLock = new Object();
  /**
   * Set before the inject call and never cleared, so later attaches skip injection.
   */
  public boolean injected = false;

  /**
   * Initialise context so we can be sure it is available.
   */
  private void initContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Sampled only when the first wrapper is built, so later context changes leave it unchanged.
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so two threads that both saw null build only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Public and overridable; componentManager() calls it at most once per instance.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectFragment() {
    if (!injected) {
      injected = true;
      ((FenvaNorTermsInjector) generatedComponent()).injectFenvaNorFragment((FenvaNorTermsAndConditionsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Make sure context is available before fetching it.
   */
  @Override
  public android.content.Context getContext() {
    // With the flag false, a detached fragment returns null here rather than the old wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @androidx.annotation.CallSuper
  @Override
  public void onAttach(@NonNull android.content.Context context) {
    // Super runs first so super.getContext() already holds the new host when initContext wraps it.
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The returned component must implement FenvaNorTermsInjector for the cast in
    // injectFragment.
    return componentManager().generatedComponent();
  }

  @SuppressWarnings({"UnknownNullness", "MissingNullable"})
  public FenvaNorTermsFragmentBase() {
    super();
  }

  @SuppressWarnings({"UnknownNullness", "MissingNullable"})
  public FenvaNorTermsFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @androidx.annotation.MainThread
  @androidx.annotation.CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when a wrapper from an earlier attach belongs to another
    // activity, as when the same instance is attached to a recreated activity.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }
}
