/*
 * Injection entry point that fills a JallaRelFragment's dependencies, called from inject.
 */
package app.jallarel;

import uk.co.zaldarix.mobile.jallarel.JallaRelFragment;

public interface JallaRelInjector {
    void injectFragment(JallaRelFragment fragment);
}
