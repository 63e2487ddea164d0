package providers;

/**
 * The default: off, so page names come from the navigation graph where there is one.
 */
public class DefaultProvider implements Provider {

    @Override
    public boolean isEnabled() {
        return false;
    }
}
