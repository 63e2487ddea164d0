/*
 * Lists employment statuses as codes 0 to 6 that Gson reads from JSON through @SerializedName, and
 * intValue holds the same number as an Int.
 */
package uk.co.zaldarix.mobile.bag.accounts.enums

import com.google.gson.annotations.SerializedName

enum class EmploymentStatus(val intValue: Int) {
    @SerializedName("0")
    FullTime(0),
    @SerializedName("1")
    PartTime(1),
    @SerializedName("2")
    SelfEmployed(2),
    @SerializedName("3")
    NotEmployed(3),
    @SerializedName("4")
    Homemaker(4),
    @SerializedName("5")
    Retired(5),
    @SerializedName("6")
    Student(6)
}
