package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

public interface ReportLostOrStolenFragmentInjector {
  /**
   * Implemented by the fragment component; HiltReportLostOrStolenFragment casts to this type.
   */
  void injectReportLostOrStolenFragment(ReportLostOrStolenFragment fragment);
}
