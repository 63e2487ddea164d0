/*
 * Holds the what-happens-next view model's fully qualified class name.
 */
package app.synetra;

public final class WhatHappenNextViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatHappenNextViewModel";
}
