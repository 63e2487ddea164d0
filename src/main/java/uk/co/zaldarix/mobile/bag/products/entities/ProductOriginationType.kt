/*
 * Gson maps each origination type to its numeric code, and every constant's intValue equals its
 * serialized name.
 */
package uk.co.zaldarix.mobile.bag.products.entities

import com.google.gson.annotations.SerializedName

enum class ProductOriginationType(val intValue: Int) {
	@SerializedName("0") None(0),
	@SerializedName("1") InstantAccess(1),
	@SerializedName("2") LimitedAccess(2),
	@SerializedName("3") CashIsa(3),
	@SerializedName("4") FixedTerm(4)
}
