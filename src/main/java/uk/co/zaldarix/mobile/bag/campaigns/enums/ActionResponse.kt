/*
 * Lists the actions a prompt response can report. Gson reads and writes each constant as its
 * numeric string, so NotInterested travels as "8".
 */
package uk.co.zaldarix.mobile.bag.campaigns.enums

import com.google.gson.annotations.SerializedName

/**
 * intValue repeats the serialized code as an Int, and the codes are not consecutive.
 */
enum class ActionResponse(val intValue: Int) {
    @SerializedName("0")
    Unknown(0),

    @SerializedName("1")
    ApplicationSelected(1),

    @SerializedName("2")
    AskMeAgain(2),

    @SerializedName("3")
    BrochurewareBrowsed(3),

    @SerializedName("8")
    NotInterested(8),

    @SerializedName("9")
    PromptDisplayed(9),

    @SerializedName("10")
    PromptSelected(10),

    @SerializedName("12")
    QuoteGiven(12)
}
