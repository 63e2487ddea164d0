/*
 * Stores the given overlay in the fragment's bottomNavController field; nothing is checked, and a
 * null overlay is stored as is.
 */
package app.jallarel;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.jallarel.JallaRelFragment;

/**
 * Injects the MainActivityOverlay into a JallaRelFragment.
 */
public final class JallaRelViewModelBinder {

    public static void setViewModelFactory(JallaRelFragment jallaRelFragment, MainActivityOverlay factory) {
        jallaRelFragment.bottomNavController = factory;
    }
}
