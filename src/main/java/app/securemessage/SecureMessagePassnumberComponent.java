/*
 * Injection target that the Hilt base fragment's inject method calls with itself.
 */
package app.securemessage;

import uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessagePassnumberFragment;

public interface SecureMessagePassnumberComponent {
  void injectFragment(SecureMessagePassnumberFragment fragment);
}
