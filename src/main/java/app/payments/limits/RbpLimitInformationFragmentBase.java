/*
 * Hilt injection base for the limit-information fragment, over MessageFragment. Attaching wraps
 * the base context through FragmentComponentManager, then injects the fragment once through
 * RbpLimitInformationInjector, to which the lazily created component is cast. Because getContext
 * and onGetLayoutInflater return that wrapper, inflated views and the view-model factory see this
 * fragment's component. The manager is shared through a double-checked lock on componentLock.
 */
package app.payments.limits;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationFragment;

@SuppressWarnings("ClassCanBeStatic")
public abstract class RbpLimitInformationFragmentBase extends MessageFragment implements
    GeneratedComponentManagerHolder {

  @Nullable
  public ContextWrapper contextWrapper;

  /**
   * componentManager reads this without the lock first; volatile makes a manager created under the
   * lock visible in full.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  /**
   * True lets getContext return the wrapper after detach; false makes it return null then.
   */
  public boolean injectedContextAvailable = false;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public RbpLimitInformationFragmentBase() {

  }

  public RbpLimitInformationFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void injectIfNeeded() {
    // Skips rebuilding once a wrapper exists, which the activity check in onAttach(Activity)
    // relies on.
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager
          .createContextWrapper(super.getContext(), this);
      injectedContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double checked locking
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectFragment() {
    if (!injected) {
      // Set ahead of the injector call, so the second onAttach overload during one attach then
      // does nothing.
      injected = true;
      ((RbpLimitInformationInjector) this.generatedComponent()).injectRbpLimitInformation(
          (RbpLimitInformationFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !injectedContextAvailable) {
      return null;
    }
    this.injectIfNeeded();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to the superclass factory through Hilt's fragment factory, so view models can
    // receive injected dependencies.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.injectIfNeeded();
    this.injectFragment();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws when the kept wrapper belongs to another activity, that is, when the same fragment
    // instance is attached to a second activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.injectIfNeeded();
    this.injectFragment();
  }

}
