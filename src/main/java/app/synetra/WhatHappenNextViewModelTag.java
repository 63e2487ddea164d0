/*
 * Holds the same what-happens-next view model class name string.
 */
package app.synetra;

public final class WhatHappenNextViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatHappenNextViewModel";
}
