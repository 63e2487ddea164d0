package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid;

public interface MoreInfoModelFragmentInjector {
  /**
   * Implemented by the fragment component; HiltMoreInfoModelFragment casts to this type.
   */
  void injectMoreInfoModelFragment(MoreInfoModelFragment fragment);
}
