/*
 * Gives a fragment its injected dependencies from a component tied to that fragment. Attaching
 * creates a single context wrapper, rejects a repeat attach to another activity, and injects once
 * through the entry point the component supplies. From then on getContext and inflated views use
 * that wrapper.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.fingerprint.ComposeFragment;

import app.savedpayees.SavedPayeesEntryPoint;

public abstract class HiltSavedPayeesFragment extends ComposeFragment {
	public ContextWrapper contextWrapper;
	public boolean contextAvailable = false;
	public boolean injected = false;

	private void initContext() {
		if (contextWrapper == null) {
			// The wrapper is made once, from the first host context seen.
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// This stores the library flag result that getContext consults after the fragment
			// loses its host.
			contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	// Injects this fragment's dependencies only once
	@Override
	public void inject() {
		if (!injected) {
			// The flag is set before injecting. This matters because both onAttach overloads reach
			// this method during one attach, since onAttach(Context) in the framework calls
			// onAttach(Activity).
			injected = true;
			SavedPayeesEntryPoint entryPoint = (SavedPayeesEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
			entryPoint.injectSavedPayeesFragment((SavedPayeesFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	public Context getContext() {
		// The wrapper survives detach only when contextAvailable is true. Otherwise a fragment
		// without a host gets null.
		if (super.getContext() == null && !contextAvailable) {
			return null;
		} else {
			initContext();
			return contextWrapper;
		}
	}

	@CallSuper
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		inject();
	}

	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is cloned with a wrapper so that inflated views resolve through the
		// fragment's component context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@CallSuper
	@MainThread
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attach fails if a wrapper already exists but belongs to a different activity.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initContext();
		inject();
	}
}
