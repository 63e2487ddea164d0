/*
 * Base class that connects the change-email fragment to Hilt dependency injection. Either onAttach
 * overload wraps the host context in a component-aware wrapper and then injects the fragment once
 * through ChangeEmailAddressInjector. getContext and the layout inflater hand out wrapped contexts
 * so lookups reach this fragment's component. The default ViewModel factory is delegated to Hilt's
 * fragment factory. The component manager is created lazily and shared behind a lock.
 */
package changeemail;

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
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import uk.co.zaldarix.mobile.ui.customer.changeemail.ChangeEmailAddressFragment;

public abstract class ChangeEmailAddressHiltFragment extends MessageFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  /**
   * Read from FragmentGetContextFix; when true, getContext keeps returning the wrapper even after
   * the host context becomes null.
   */
  public boolean contextCheckNeeded = false;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public ChangeEmailAddressHiltFragment() {
  }

  public ChangeEmailAddressHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager
          .createContextWrapper(super.getContext(), this);
      contextCheckNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later reads skip the lock, and the second
    // check stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
   * Injects this fragment through the generated component, only once.
   */
  public void injectFragment() {
    // The flag is set before injecting, so a repeat attach through either onAttach overload does
    // not inject again.
    if (!injected) {
      injected = true;
      ((ChangeEmailAddressInjector) generatedComponent()).inject((ChangeEmailAddressFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while detached with the flag off; otherwise it returns the wrapper, built
    // on first use.
    if (super.getContext() == null && !contextCheckNeeded) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectFragment();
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

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The check passes when no wrapper exists yet or the existing wrapper belongs to the same
    // activity; a different activity fails it.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }
}
