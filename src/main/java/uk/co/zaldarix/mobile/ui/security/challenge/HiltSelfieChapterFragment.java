/*
 * Base fragment that wraps its context in a component-scoped context and runs field injection for
 * a SelfieChapterFragment once it is attached. Both onAttach overloads build the wrapper through
 * initContext before calling inject, so injection always runs after the wrapper exists. getContext
 * and onGetLayoutInflater then hand out that wrapper, and the injected flag makes later attach
 * calls skip injection.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.fingerprint.ComposeFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.auth.SelfieChapterInjector;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltSelfieChapterFragment extends ComposeFragment {
   /**
    * Set from the Hilt flag check when the wrapper is first built; while it is false, getContext
    * returns null whenever the base fragment has no context.
    */
   public boolean contextReady2 = false;
   public boolean injected = false;
   public ContextWrapper fragmentContext;

   // Creates the wrapped component context once, on first use.
   private void initContext() {
      // The guard stops the wrapper and flag from being rebuilt on later attaches or getContext
      // calls, so every caller gets the same wrapper instance.
      if (this.fragmentContext == null) {
         this.fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextReady2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public void inject() {
      // Runs once per instance; at runtime the object must be both a
      // GeneratedComponentManagerHolder and a SelfieChapterFragment, or the explicit casts throw
      // ClassCastException.
      if (!this.injected) {
         // The flag is set before the injector call, so if injection throws it is not retried on
         // the next attach.
         this.injected = true;
         ((SelfieChapterInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSelfieChapterFragment((SelfieChapterFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      // Returns null only when there is no base context and the flag is off; otherwise it builds
      // the wrapper if needed and returns it, so callers get the wrapper and not the raw base
      // context.
      if (super.getContext() == null && !this.contextReady2) {
         return null;
      } else {
         this.initContext();
         return this.fragmentContext;
      }
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning into the wrapper makes views inflated through this inflater see the component
      // context instead of the plain host context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Throws IllegalStateException if a wrapper cached from an earlier attach belongs to a
      // different activity, because that cached wrapper would still point at the old one.
      Preconditions.checkState(this.fragmentContext == null || FragmentComponentManager.findActivity(this.fragmentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.inject();
   }
}
