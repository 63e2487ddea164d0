/*
 * Hilt base class for the share account details fragment. On attach it wraps the host context in a
 * component-aware wrapper, then casts the generated component to ShareAccountDetailsInjector and
 * injects this instance as ShareAccountDetailsFragmentNew. The component manager is created lazily
 * under a lock and reached through generatedComponent. getContext serves the cached wrapper, and
 * the default view-model factory is wrapped for Hilt.
 */
package app.transactiondetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsFragmentNew;

public abstract class ShareAccountDetailsFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
  /**
   * Wrapped host context, set once by injectIfNeeded and handed out by every later getContext.
   */
  public ContextWrapper componentContext;

  /**
   * Volatile so the double-checked read in componentManager sees a fully constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Flag captured with the wrapper; when it is true, getContext keeps returning the wrapper after
   * detach.
   */
  public boolean injected = false;

  public final Object componentLock = new Object();

  /**
   * Makes injectOnce inject at most once even if both onAttach overloads run.
   */
  public boolean injectedFlag = false;

  @Override
  public Context getContext() {
    // With no host context and the flag false, no context is reported rather than a stale wrapper.
    if (super.getContext() == null && !injected) {
      return null;
    }
    injectIfNeeded();
    return componentContext;
  }

  public ShareAccountDetailsFragmentBase() {
  }

  public ShareAccountDetailsFragmentBase(int layoutId) {
    super(layoutId);
  }

  // Wraps the host context once so Hilt can resolve the fragment's component.
  private void injectIfNeeded() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
    injectOnce();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A wrapper from an earlier attach must belong to this activity, so reattaching a retained
    // fragment to another activity fails the state check.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    injectOnce();
  }

  public void injectOnce() {
    if (!injectedFlag) {
      // Marked before injecting, so a failed injection is not repeated on a later attach.
      injectedFlag = true;
      ((ShareAccountDetailsInjector) generatedComponent()).injectFragment((ShareAccountDetailsFragmentNew) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so inflated views see a component-aware context; a fresh wrapper is
    // created per call.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The plain factory becomes the delegate of the Hilt-aware factory returned here.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Creates the component manager once, guarded by componentLock.
  @Override
  public final FragmentComponentManager componentManager() {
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
   * Overridable hook; componentManager calls it at most once per instance.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
