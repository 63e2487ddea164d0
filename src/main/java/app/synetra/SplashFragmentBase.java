/*
 * Connects a fragment to Hilt injection: a FragmentComponentManager, made once on first use,
 * supplies the generated component, which is cast to SplashFragmentInjector to inject this object
 * as SyneTraSplashFragment during attach. Each attach callback calls super, then ensures a context
 * wrapper tied to this fragment, then injects, in that order. getContext and the layout inflater
 * return such wrappers, and ViewModels come from Hilt's factory over the default one.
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

import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashFragment;

public abstract class SplashFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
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

  public SplashFragmentBase(int layout) {
    super(layout);
  }

  public SplashFragmentBase() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The volatile field lets callers skip the lock once set; rechecking under componentLock keeps
    // concurrent first calls from building two managers.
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
      // Built once from the host context; hasHiltContext is read from FragmentGetContextFix for
      // that same context and not updated afterwards.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects this fragment through the generated component, only once. */
  public void injectFragment() {
    // Marking the flag before calling the injector makes any later call, such as from the other
    // onAttach overload, a no-op.
    if (!injectionDone) {
      injectionDone = true;
      ((SplashFragmentInjector) generatedComponent()).injectSplash((SyneTraSplashFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // Super must run first; otherwise super.getContext() would still be null when the wrapper is
    // created.
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // Before the first attach hasHiltContext is false, so this yields null; once the wrapper
    // exists, it is returned whenever the host context is present or hasHiltContext is true.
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

    // Passes on first attach, as componentContext is null; a re-attach with a wrapper that points
    // at a different activity fails with this message.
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
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater,this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is given the superclass default factory as its fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
