/*
 * Adds dependency injection to a MessageFragment subclass. Both onAttach overloads wrap the host
 * context and then inject the concrete SelfieFragment once, using the component of a
 * FragmentComponentManager that is created on first use. Wrapped contexts are returned by
 * getContext and used for cloned inflaters, and Hilt's DefaultViewModelFactories supplies the
 * default view model factory.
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

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelfieFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
	
	/**
	 * Created on first attach and kept for the life of the instance; getContext hands this out
	 * instead of the raw host context.
	 */
	public ContextWrapper contextWrapper;
	public boolean parentContextFlag;
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock;
	/**
	 * Ensures the injector runs once even though it is reached from both onAttach paths.
	 */
	public boolean injected;
	
	public SelfieFragmentBase() {
		super();
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	@ContentView
	public SelfieFragmentBase(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	/**
	 * Uses super.getContext() because the overridden getContext calls this method, and calling it
	 * from here would recurse.
	 */
	private void injectIfNecessary() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: the manager is built at most once, and the lock is skipped after
		// that.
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
		// The flag is flipped before injecting. The casts require the subclass to be
		// SelfieFragment and the component to implement SelfieFragmentInjector.
		if (!injected) {
			injected = true;
			((SelfieFragmentInjector)generatedComponent()).injectSelfieFragment((SelfieFragment)UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public Context getContext() {
		// When detached with the flag off, this returns null; when the flag is on, the previously
		// built wrapper is returned.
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
		// Wraps first, so contextWrapper is already set when injection runs.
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
		// Requires any repeat attach to use the same activity that the existing wrapper resolves
		// to.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNecessary();
		inject();
	}
	
}
