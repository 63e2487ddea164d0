/*
 * Hilt injection base for the payment daily-limit fragment, over MessageFragment. On either
 * onAttach overload it wraps the base context once. It then casts the component from
 * componentManager to PaymentDailyLimitInjector and injects the fragment, guarded by the injected
 * flag so that happens only once. The component manager is created lazily and shared, and
 * getContext and onGetLayoutInflater return the wrapped context so views and view models resolve
 * through it.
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

import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.PaymentDailyLimitFragment;

@SuppressWarnings("ClassCanBeStatic")
public abstract class PaymentDailyLimitFragmentBase extends MessageFragment implements
    GeneratedComponentManagerHolder {

  @Nullable
  public ContextWrapper contextWrapper;

  /**
   * Volatile, so a manager published under componentLock is fully visible to threads that read it
   * without the lock.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  /**
   * Decides whether getContext may still return the wrapper once the base context is null.
   */
  public boolean injectedContextAvailable = false;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public PaymentDailyLimitFragmentBase() {

  }

  public PaymentDailyLimitFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void injectIfNeeded() {
    // The null test makes the wrapper a one-time build that captures whichever base context is
    // current at that call.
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
      // Flipped first, so a second onAttach during the same attach does not inject twice.
      injected = true;
      ((PaymentDailyLimitInjector) this.generatedComponent()).injectPaymentDailyLimit(
          (PaymentDailyLimitFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Clones the inflater around a wrapper, so layouts inflated here resolve through this
    // fragment's component.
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
    // Rejects a wrapper from an earlier attach whose activity is not this one; such a fragment
    // would otherwise keep a context from the old activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.injectIfNeeded();
    this.injectFragment();
  }

}
