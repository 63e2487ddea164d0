/*
 * Base class for the time-lock error screen that connects the fragment to Hilt dependency
 * injection. When the fragment attaches, it wraps the host context in a fragment-scoped context
 * once and injects the fragment through its component once. getContext and onGetLayoutInflater
 * return that wrapper, so views and lookups made through them reach the fragment's component.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.fingerprint.ComposeFragment;

import garlatro.TimeLockErrorInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class TimeLockErrorFragmentBase extends ComposeFragment {
  public ContextWrapper hiltContext;

  public boolean hasHiltParent = false;

  public boolean injected = false;

  private void initContext() {
    if (hiltContext == null) {
      // Created only while no wrapper exists; hasHiltParent is set only at this point, so a true
      // value means a wrapper already exists, and getContext returns it even after the fragment
      // detaches.
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Injects the fragment's dependencies only once through the generated component.
  @Override
  public void inject() {
    if (!injected) {
      // The flag is set before the component call, so the two attach callbacks and any repeat
      // calls inject at most once.
      injected = true;
      ((TimeLockErrorInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTimeLockErrorFragment((TimeLockErrorFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasHiltParent) {
      return null;
    }
    initContext();
    return hiltContext;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a context that wraps this fragment, so views inflated through
    // it reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The first attach leaves a wrapper bound to its activity, so a later attach with a different
    // activity fails this check instead of reusing a stale wrapper.
    Preconditions.checkState(hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
