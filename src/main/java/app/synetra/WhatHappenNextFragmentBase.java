/*
 * Connects a fragment to Hilt injection: a lazily created FragmentComponentManager provides the
 * generated component, which is cast to WhatHappenNextFragmentInjector to inject this object as
 * SyneTraWhatHappenNextFragment on attach. The attach callbacks call super first, then build a
 * context wrapper bound to this fragment, then inject. getContext and the layout inflater return
 * such wrappers, and the default ViewModel factory passes through Hilt's.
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

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatHappenNextFragment;

public abstract class WhatHappenNextFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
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

  public WhatHappenNextFragmentBase(int layout) {
    super(layout);
  }

  public WhatHappenNextFragmentBase() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // Only the first caller to find the field null under componentLock creates the manager; the
    // volatile field makes it visible to every later reader without locking.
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
      // Created once; later calls keep this wrapper and the hasHiltContext value read alongside
      // it.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects this fragment through the generated component, only once. */
  public void injectFragment() {
    // The flag is set first, so both onAttach overloads running for one attach still inject just
    // once.
    if (!injectionDone) {
      injectionDone = true;
      ((WhatHappenNextFragmentInjector) generatedComponent()).injectWhatHappenNext((SyneTraWhatHappenNextFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // super.onAttach fills in the host context that ensureComponentContext needs for the wrapper.
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // hasHiltContext is set only while the wrapper is built, so this returns null before any
    // attach; afterwards it returns the cached wrapper unless the host context is null and
    // hasHiltContext is false.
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

    // With componentContext null the check passes at once; otherwise the activity found behind the
    // wrapper must be the one now attaching.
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
    // The clone carries a wrapper bound to this fragment, so its views see that context instead of
    // the plain host one.
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater,this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
