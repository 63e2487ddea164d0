package uk.co.zaldarix.mobile.ui.accounts.manageCards;

public interface ManageCardsContactUsFragmentInjector {
  /**
   * Implemented by the fragment component; HiltManageCardsContactUsFragment casts to this type.
   */
  void injectManageCardsContactUsFragment(ManageCardsContactUsFragment fragment);
}
