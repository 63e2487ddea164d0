/*
 * Base class for the no-valid-cards screen that connects the fragment to Hilt dependency
 * injection. On attach it wraps the host context in a fragment-scoped context once and injects the
 * fragment through its component once. getContext and onGetLayoutInflater then hand out that
 * wrapped context, so anything built from them sees the fragment's component.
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

import garlatro.NoValidCardsInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class NoValidCardsFragmentBase extends ComposeFragment {
  public ContextWrapper hiltContext;

  public boolean hasHiltParent = false;

  public boolean injected = false;

  private void initContext() {
    if (hiltContext == null) {
      // The wrapper is built once and then reused; hasHiltParent only becomes true here, at the
      // same time as the wrapper is created, so later getContext calls on a detached fragment
      // return this same wrapper.
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Injects the fragment's dependencies only once through the generated component.
  @Override
  public void inject() {
    if (!injected) {
      // The flag is set before the component call, so a second attach callback or a repeated call
      // never injects twice.
      injected = true;
      ((NoValidCardsInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectNoValidCardsFragment((NoValidCardsFragment) UnsafeCasts.unsafeCast(this));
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
    // Inflated views receive a context wrapped around this fragment, so they resolve the same
    // component as the fragment itself.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A second attach to a different activity fails this check, because the wrapper from the first
    // attach still points at the old activity.
    Preconditions.checkState(hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
