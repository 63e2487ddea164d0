/*
 * Wires this fragment into Hilt by hand: it wraps the host context in a Hilt context wrapper,
 * injects the fragment through the generated component, and returns that wrapper from getContext
 * and the layout inflater. Both onAttach overloads call initContext and then inject. The fields
 * injected and hiltContext make each step happen at most once per instance, and usesParentContext
 * decides what getContext returns once the fragment is detached.
 */
package uk.co.zaldarix.mobile.ui.settings.marketingpreferences;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import components.BarcodeController;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.fingerprint.ComposeFragment;

public abstract class HiltSettingsFragmentBase extends ComposeFragment {
    public boolean injected = false;
    public ContextWrapper hiltContext;
    public boolean usesParentContext = false;

    /**
     * Builds the wrapper only the first time and caches it, so later calls keep the first wrapper
     * even if super.getContext() changes; the FragmentGetContextFix flag is read from the same
     * context.
     */
    private void initContext() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void inject() {
        if (!injected) {
            // The flag is set before the injector call, so repeated onAttach calls inject once,
            // and a throwing injection is not retried.
            injected = true;
            BarcodeController injector =
                    ((BarcodeController) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            // The explicit cast throws ClassCastException unless this instance is a
            // SettingMarketingPreferenceFragment.
            SettingMarketingPreferenceFragment fragment = (SettingMarketingPreferenceFragment) UnsafeCasts.unsafeCast(this);
            injector.injectFragment(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Once detached, getContext returns null unless the flag was set, in which case the cached
        // wrapper is still returned.
        if (super.getContext() == null && !usesParentContext) {
            return null;
        }
        initContext();
        return hiltContext;
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperCheck = hiltContext;
        // Fails if the fragment is attached again to a different activity than the one its cached
        // wrapper belongs to.
        Preconditions.checkState(
                wrapperCheck == null || FragmentComponentManager.findActivity(wrapperCheck) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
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
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a Hilt wrapper means views inflated for this fragment get the
        // fragment-scoped context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }
}
