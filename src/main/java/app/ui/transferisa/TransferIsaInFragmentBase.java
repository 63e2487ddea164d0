/*
 * Adds Hilt injection to a MessageFragment subclass, which must be a TransferIsaInFragment. Either
 * onAttach overload wraps the host context and then injects once through TransferIsaInInjector.
 * The component manager is built lazily with double-checked locking, and context, inflater and
 * view model factory requests are answered with Hilt objects built over this fragment.
 */
package app.ui.transferisa;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import uk.co.zaldarix.mobile.ui.accounts.transferIsaIn.TransferIsaInFragment;

/**
 * Super class for the transfer Isa fragment.
 */
public abstract class TransferIsaInFragmentBase extends MessageFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * When true, getContext returns the stored wrapper even while super.getContext() is null.
   */
  public boolean disableGetContext = false;
  /**
   * Set once by initContext and never replaced afterwards.
   */
  public android.content.ContextWrapper contextWrapper;
  /**
   * Volatile, so the unlocked read in componentManager() sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;
  /**
   * Final lock object shared by every call to componentManager().
   */
  public final Object componentLock = new Object();
  /**
   * Set before the inject call and never reset, so injection runs at most once per instance.
   */
  public boolean injected = false;

  /**
   * Initialise context so we can be sure it is available.
   */
  private void initContext() {
    // The null check makes this method a no-op after the first successful call.
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read from the base context at the moment the wrapper is built.
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Unlocked read first, so calls made after creation never take the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock so two threads racing here create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Public and overridable; componentManager() calls it at most once.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Throws ClassCastException if this instance is not a TransferIsaInFragment.
   */
  public void injectFragment() {
    if (!injected) {
      injected = true;
      ((TransferIsaInInjector) generatedComponent()).injectTransferIsaInFragment((TransferIsaInFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Make sure context is available before fetching it.
   */
  @Override
  public android.content.Context getContext() {
    // Returns null only when there is no base context and the Hilt flag is false.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the superclass factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @androidx.annotation.CallSuper
  @Override
  public void onAttach(@NonNull android.content.Context context) {
    // Super runs first so super.getContext() is set before initContext wraps it.
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a context wrapper tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The component returned here must implement TransferIsaInInjector, or the cast in
    // injectFragment throws ClassCastException.
    return componentManager().generatedComponent();
  }

  @SuppressWarnings({"UnknownNullness", "MissingNullable"})
  public TransferIsaInFragmentBase() {
    super();
  }

  @SuppressWarnings({"UnknownNullness", "MissingNullable"})
  public TransferIsaInFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @androidx.annotation.MainThread
  @androidx.annotation.CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException if an earlier wrapper belongs to a different activity than this
    // one.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Both calls return at once if the other onAttach overload already ran them.
    initContext();
    injectFragment();
  }
}
