package app.menu;

import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsFragment;

/**
 * Interface that the base fragment casts its generated component to, in order to inject the
 * fragment.
 */
public interface ProfileAndSettingsFragmentInjector {
    void inject(ProfileAndSettingsFragment fragment);
}
