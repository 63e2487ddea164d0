/*
 * Base fragment that gives PayeeDetailsFragment Hilt member injection and a component-aware
 * context. On attach it wraps the host context, then injects once through the generated component
 * cast to PayeeDetailsInjector. The component manager is created lazily under double-checked
 * locking. getContext, the layout inflater and the default ViewModel factory all route through
 * Hilt's wrappers.
 */
package payments.payeedetails;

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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.ui.payments.payeeDetails.PayeeDetailsFragment;

/**
 * Hilt base class that injects {@link PayeeDetailsFragment} once it is attached.
 */
public abstract class HiltPayeeDetailsFragment extends MessageFragment implements GeneratedComponentManagerHolder {
  // Wraps the base context; created by the component manager.
  public ContextWrapper componentContext;

  /**
   * Volatile so that the unlocked read in componentManager() sees a fully constructed manager
   * published by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  // Result of the context check, read by getContext() when there is no base context.
  public boolean injected = false;

  public final Object componentLock = new Object();

  // Used to track that the fragment  is injected once.
  public boolean fragmentInjected = false;

  public HiltPayeeDetailsFragment() {
    super();
  }

  public HiltPayeeDetailsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The body runs only while componentContext is null, so later calls keep the first wrapper and
   * the flag computed with it.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // This second check under the lock stops two threads that both saw null from creating two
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

  @CallSuper
  @Override
  @MainThread
  @SuppressWarnings("UnknownNullness")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;

    // Re-attaching to a different activity would keep a wrapper, and injected objects, tied to the
    // old one, so this throws IllegalStateException instead.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    injectFragment();
  }

  /**
   * Injects the fragment's members through the generated component, once.
   */
  public void injectFragment() {
    // Check if the injection has been completed.
    if (!fragmentInjected) {
      // The flag is set before inject runs, so repeated calls do nothing; both onAttach overloads
      // call here. The generated component must implement PayeeDetailsInjector, or the cast throws
      // ClassCastException.
      fragmentInjected = true;
      ((PayeeDetailsInjector) generatedComponent()).inject((uk.co.zaldarix.mobile.ui.payments.payeeDetails.PayeeDetailsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  @SuppressWarnings("UnknownNullness")
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // With no base context, this returns null unless the flag stored at first initialization is
    // true. In that case the existing wrapper is returned unchanged.
    if (super.getContext() == null && !injected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  @SuppressWarnings({"CheckResult", "nullness:return.type.incompatible"})
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a component-aware wrapper, so views inflated for this fragment can
    // reach its Hilt component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
