package briridor;

import uk.co.zaldarix.mobile.ui.payments.briridor.BririDorFragment;

public interface BririDorComponent {
    /**
     * The object returned by generatedComponent() in HiltBririDorFragment is cast to this type for injection.
     */
    void injectBririDorFragment(BririDorFragment bririDorFragment);
}
