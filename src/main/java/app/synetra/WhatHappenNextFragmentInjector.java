/*
 * Declares an injection method that takes the what-happens-next fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatHappenNextFragment;

public interface WhatHappenNextFragmentInjector {
    void injectWhatHappenNext(SyneTraWhatHappenNextFragment fragment);
}
