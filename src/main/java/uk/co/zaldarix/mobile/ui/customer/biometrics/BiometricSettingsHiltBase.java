/*
 * Base for the biometric settings fragment that connects it to Hilt. On the first attach it wraps
 * the host context in a fragment component context, then injects the fragment once through the
 * component, cast to BiometricSettingsInjector. Both onAttach overloads call initContext and then
 * inject, in that order. After that, getContext and onGetLayoutInflater hand out the wrapped
 * context instead of the plain one. componentContext and the two flags are shared state that limit
 * each step to its first run.
 */
package uk.co.zaldarix.mobile.ui.customer.biometrics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.ui.biometrics.BiometricSettingsInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BiometricSettingsHiltBase extends ComposeFragment {

	/**
	 * Wraps the first attached context; nothing in this class clears it, so later attachments
	 * reuse the same wrapper.
	 */
	public ContextWrapper componentContext;

	public boolean usesParentContext;

	public boolean injected;

	public BiometricSettingsHiltBase() {
		this.usesParentContext = false;
		this.injected = false;
	}

	private void initContext() {
		if (componentContext == null) {
			// Built only while still null. usesParentContext is set in the same step, so it can be
			// true only once a wrapper exists, and getContext never builds one from a null
			// context.
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public void inject() {
		if (!injected) {
			// The flag is set before the injector runs, so a second onAttach overload or a
			// repeated attach skips injection.
			injected = true;
			((BiometricSettingsInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((BiometricSettingsFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// While detached, only hand out the wrapper when usesParentContext is set
		if (super.getContext() == null && !usesParentContext) {
			return null;
		} else {
			initContext();
			return componentContext;
		}
	}

	@CallSuper
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();  // Initialize component on first load only
		inject();       // Inject component on first load only
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@MainThread
	@CallSuper
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The fragment must not be attached again to a different activity
		Preconditions.checkState(
			componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
			"onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");

		initContext();  // Initialize component on first load only
		inject();       // Inject component on first load only
	}
}
