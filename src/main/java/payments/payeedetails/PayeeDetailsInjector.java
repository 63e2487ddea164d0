package payments.payeedetails;

import uk.co.zaldarix.mobile.ui.payments.payeeDetails.PayeeDetailsFragment;

/**
 * Injects PayeeDetailsFragment members; HiltPayeeDetailsFragment casts its generated component to
 * this type.
 */
public interface PayeeDetailsInjector {
    void inject(PayeeDetailsFragment fragment);
}
