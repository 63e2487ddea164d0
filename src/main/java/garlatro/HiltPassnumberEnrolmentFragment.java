/*
 * Abstract base that injects PassnumberEnrolmentFragment. The first attach wraps the host context
 * and obtains the component from a FragmentComponentManager created once under componentLock. It
 * then passes this fragment to PassnumberEnrolmentInjector.inject, guarded by the injected flag.
 * Context lookups and layout inflation go through wrappers tied to this fragment, and the default
 * ViewModel factory goes through Hilt's fragment factory.
 */
package garlatro;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.PassnumberEnrolmentFragment;

public abstract class HiltPassnumberEnrolmentFragment extends MessageFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;
  public boolean contextWrapperNeeded;

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected;

  public HiltPassnumberEnrolmentFragment() {
    contextWrapperNeeded = false;
    injected = false;
  }

  public HiltPassnumberEnrolmentFragment(int contentLayoutId) {
    super(contentLayoutId);
    contextWrapperNeeded = false;
    injected = false;
  }

  /**
   * Creates the wrapper and reads the FragmentGetContextFix flag once. Later calls return
   * immediately, keeping the first host's context.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field, so a manager is created at most once through
    // this method and later calls skip the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  public void injectOnce() {
    if (!injected) {
      // Set before injecting, so repeated attaches leave existing injected fields alone. The
      // component must implement PassnumberEnrolmentInjector, or the cast throws
      // ClassCastException.
      injected = true;
      ((PassnumberEnrolmentInjector)generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // The wrapper path is taken when a host context exists, or when contextWrapperNeeded is true,
    // which only happens after a wrapper was already built.
    if (super.getContext() == null && !contextWrapperNeeded) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper around the inflater is made on every call, so inflated views get a context
    // bound to this fragment.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Refuses to reattach to a different activity, because the wrapper built for the earlier one
    // would otherwise stay in use.
    Preconditions.checkState(wrappedActivity == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectOnce();
  }
}
