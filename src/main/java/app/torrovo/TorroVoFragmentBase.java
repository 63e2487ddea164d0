/*
 * Adds Hilt injection to a BaseDialogFragment subclass, which must be a TorroVoFragment. onAttach
 * builds a context wrapper from the host, then injects once through TorroVoInjector using a lazily
 * created component manager. The wrapper and the injected flag persist for the life of the
 * instance, and the Activity overload of onAttach checks that a reattach keeps the same activity.
 */
package app.torrovo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fingerprint.BaseDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import uk.co.zaldarix.mobile.ui.customer.TorroVoFragment;

/**
 * Super class for the cookie preferences fragment.
 */
public abstract class TorroVoFragmentBase extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Hilt flag sampled on the first wrap; when true, getContext still returns the wrapper after
   * detach.
   */
  public boolean disableGetContext = false;
  /**
   * Kept across attaches; the check in onAttach(Activity) relies on it keeping the first activity.
   */
  public android.content.ContextWrapper contextWrapper;
  /**
   * Volatile so the fast path in componentManager() sees only a complete manager.
   */
  public volatile FragmentComponentManager componentManager;
  /**
   * Used only by the locked slow path of componentManager().
   */
  public final Object componentLock = new Object();
  /**
   * Guard for injectFragment; nothing in this class resets it.
   */
  public boolean injected = false;

  /**
   * Initialise context so we can be sure it is available.
   */
  private void initContext() {
    // Only the first call that finds no wrapper builds one, from whatever super.getContext()
    // returns at that moment.
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // A second null check inside the lock limits creation to a single manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Two casts are made: the component to TorroVoInjector, and this instance to TorroVoFragment.
   */
  public void injectFragment() {
    if (!injected) {
      injected = true;
      ((TorroVoInjector) generatedComponent()).injectTorroVoFragment((TorroVoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Make sure context is available before fetching it.
   */
  @Override
  public android.content.Context getContext() {
    // Example: after detach with the flag false, super.getContext() is null, so this returns null.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory takes the superclass factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @androidx.annotation.CallSuper
  @Override
  public void onAttach(@NonNull android.content.Context context) {
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gets a context wrapper built over this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The component must implement TorroVoInjector for injectFragment's cast.
    return componentManager().generatedComponent();
  }

  @SuppressWarnings({"UnknownNullness", "MissingNullable"})
  public TorroVoFragmentBase() {
    super();
  }

  @SuppressWarnings({"UnknownNullness", "MissingNullable"})
  public TorroVoFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @androidx.annotation.MainThread
  @androidx.annotation.CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when contextWrapper is null, and on a reattach only to the same
    // activity.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Both calls do nothing further if the other onAttach overload already ran them.
    initContext();
    injectFragment();
  }
}
