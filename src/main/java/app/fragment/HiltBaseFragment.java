/*
 * Gives a fragment dependency injection through Hilt. On attach it wraps the host context in a
 * Hilt context wrapper, then asks the lazily built component manager for the generated component
 * and lets that component inject the fragment. getContext, the layout inflater and the default
 * ViewModel factory all go through Hilt as well, so views and view models created by the fragment
 * see the wrapped context. Subclasses pass their int argument on to MessageFragment.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.MessageFragment;

// Base fragment that wraps its context for Hilt and injects itself once on attach.
public abstract class HiltBaseFragment extends MessageFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;
  /**
   * Read once, together with the wrapper; when true, getContext keeps returning the wrapper even
   * after the underlying context becomes null.
   */
  public boolean disableGetContext = false;
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Set before inject runs, so a second attach or a re-entrant call never injects twice.
   */
  public boolean injected = false;

  public HiltBaseFragment(int 層分類) { super(層分類); }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Lazily creates the component manager with double-checked locking.
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() { return new FragmentComponentManager(this); }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The component returned by generatedComponent() must implement FragmentInjector, or the cast throws
   * ClassCastException.
   */
  public void injectOnce() {
    if (!injected) {
      injected = true;
      // The explicit cast to DevPanelFragment means injection only succeeds when this instance
      // really is a DevPanelFragment; otherwise it throws ClassCastException.
      FragmentInjector fragmentInjector = ((FragmentInjector) generatedComponent());
      fragmentInjector.inject((DevPanelFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment re-attached to another activity is rejected.
    ContextWrapper wrapper = contextWrapper;
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContext();
    injectOnce();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater originalInflater = super.onGetLayoutInflater(bundle);
    // Cloning the inflater with a wrapper context means views inflated through it get a context
    // that carries this fragment's component.
    return originalInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(originalInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // Before the first attach the super context is null and the flag is still false, so this
    // returns null instead of building a wrapper around a null context.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }
}
