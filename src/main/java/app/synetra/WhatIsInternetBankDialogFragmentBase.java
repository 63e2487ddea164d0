/*
 * Connects a bottom sheet dialog fragment to Hilt injection: a FragmentComponentManager, made once
 * on demand, yields the generated component, which is cast to WhatIsInternetBankDialogInjector to
 * inject this object as SyneTraWhatIsInternetBankDialogFragment when attached. Attach calls super,
 * then creates a context wrapper bound to this fragment, then injects, in that order. getContext
 * and the layout inflater return such wrappers, and ViewModels are created through Hilt's factory
 * over the superclass default.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatIsInternetBankDialogFragment;

public abstract class WhatIsInternetBankDialogFragmentBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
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

  public WhatIsInternetBankDialogFragmentBase(int layout) {
    super(layout);
  }

  public WhatIsInternetBankDialogFragmentBase() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The unlocked volatile read returns fast once set; the repeat check under componentLock
    // ensures racing first callers create the manager only once.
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
      // The wrapper and hasHiltContext are fixed on first use from the host context present at
      // that time.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects this fragment through the generated component, only once. */
  public void injectFragment() {
    // Setting the flag before injecting keeps the two onAttach overloads, or a later re-attach,
    // from injecting twice.
    if (!injectionDone) {
      injectionDone = true;
      ((WhatIsInternetBankDialogInjector) generatedComponent()).injectWhatIsInternetBankDialog((SyneTraWhatIsInternetBankDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // Super goes first so the host context is in place before ensureComponentContext wraps it.
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // hasHiltContext becomes true only together with the wrapper, so before first attach the
    // result is null; afterwards the cached wrapper is returned unless the host context is null
    // and hasHiltContext is false.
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

    // First attach passes since componentContext is null; any later attach must come from the same
    // activity the wrapper resolves to, or this fails with the message.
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
    // The dialog's inflated views receive a context wrapped around the inflater and bound to this
    // fragment.
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater,this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is handed to Hilt's factory as its fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
