package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid;

public interface InterestAndTaxPaidFragmentInjector {
  /**
   * Implemented by the fragment component; HiltInterestAndTaxPaidFragment casts to this type.
   */
  void injectInterestAndTaxPaidFragment(InterestAndTaxPaidFragment fragment);
}
