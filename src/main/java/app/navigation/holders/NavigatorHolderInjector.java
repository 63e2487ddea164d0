/*
 * The fragment component implements this so NavigatorHolderFragmentBase can inject a
 * FeatureFlagsFragment.
 */
package app.navigation.holders;

public interface NavigatorHolderInjector {

  void injectFeatureFlags(FeatureFlagsFragment fragment);
}
