/*
 * Gson maps numeric application type codes to these constants, and intValue repeats the same
 * number.
 */
package uk.co.zaldarix.mobile.bag.products.enums

import com.google.gson.annotations.SerializedName

enum class ApplicationType(val intValue: Int) {
	@SerializedName("0") None(0),
	@SerializedName("1") PersonalLoan(1),
	@SerializedName("2") HomeInsurance(2),
	@SerializedName("3") CurrentAccount(3),
	@SerializedName("4") CreditCard(4),
	@SerializedName("5") MposMortgage(5),
	@SerializedName("6") Upgrade(6),
	@SerializedName("7") MsoMortgage(7),
	/**
	 * Codes jump from 7 to 12, so 8 to 11 have no matching constant.
	 */
	@SerializedName("12") MortgageSwitcher(12),
	@SerializedName("13") CreditCardEDB(13)
}
