/*
 * Hilt base class for OrderNewCardFragment that injects the fragment once it is attached. Each
 * onAttach overload lets MessageFragment attach, builds a context wrapper from the host context
 * and calls inject(). inject() gets the component from generatedComponent(), backed by the lazily
 * created FragmentComponentManager, and passes this instance cast to OrderNewCardFragment.
 * getContext() and onGetLayoutInflater() hand out wrapper contexts, and the default ViewModel
 * factory is wrapped by DefaultViewModelFactories.
 */
package app.ui.damagedcards;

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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderNewCardFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The concrete OrderNewCardFragment must extend this class, because inject() casts this instance
 * to that type.
 */
public abstract class OrderNewCardFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
  /** The ContextWrapper for this injected Fragment. */
  public ContextWrapper contextWrapper;

  /**
   * Whether getContext() returns the wrapper even when the fragment has no context.
   */
  public boolean disableContextWrapping = false;

  /** The cached ComponentManager for our container. */
  public volatile FragmentComponentManager cachedComponentManager;

  /** A lock for getting the ComponentManager for our container. */
  public final Object componentManagerLock = new Object();

  /** A flag that determines whether or not we've injected this Fragment. */
  public boolean injected = false;

  public OrderNewCardFragmentBase() {
    super();
  }

  public OrderNewCardFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Creates the context wrapper on first use.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set only here, together with contextWrapper, from the same base context.
      disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the ComponentManager, creating it once.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      // Only threads that saw null take the lock; the repeated null check inside ensures
      // createComponentManager() runs once.
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }

    return cachedComponentManager;
  }

  /**
   * Overridable hook; componentManager() calls it only while holding the lock with no manager
   * cached.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // Marks injection done before calling the component, so later attaches skip it and a throwing
    // injectFragment is not retried.
    if (!injected) {
      injected = true;
      OrderNewCardComponent component = (OrderNewCardComponent)generatedComponent();
      component.injectFragment((OrderNewCardFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null while the fragment has no base context, unless disableContextWrapping was set, in which
    // case the previously built wrapper is still returned.
    if (super.getContext() == null && !disableContextWrapping) {
      return null;
    } else {
      ensureContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Needs the context that super.onAttach just set, since the wrapper is built from
    // super.getContext().
    ensureContextWrapper();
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

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Rejects a second attach to a different activity than the existing wrapper's, since that
    // wrapper is kept, not rebuilt.
    Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
