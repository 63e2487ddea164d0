/*
 * Adds Hilt injection to a MessageFragment for RepeatUntilFragment. Attaching builds one component
 * context wrapper around the host context and then injects once, casting the component from a
 * lazily created FragmentComponentManager to RepeatUntilFragmentInjector. The same wrapper is
 * returned from getContext and used to clone the layout inflater, and the default view-model
 * factory is wrapped for Hilt. The cached wrapper and the injected flag make a second attach reuse
 * the earlier work.
 */
package app.schedule;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.ui.payments.schedulePayment.RepeatUntilFragment;

public abstract class HiltRepeatUntilFragment extends MessageFragment implements GeneratedComponentManagerHolder {
  /** The component context wrapper for this class. */
  public ContextWrapper componentContext;

  /** Whether getContext() returns the wrapped context even when the super class has no context. */
  public boolean disableGetContext = false;

  /** Cached ComponentManager for this class. */
  public volatile FragmentComponentManager cachedComponentManager;

  /** Used to ensure thread-safe double-check locking for lazy initializing the ComponentManager */
  public final Object componentLock = new Object();

  /** Whether Fragment-specific injection has occurred yet. */
  public boolean injected = false;

  public HiltRepeatUntilFragment() {}

  public HiltRepeatUntilFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Builds the wrapper only once and keeps it across reattaches. The flag comes from the base
   * context present at that moment and controls whether getContext may return the wrapper after
   * detach.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first unlocked check avoids taking componentLock on every call. The second check inside
    // the lock stops a racing thread from replacing a manager that was already created.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates a new component manager ({@link FragmentComponentManager}).
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the Fragment's dependencies once.
   */
  public void injectIfNeeded() {
    // Marking the fragment injected before the call keeps a re-entrant call from injecting again.
    // The unchecked cast works only when this object is a RepeatUntilFragment at runtime.
    if (!injected) {
      injected = true;
      ((RepeatUntilFragmentInjector) generatedComponent()).injectRepeatUntilFragment((RepeatUntilFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A null base context yields null, unless the flag is set, in which case the wrapper built
    // earlier is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a context wrapper so that layouts inflated here resolve through
    // the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @SuppressWarnings("deprecation")
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // The check passes on a first attach, when no wrapper exists yet, and on a reattach to the
    // same activity. Any other activity fails it, since the wrapper and the injected state were
    // built for the first one.
    Preconditions.checkState(componentContext == null
                    || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }
}
