/*
 * Lists residential statuses as codes 0 to 5 that Gson reads through @SerializedName, and each
 * intValue equals its serialized name.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class ResidentialStatus(val intValue: Int) {
    @SerializedName("0")
    OwnerOccupier(0),
    @SerializedName("1")
    CouncilTenant(1),
    @SerializedName("2")
    Renting(2),
    @SerializedName("3")
    WithParents(3),
    @SerializedName("4")
    LivingWithFriendsRelations(4),
    @SerializedName("5")
    Other(5)
}
