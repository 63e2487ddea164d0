package app.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Base fragment that injects its dependencies through Hilt. */
public abstract class HiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /** Constructs with {@link Fragment#Fragment()}. */
  public HiltFragment() {
    super();
  }

  /** Constructs with {@link Fragment#Fragment(int)}. */
  public HiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }


  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean contextReady = false;

  /**
   * Wraps the host context for injection on first use and records whether the wrapped
   * context may be returned by {@link #getContext()}.
   */
  private void initContext() {
    // Wraps only once. Later attaches keep the first wrapper, which is why onAttach(Activity)
    // rejects a different activity.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      // Read later by getContext, when the host context may be gone but the wrapper still exists.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the generated component implementation for injecting into the holder.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ContextWrapper componentContext;

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before the injector runs, so a second onAttach or a re-entrant call never
   * injects twice. This method is not synchronized.
   */
  public void inject() {
    if (!injectionDone) {
      injectionDone = true;
      ComponentFragmentInjector injector = ((ComponentFragmentInjector) this.generatedComponent());
      // The plain cast throws ClassCastException unless this fragment is a ComposeFragment.
      injector.injectFragment((ComposeFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  public boolean injectionDone = false;


  /**
   * Lazily creates the component manager of this fragment.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The volatile field lets the unlocked first read see only a fully
    // built manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // Returns null before attach. After detach it still returns the wrapper if contextReady was
    // set when it was built.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Wraps the context and injects the fragment once it is attached.
   */
  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone of the default inflater bound to a context derived from it and this
    // fragment, rather than the inflater itself.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Checks that the fragment is not attached to a different activity, then injects it. */
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is built from the first context and never rebuilt, so reattaching to another
    // activity must fail here.
    Preconditions.checkState(
        componentContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    inject();
  }

}
