/*
 * Injection target; HiltFragment.inject casts its generated component to this type and passes
 * itself in.
 */
package app.fingerprint;

public interface ComponentFragmentInjector {
    void injectFragment(ComposeFragment target);
}
