/*
 * Hilt injection base that the account-rename fragment builds on, over MessageFragment. Either
 * onAttach overload first wraps the base context through FragmentComponentManager, then casts the
 * component to ChangeAccountNameInjector and injects the fragment. The component manager is
 * created lazily under double-checked locking and is shared by generatedComponent and injection.
 * getContext and onGetLayoutInflater hand out the wrapped context, so inflated views and the
 * view-model factory resolve through this fragment's component.
 */
package app.accounts.rename;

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

import uk.co.zaldarix.mobile.ui.accounts.renameaccount.ChangeAccountNameFragment;

@SuppressWarnings("ClassCanBeStatic")
public abstract class ChangeAccountNameFragmentBase extends MessageFragment implements
    GeneratedComponentManagerHolder {

  @Nullable
  public ContextWrapper contextWrapper;

  /**
   * Volatile, so a thread that skips the lock in componentManager never sees a half-built manager.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  /**
   * When true, getContext keeps returning the stored wrapper even after the base context is gone.
   */
  public boolean injectedContextAvailable = false;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public ChangeAccountNameFragmentBase() {

  }

  public ChangeAccountNameFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void injectIfNeeded() {
    // The wrapper is built only once, at the first attach or first getContext call; later calls
    // keep the same wrapper.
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
      // The flag is set before injecting, so when both onAttach overloads run during one attach,
      // injection happens only once.
      injected = true;
      ((ChangeAccountNameInjector) this.generatedComponent()).injectChangeAccountName(
          (ChangeAccountNameFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Without a base context there is nothing to wrap, so this returns null unless the flag above
    // keeps the wrapper visible.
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
    // Throws if a wrapper from an earlier attach points to a different activity, as happens when
    // one fragment instance is reused across activities.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.injectIfNeeded();
    this.injectFragment();
  }

}
