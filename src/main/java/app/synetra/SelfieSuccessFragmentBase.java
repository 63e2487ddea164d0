/*
 * Connects a fragment to Hilt injection: a FragmentComponentManager, created once on demand,
 * yields the generated component, which is cast to SelfieSuccessInjector to inject this object as
 * SyneTraSelfieSuccessFragment when it attaches. Attach runs super first so the host context
 * exists, then builds a context wrapper bound to this fragment, then injects. getContext and the
 * layout inflater hand out such wrappers, and the default ViewModel factory goes through Hilt's.
 * componentContext, hasHiltContext and injectionDone carry this state between the attach callbacks
 * and getContext.
 */
package app.synetra;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraSelfieSuccessFragment;

public abstract class SelfieSuccessFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
  /** Lazily created manager of this fragment's Hilt component. */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  /** If false, getContext() returns null while the fragment itself has no context. */
  public boolean hasHiltContext = false;

  /** Context wrapper handed out by getContext(); created on first use. */
  public ContextWrapper componentContext;

  /** Guards the lazy creation of componentManager. */
  public final Object componentLock = new Object();

  /** Set once this fragment has been injected. */
  public boolean injectionDone = false;

  public SelfieSuccessFragmentBase(int layout) {
    super(layout);
  }

  public SelfieSuccessFragmentBase() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check under componentLock stops two racing threads from each creating one.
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

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects this fragment through the generated component, only once. */
  public void injectFragment() {
    // The flag is set before the call, so a second attach callback, or a later re-attach, does not
    // inject again.
    if (!injectionDone) {
      injectionDone = true;
      ((SelfieSuccessInjector) generatedComponent()).injectSelfieSuccessFragment((SyneTraSelfieSuccessFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // Super runs first so that super.getContext() holds the host context that
    // ensureComponentContext wraps.
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // hasHiltContext only turns true inside ensureComponentContext, so before the first attach
    // this returns null; after that, a null host context still gives null unless hasHiltContext is
    // true, when the cached wrapper is returned.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The first attach passes because componentContext is still null; a later one passes only if
    // the wrapper's activity is this same activity.
    Preconditions.checkArgument(
        componentContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained."
    );

    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a context wrapped around the inflater and bound to this
    // fragment.
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater,this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
