/*
 * Gives a MessageFragment subclass Hilt injection. On attach it builds one context wrapper, then
 * injects once by casting the lazily built generated component to its injector type and calling
 * injectVerifySelfieFragment with itself as VerifySelfieFragment. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and the default view model factory goes through
 * Hilt.
 */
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

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.security.authentication.VerifySelfieFragment;

public abstract class VerifySelfieFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once by initializeContext and reused by getContext; onAttach(Activity) checks it against
   * the new activity.
   */
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  /**
   * Volatile so the unlocked first read in componentManager sees a fully built instance.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Guards inject so the fields are filled once per instance although both onAttach overloads call
   * it.
   */
  public boolean injected;

  public VerifySelfieFragmentBase() {
    super();
    disableGetContextFix = false;
    injected = false;
  }

  public VerifySelfieFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
    disableGetContextFix = false;
    injected = false;
  }

  private void initializeContext() {
    // Runs only while no wrapper exists, so later calls keep the first wrapper and the flag read
    // with it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check under the lock stops two threads that both saw null from building two
        // managers.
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

  public void inject() {
    // The flag is set before injecting, so a repeated or re-entrant call returns without injecting
    // again.
    if (!injected) {
      injected = true;
      ((VerifySelfieInjector) generatedComponent()).injectVerifySelfieFragment(UnsafeCasts.<VerifySelfieFragment>unsafeCast(this));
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach so super.getContext() is already set when the wrapper is built.
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails when a wrapper from an earlier attach belongs to a different activity, because the
    // wrapper and injected fields stay tied to the first one.
    Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
