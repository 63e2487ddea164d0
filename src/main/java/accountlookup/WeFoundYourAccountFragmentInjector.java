/*
 * Declares one method that takes a WeFoundYourAccountFragment so a component can inject its
 * dependencies.
 */
package accountlookup;

import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.WeFoundYourAccountFragment;

public interface WeFoundYourAccountFragmentInjector {
  void injectWeFoundYourAccountFragment(WeFoundYourAccountFragment weFoundYourAccountFragment);
}
