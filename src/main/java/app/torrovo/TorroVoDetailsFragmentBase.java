/*
 * Gives a BaseDialogFragment subclass, which must be a TorroVoDetailsFragment, Hilt injection and
 * Hilt-wrapped contexts. The first onAttach to run builds the context wrapper and injects through
 * TorroVoDetailsInjector; the injected flag stops any second call, from either overload, from
 * injecting again. componentManager() creates its manager lazily, and the other overrides return
 * Hilt objects built over this fragment.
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

import uk.co.zaldarix.mobile.ui.customer.TorroVoDetailsFragment;

/**
 * Super class for the cookie preferences details fragment.
 */
public abstract class TorroVoDetailsFragmentBase extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  public boolean disableGetContext = false;
  public android.content.ContextWrapper contextWrapper;
  /**
   * Volatile so the unlocked first read in componentManager() never sees a partly built manager.
   */
  public volatile FragmentComponentManager componentManager;
  /**
   * Lock object for the one-time creation of the manager.
   */
  public final Object componentLock = new Object();
  public boolean injected = false;

  /**
   * Initialise context so we can be sure it is available.
   */
  private void initContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Sampled from the same base context at the moment the wrapper is first built.
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Checked first without the lock, so no call takes the lock once the manager exists.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * componentManager() calls this at most once; override it to supply a different manager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * A ClassCastException here means this instance is not a TorroVoDetailsFragment.
   */
  public void injectFragment() {
    if (!injected) {
      injected = true;
      ((TorroVoDetailsInjector) generatedComponent()).injectTorroVoDetailsFragment((TorroVoDetailsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Make sure context is available before fetching it.
   */
  @Override
  public android.content.Context getContext() {
    // Null only when there is no base context and the Hilt flag is off; otherwise the lazily built
    // wrapper is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory becomes the delegate that Hilt's fragment factory wraps.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @androidx.annotation.CallSuper
  @Override
  public void onAttach(@NonNull android.content.Context context) {
    // Calling super first makes super.getContext() non-null before initContext wraps it.
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapper of its own context, so layouts inflated for this fragment
    // get a context tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // This must implement TorroVoDetailsInjector, or injectFragment's cast throws
    // ClassCastException.
    return componentManager().generatedComponent();
  }

  @SuppressWarnings({"UnknownNullness", "MissingNullable"})
  public TorroVoDetailsFragmentBase() {
    super();
  }

  @SuppressWarnings({"UnknownNullness", "MissingNullable"})
  public TorroVoDetailsFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @androidx.annotation.MainThread
  @androidx.annotation.CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // A wrapper from an earlier attach must point at this same activity, otherwise
    // IllegalStateException is thrown.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }
}
