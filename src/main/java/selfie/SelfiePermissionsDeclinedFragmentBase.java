/*
 * Adds dependency injection to a MessageFragment subclass for SelfiePermissionsDeclinedFragment.
 * Attaching wraps the host context and then injects the concrete fragment a single time, using the
 * component of a FragmentComponentManager created on first use. The wrapped context is returned by
 * getContext, onGetLayoutInflater clones the inflater with a fresh wrapper, and Hilt's
 * DefaultViewModelFactories supplies the default view model factory.
 */
package selfie;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfiePermissionsDeclinedFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelfiePermissionsDeclinedFragmentBase extends MessageFragment
		implements GeneratedComponentManagerHolder {
	
	/**
	 * Null until the first attach, then fixed; a later attach reuses this same wrapper.
	 */
	public ContextWrapper contextWrapper;
	public boolean parentContextFlag;
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock;
	/**
	 * One-shot guard, because inject is reached from both onAttach overloads.
	 */
	public boolean injected;
	
	public SelfiePermissionsDeclinedFragmentBase() {
		super();
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	@ContentView
	public SelfiePermissionsDeclinedFragmentBase(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	/**
	 * Reads super.getContext(), because the overridden getContext calls into this method.
	 */
	private void injectIfNecessary() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: at most one manager is created, and the lock is skipped once it
		// exists.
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
	
	public void inject() {
		// The flag is set before injecting. The casts assume the subclass is
		// SelfiePermissionsDeclinedFragment and the component implements
		// SelfiePermissionsDeclinedFragmentInjector.
		if (!injected) {
			injected = true;
			((SelfiePermissionsDeclinedFragmentInjector)generatedComponent()).inject((SelfiePermissionsDeclinedFragment)UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public Context getContext() {
		// When detached with the flag off, this returns null; otherwise it returns the wrapper
		// that was built earlier.
		if (super.getContext() == null && !parentContextFlag) {
			return null;
		}
		injectIfNecessary();
		return contextWrapper;
	}
	
	@NonNull
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
	
	@Override
	@CallSuper
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Wraps before injecting, so getContext already returns the wrapper while injection runs.
		injectIfNecessary();
		inject();
	}
	
	@NonNull
	@Override
	public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater localLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return localLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localLayoutInflater, this));
	}
	
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@CallSuper
	@MainThread
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A repeat attach must come from the activity that the stored wrapper resolves to, or the
		// state check fails.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNecessary();
		inject();
	}
	
}
