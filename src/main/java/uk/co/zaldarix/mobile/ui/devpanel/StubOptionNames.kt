package uk.co.zaldarix.mobile.ui.devpanel

import overdraft.viewmodel.StubbedAccountPreferences
import uk.co.zaldarix.mobile.data.PreferenceStorage

/*
 * The dev panel reads the stored stub options and the login count as properties.
 */
internal val StubbedAccountPreferences.taxOption get() = getTaxOption()
internal val StubbedAccountPreferences.biometricLoginResultOption get() = getBiometricLoginResultOption()
internal val StubbedAccountPreferences.paperlessOption get() = getPaperlessOption()
internal val StubbedAccountPreferences.fenvaNorOption get() = getFenvaNorOption()
internal val StubbedAccountPreferences.biometricSettingsOption get() = getBiometricSettingsOption()
internal val StubbedAccountPreferences.zaltaNexOption get() = getZaltaNexOption()
internal val StubbedAccountPreferences.manageOverdraftOption get() = getManageOverdraftOption()
internal val StubbedAccountPreferences.personalDetailsOption get() = getPersonalDetailsOption()
internal val StubbedAccountPreferences.viewAddressOption get() = getViewAddressOption()
internal val StubbedAccountPreferences.updateAddressOption get() = getUpdateAddressOption()
internal val StubbedAccountPreferences.cardSavingsAndCurrentAccountOption get() = getCardSavingsAndCurrentAccountOption()
internal val StubbedAccountPreferences.savingsGoalOption get() = getSavingsGoalOption()
internal val StubbedAccountPreferences.digitalInboxOption get() = getDigitalInboxOption()
internal val StubbedAccountPreferences.hidePaymentReferenceOption get() = getSelectedScanSuccess()
internal val StubbedAccountPreferences.personalLoanStatementOption get() = getPersonalLoanStatementOption()
internal val StubbedAccountPreferences.viewPinIdemiaTokenOption get() = getViewPinIdemiaTokenOption()
internal val StubbedAccountPreferences.closeAccountOption get() = getCloseAccountOption()
internal val StubbedAccountPreferences.mortgageOption get() = getMortgageOption()

internal val PreferenceStorage.loginCountFlow get() = getLoginCountFlow()
