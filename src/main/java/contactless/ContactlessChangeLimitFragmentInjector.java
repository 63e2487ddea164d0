package contactless;

import uk.co.zaldarix.mobile.ui.accounts.contactless.ContactlessChangeLimitFragment;

public interface ContactlessChangeLimitFragmentInjector {
  /**
   * Implemented by the fragment component; HiltContactlessChangeLimitFragment casts to this type.
   */
  void injectContactlessChangeLimitFragment(ContactlessChangeLimitFragment fragment);
}
