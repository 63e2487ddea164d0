/*
 * Base fragment that injects the passnumber fragment through Hilt and routes context, layout
 * inflation and view model factory lookups through Hilt. Each onAttach overload wraps the host
 * context first, then injects once by casting the generated component to
 * SecureMessagePassnumberComponent and passing this fragment. The component manager is built
 * lazily with double-checked locking on componentLock, so the unlocked read relies on that field
 * being volatile.
 */
package app.securemessage;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessagePassnumberFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltSecureMessagePassnumberFragment
    extends MessageFragment
    implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  /**
   * True when the context fix is disabled; getContext then keeps returning the wrapper after the
   * host context is gone.
   */
  public boolean contextInjected = false;

  public HiltSecureMessagePassnumberFragment() {
  }

  /**
   * Builds the wrapper only on the first call; both onAttach overloads and getContext reuse it
   * afterwards.
   */
  private void ensureInjected() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      this.contextInjected =
        FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injectionDone = false;

  /**
   * The flag is set before the call, and the cast requires this instance to be a
   * SecureMessagePassnumberFragment.
   */
  public void inject() {
    if (!injectionDone) {
      injectionDone = true;

      ((SecureMessagePassnumberComponent)
        ((GeneratedComponentManagerHolder) this).generatedComponent()).injectFragment(
          (SecureMessagePassnumberFragment) UnsafeCasts.unsafeCast(((GeneratedComponentManagerHolder) this)));
    }
  }

  @Override
  public Context getContext() {
    // Without the fix flag, a detached fragment reports no context.
    if ((super.getContext() == null) && !contextInjected) {
      return null;
    }
    this.ensureInjected();
    return this.contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * super.onAttach runs first so super.getContext is set when ensureInjected builds the wrapper.
   */
  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureInjected();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Inflated views get a wrapped context tied to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager
  componentManager() {
    FragmentComponentManager componentManager;
    if(this.componentManager == null) {
      synchronized(this.componentLock) {
        if(this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }

    componentManager = this.componentManager;
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // After a wrapper is built while attached to activity A, attaching to activity B fails here
    // because findActivity on the wrapper returns A.
    Preconditions.checkState(((this.contextWrapper == null) || FragmentComponentManager.findActivity(((Context) this.contextWrapper)) ==
        activity),
        "onAttach called multiple times with different Context! Hilt Fragments" +
            " should not be retained.");
    this.ensureInjected();
    this.inject();
  }

  public HiltSecureMessagePassnumberFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
