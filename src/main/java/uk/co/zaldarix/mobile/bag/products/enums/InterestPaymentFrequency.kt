/*
 * Gson maps interest payment frequency codes 0 to 2 onto these constants.
 */
package uk.co.zaldarix.mobile.bag.products.enums

import com.google.gson.annotations.SerializedName

enum class InterestPaymentFrequency(val intValue: Int) {
	@SerializedName("0") None(0),
	@SerializedName("1") Monthly(1),
	@SerializedName("2") Annually(2)
}
