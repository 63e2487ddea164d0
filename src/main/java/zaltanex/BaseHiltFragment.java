/*
 * Gives ZaltaNexFragment a lazily created FragmentComponentManager, a context wrapper built on
 * first attach, and one-time member injection through ZaltaNexFragmentInjector. Either onAttach
 * overload calls initContext and then inject. getContext and onGetLayoutInflater then hand out
 * wrapped contexts instead of the raw ones.
 */
package zaltanex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexFragment;

/** Hilt base class that wraps the fragment context and injects ZaltaNexFragment. */
public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Volatile so that the double-checked locking in componentManager() publishes a fully built
   * manager to other threads.
   */
  public volatile FragmentComponentManager componentManager;
  public ContextWrapper contextWrapper;
  /**
   * Set from isFragmentGetContextFixDisabled; when true, getContext keeps returning the wrapper
   * even after the base context is gone.
   */
  public boolean contextFixed = false;
  public final Object componentLock = new Object();
  /**
   * Shared by both onAttach overloads, so members are injected once per instance whichever
   * overload runs.
   */
  public boolean injected = false;

  public BaseHiltFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  public BaseHiltFragment() {
    super();
  }

  private void initContext() {
    // Builds the wrapper only once and keeps it for later attaches, which is why
    // onAttach(Activity) rejects a different activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read skips synchronization once the manager is set; the second read inside the
    // lock stops two threads from both creating one.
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

  // Injects the fragment's members only on the first attach.
  public void inject() {
    if (!injected) {
      injected = true;
      ((ZaltaNexFragmentInjector) generatedComponent())
          .injectZaltaNexFragment((ZaltaNexFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no base context, returns null unless contextFixed is true, in which case the cached
    // wrapper is still returned.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's default factory with Hilt's, so view models requested through this
    // fragment can be injected.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  /** Fails if the fragment is attached again to a different activity. */
  @CallSuper
  @MainThread
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // On first attach contextWrapper is still null and the check passes; after that, the wrapper's
    // activity must be this same activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapped context so that views inflated by this fragment see the
    // component-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
