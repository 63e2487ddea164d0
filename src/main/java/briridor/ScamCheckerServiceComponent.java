package briridor;

import uk.co.zaldarix.mobile.ui.payments.briridor.ScamCheckerServiceFragment;

public interface ScamCheckerServiceComponent {
    /**
     * The object returned by generatedComponent() in HiltScamCheckerServiceFragment is cast to this type for
     * injection.
     */
    void injectScamCheckerServiceFragment(ScamCheckerServiceFragment scamCheckerServiceFragment);
}
