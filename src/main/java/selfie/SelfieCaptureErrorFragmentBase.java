/*
 * Adds dependency injection to a MessageFragment subclass. Both onAttach overloads first wrap the
 * host context, then lazily build a FragmentComponentManager and use its component to inject the
 * concrete SelfieCaptureErrorFragment a single time. getContext and onGetLayoutInflater hand out
 * wrapped contexts tied to this fragment, and the default view model factory goes through Hilt's
 * DefaultViewModelFactories.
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

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieCaptureErrorFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelfieCaptureErrorFragmentBase extends MessageFragment
		implements GeneratedComponentManagerHolder {
	
	public ContextWrapper contextWrapper;
	/**
	 * Set from FragmentGetContextFix when the wrapper is first made; when true, getContext keeps
	 * returning the wrapper even after the raw context has become null.
	 */
	public boolean parentContextFlag;
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock;
	/**
	 * Stops a second injection, because both onAttach overloads call inject.
	 */
	public boolean injected;
	
	public SelfieCaptureErrorFragmentBase() {
		super();
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	@ContentView
	public SelfieCaptureErrorFragmentBase(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	/**
	 * Reads super.getContext() and not getContext(), because the override below calls back into
	 * this method and would recurse.
	 */
	private void injectIfNecessary() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: the outer test skips the lock once the manager exists, and the
		// inner test stops two threads that both saw null from each building one.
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
		// The flag is set before the injector runs. The unchecked casts need this object to be a
		// SelfieCaptureErrorFragment and the component to implement SelfieCaptureErrorInjector.
		if (!injected) {
			injected = true;
			((SelfieCaptureErrorInjector)generatedComponent()).injectSelfieCaptureErrorFragment((SelfieCaptureErrorFragment)UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public Context getContext() {
		// When detached and the flag is false, this returns null, as an unattached fragment's
		// context is. The flag only becomes true after the wrapper exists, so the next step never
		// wraps a null context.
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
		// On a repeat attach, the wrapper's activity must be the one now attaching, so a kept
		// instance reattached to a new activity fails here. The first attach passes because the
		// wrapper is still null.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNecessary();
		inject();
	}
	
}
