/*
 * HiltFragmentBase.inject() casts its Hilt component to this and passes itself as a
 * ComponentFragment.
 */
package hilt;

public interface ComponentInjector {
    void injectFragment(ComponentFragment fragment);
}
