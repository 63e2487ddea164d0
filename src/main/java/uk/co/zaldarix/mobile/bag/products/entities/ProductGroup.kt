/*
 * Gson reads and writes each product group as the quoted number in its serialized name, and
 * intValue holds that same number for use in code.
 */
package uk.co.zaldarix.mobile.bag.products.entities

import com.google.gson.annotations.SerializedName

enum class ProductGroup(val intValue: Int) {
	@SerializedName("0") CurrentAccount(0),
	@SerializedName("1") CreditCard(1),
	@SerializedName("2") CardSavings(2),
	@SerializedName("3") NonCardSavings(3),
	@SerializedName("4") MySave(4),
	@SerializedName("5") TaxFreeSavings(5),
	@SerializedName("6") Mortgage(6),
	@SerializedName("7") PersonalLoan(7)
}
