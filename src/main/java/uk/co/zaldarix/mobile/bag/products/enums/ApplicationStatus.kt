/*
 * Gson maps status codes to constants; NotStarted takes -1, outside the 0 to 3 run the others
 * fill.
 */
package uk.co.zaldarix.mobile.bag.products.enums

import com.google.gson.annotations.SerializedName

enum class ApplicationStatus(val intValue: Int) {
	@SerializedName("0") Incomplete(0),
	@SerializedName("1") Complete(1),
	@SerializedName("2") Cancelled(2),
	@SerializedName("3") Submitted(3),
	@SerializedName("-1") NotStarted(-1)
}
