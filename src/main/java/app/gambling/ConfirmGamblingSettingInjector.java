/*
 * Single-method contract for supplying dependencies to a ConfirmGamblingSettingFragment instance.
 */
package app.gambling;

import uk.co.zaldarix.mobile.ui.payments.gambling.ConfirmGamblingSettingFragment;

public interface ConfirmGamblingSettingInjector {
    void inject(ConfirmGamblingSettingFragment confirmGamblingSettingFragment);
}
