/*
 * Declares an injection method that takes the section fragment.
 */
package app.synetra;

public interface SyneTraSectionInjector {
    void injectSection(SyneTraSectionFragment fragment);
}
