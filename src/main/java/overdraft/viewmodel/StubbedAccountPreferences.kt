/*
 * Reads stub selections from a private shared-preferences file. Account types and interstitial
 * pages are boolean flags keyed by the given name. Each feature has a string option name with a
 * fixed default used when its key is unset.
 */
package overdraft.viewmodel

import android.content.Context
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class StubbedAccountPreferences @Inject constructor(@ApplicationContext private val context: Context) {
	private val preferences = context.getSharedPreferences("stubbed_acc_pref_file", Context.MODE_PRIVATE)

	/**
	 * A missing key returns defValue, which is false unless the caller passes another value.
	 */
	fun getBoolean(itemKey: String, defValue: Boolean = false) =
			preferences.getBoolean(itemKey, defValue)

	/**
	 * The account type string is used directly as the preference key, so an unset type reads as
	 * disabled.
	 */
	fun isAccountTypeEnabled(accType: String) =
			getBoolean(accType)

	/**
	 * The page name is the key itself, so an unset page reads as disabled.
	 */
	fun isInterstitialPageEnabled(interstitialPage: String) =
			getBoolean(interstitialPage)

	fun getSelectedScanSuccess() =
			preferences.getString("selected_hide_payment_reference_option", "GetSCANSuccess")

	fun getManageOverdraftOption() =
			preferences.getString("selected_manage_overdraft_option", "GetOverdraftSettingsWithSuccess")

	fun getPersonalLoanStatementOption() =
			preferences.getString("selected_personal_loan_statement_option", "GetPersonalLoanStatementSuccess")

	fun getTaxOption() =
			preferences.getString("selected_tax_option", String())

	fun getCardSavingsAndCurrentAccountOption() =
			preferences.getString("selected_card_savings_and_current_account_options", "GetLegacyStubs")

	fun getDigitalInboxOption() =
			preferences.getString("selected_digital_inbox_option", "GetUnreadNotificationsSuccess")

	fun getPaperlessOption() =
			preferences.getString("selected_paperless_option", "GetPaperlessStatementSuccess")

	/**
	 * The stored key is the change-passnumber option key, not one that matches the method name.
	 */
	fun getZaltaNexOption() =
			preferences.getString("selected_change_passnumber_option", "SetZaltaNexSuccess")

	fun  getBiometricSettingsOption() =
			preferences.getString("selected_biometric_settings_option", "SaveBiometricSettingsActivateSuccess")

	fun getViewAddressOption() =
			preferences.getString("selected_view_address_option", "ViewAddressCanChangeAddressSuccess")

	fun getUpdateAddressOption() =
			preferences.getString("selected_update_address_option", "UpdateAddressSuccess")

	/**
	 * Unlike the other getters, this returns a non-null String by applying !! to the lookup.
	 */
	fun getCloseAccountOption(): String =
			preferences.getString("selected_close_account_option", "SuccessResponse")!!

	fun getPersonalDetailsOption() =
			preferences.getString("selected_personal_details_option", "RetrieveMySettingsSuccess")

	fun getSavingsGoalOption() =
			preferences.getString("selected_savings_goal_option", "GetSavingsGoalSuccess")

	/**
	 * Reads the balance-alerts option key, and its default is GetFenvaNorSuccess.
	 */
	fun getFenvaNorOption() =
			preferences.getString("selected_balance_alerts_option", "GetFenvaNorSuccess")

	fun getMortgageOption() =
			preferences.getString("selected_mortgage_option", "GetAllMortgageData")

	fun getViewPinIdemiaTokenOption() =
			preferences.getString("selected_view_pin_idemia_token_option", "GetIdemiaTokenSuccess")

	/**
	 * The default is the plain value Success.
	 */
	fun getBiometricLoginResultOption() =
			preferences.getString("selected_biometric_login_result_option", "Success")
}
