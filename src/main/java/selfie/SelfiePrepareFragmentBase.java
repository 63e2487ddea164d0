package selfie;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import flags.ContextCheck;

import injection.ComponentProvider;
import injection.Preconditions2;
import injection.UnsafeCasts;

import viewmodel.HiltViewModelFactories;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfiePrepareFragment;

/**
 * Base for the selfie prepare screen that wires Hilt injection into the fragment's attach, context
 * and inflater handling.
 */
public abstract class SelfiePrepareFragmentBase extends MessageFragment implements ComponentProvider {
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected;

  public SelfiePrepareFragmentBase() {
    super();
    disableGetContextFix = false;
    injected = false;
  }

  public SelfiePrepareFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
    disableGetContextFix = false;
    injected = false;
  }

  /**
   * Builds the wrapper only once and reads the context-fix flag from the same base context. Later
   * calls keep the first wrapper even if the base context changes.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextCheck.shouldDisableGetContextFix(super.getContext());
    }
  }

  /**
   * Double-checked lazy creation. The volatile field lets readers skip the lock once it is set,
   * and the lock ensures only one manager is ever built.
   */
  @Override
  public final FragmentComponentManager generatedComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before the call, so injection runs at most once and is not retried if it
   * throws.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SelfiePrepareFragmentInjector) generatedComponent()).inject(UnsafeCasts.<SelfiePrepareFragment>cast(this));
    }
  }

  @Override
  public Context getContext() {
    // After detach, keep returning the wrapper only when the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Both steps are guarded, so repeating them from the Activity overload does nothing.
   */
  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  /**
   * Clones the inflater so that views inflated for this fragment see the wrapped context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return generatedComponentManager().generatedComponent();
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A null wrapper means this is the first attach. Otherwise the wrapper's activity must be the
    // one now attaching.
    Preconditions2.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
