package uk.co.zaldarix.mobile.ui.accounts.accountOptions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import accounts.options.nav.AccountOptionsFragmentBinder;
import app.fingerprint.ComposeFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the account options fragment, in the shape of the other fragment bases: one Hilt
 * context wrapper per instance, and one call to the component (as an AccountOptionsFragmentBinder)
 * from onAttach.
 */
public abstract class AccountOptionsFragmentBase extends ComposeFragment {

	public ContextWrapper componentContext;

	public boolean usesParentContext;

	public boolean injected;

	public AccountOptionsFragmentBase() {
		usesParentContext = false;
		injected = false;
	}

	private void initContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public void inject() {
		if (!injected) {
			injected = true;
			GeneratedComponentManagerHolder componentProvider = (GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this);
			AccountOptionsFragmentBinder binder = (AccountOptionsFragmentBinder) componentProvider.generatedComponent();
			binder.bindFragment((AccountOptionsFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		if (super.getContext() == null && !usesParentContext) {
			return null;
		}
		initContext();
		return componentContext;
	}

	@CallSuper
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		inject();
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
		Preconditions.checkState(
			componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
			"onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");
		initContext();
		inject();
	}
}
