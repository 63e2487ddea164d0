package accounts2;

import uk.co.zaldarix.mobile.ui.accounts.UNSanctionsFragmentNew;

public interface UnsanctionsFragmentComponent {
    /**
     * The object returned by generatedComponent() in HiltUnsanctionsFragment is cast to this type for injection.
     */
    void injectUnsanctionsFragment(UNSanctionsFragmentNew uNSanctionsFragmentNew);
}
