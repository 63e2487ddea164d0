/*
 * Hilt injection base, over MessageFragment, for a fragment built with a content layout id. Either
 * onAttach overload wraps the base context through FragmentComponentManager. It then casts the
 * lazily created component to NavigatorHolderInjector and passes this fragment, cast to
 * FeatureFlagsFragment, to injectFeatureFlags; the injected flag limits that to one run.
 * getContext and onGetLayoutInflater return the wrapped context, so views and view-model lookups
 * go through this component.
 */
package app.navigation.holders;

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

@SuppressWarnings("ClassCanBeStatic")
public abstract class NavigatorHolderFragmentBase extends MessageFragment implements
    GeneratedComponentManagerHolder {

  @Nullable
  public ContextWrapper contextWrapper;

  /**
   * Volatile, so the unlocked first read in componentManager sees a fully constructed manager.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  public boolean injectedContextAvailable = false;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public NavigatorHolderFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void injectIfNeeded() {
    // Only the first call creates the wrapper, and the context wrapped at that point is kept from
    // then on.
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),
          this);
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
      // Marked before the injector call, so later onAttach calls return early.
      injected = true;
      ((NavigatorHolderInjector) this.generatedComponent()).injectFeatureFlags(
          (FeatureFlagsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null when detached, unless the Hilt flag set in injectIfNeeded keeps the wrapper
    // usable.
    if (super.getContext() == null && !injectedContextAvailable) {
      return null;
    }
    this.injectIfNeeded();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands view-model creation to Hilt's fragment factory, with the superclass factory passed in
    // as its delegate.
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
    // A wrapper left from an earlier attach must belong to this same activity; otherwise
    // checkState throws.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null|| FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.injectIfNeeded();
    this.injectFragment();
  }

}
