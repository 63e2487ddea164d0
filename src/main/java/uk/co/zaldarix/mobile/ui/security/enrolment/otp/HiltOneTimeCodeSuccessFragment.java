/*
 * Gives a fragment base its Hilt setup. Attaching wraps the host context with this fragment once,
 * and that wrapper becomes the fragment's context. Layout inflation uses a similar wrapper, and
 * OneTimeCodeSuccessFragment is injected a single time.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import enrolment.OneTimeCodeSuccessFragmentInjector;

public abstract class HiltOneTimeCodeSuccessFragment extends ComposeFragment {
  public ContextWrapper componentContext;

  /**
   * While true, getContext hands out the stored wrapper even when super.getContext() is null.
   */
  public boolean parentContextAvailable = false;

  /**
   * Read and set only in inject here; true means the component has already been asked to inject.
   */
  public boolean injected = false;

  @Override
  public Context getContext() {
    // Without a parent context the wrapper is only handed out when the check allows it
    if (super.getContext() == null && !parentContextAvailable) {
      return null;
    }
    initContext();
    return componentContext;
  }

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag comes from the parent context present when the wrapper is created.
      parentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both steps check their own field first, so repeating them has no further effect.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone, so the inflater from super keeps its own context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Compares the activity found from the stored wrapper with the incoming one by identity.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public void inject() {
    if (!injected) {
      // Injection goes through the component returned by generatedComponent(), cast to
      // OneTimeCodeSuccessFragmentInjector.
      injected = true;
      ((OneTimeCodeSuccessFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectFragment((OneTimeCodeSuccessFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
