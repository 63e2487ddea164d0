/*
 * Builds route strings from a campaign prompt model without navigating. buildUrl maps a
 * destination type to a route, using buildQuery for the reception page query and encodeParams to
 * form-encode it. Unknown or null types give null, while external_url and accounts_summary give an
 * empty string, so those two outcomes stay distinct.
 */
package app.marketing

import java.net.URLEncoder
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.models.BasePromptModel

/**
 * Reads the interaction id and product family from the prompt with toString, so null fields appear
 * as "null". The pairs come out in HashMap iteration order.
 */
private fun buildQuery(
    prompt: BasePromptModel,
    engagementAction: ActionResponse,
    accountIndex: Int
): String {
    return encodeParams(
        hashMapOf(
            "interactionID" to prompt.interactionID.toString(),
            "productFamily" to prompt.promptProductFamily.toString(),
            "actionResponse" to engagementAction.intValue.toString(),
            "accountIndex" to "$accountIndex"
        )
    )
}

/**
 * Parts taken from the prompt are inserted as they are, so a prompt with family "fam1" and subtype
 * "s1" under savings_product yields "savingsproductinfo/fam1/s1". Routes that embed accountIndex
 * use it unchanged, even when it is negative.
 */
fun buildUrl(
    prompt: BasePromptModel,
    destinationType: String?,
    engagementAction: ActionResponse,
    accountIndex: Int
): String? {
    return when (destinationType) {
        "reception_page" -> "receptionpage/${prompt.promptID}?${buildQuery(prompt, engagementAction, accountIndex)}"
        "help_and_contact_us" -> "helpandcontact"
        "marketing_preferences" -> "marketingpreference"
        "text_alert_settings" -> "notifications/settings"
        "paperless_settings" -> "paperlessstatements"
        "your_details" -> "personaldetails"
        "external_url" -> ""
        "savings_product_list" -> "savingsproducts/${prompt.productFamilyDestination}"
        "savings_product_family" -> "savingsproductslist"
        "savings_product" -> "savingsproductinfo/${prompt.productFamilyDestination}/${prompt.destinationSubTypeCode}"
        "non_savings_product_family" -> "nonsavingsproducts/${prompt.productFamilyDestination}"
        "non_savings_product" -> "nonsavingsproductinfo/${prompt.productFamilyDestination}/${prompt.destinationSubTypeCode}"
        "quick_balance_settings" -> "quickbalancesettings"
        "products_and_applications" -> "productsAndApplications"
        "transfer_credit_card_bal" -> "requestBalanceTransfer/${accountIndex}"
        "mortgage_switcher" -> "switchmortgagedealfromprompt"
        "overdraft" -> "manageoverdraft/startoverdraft/$accountIndex"
        "accounts_summary" -> ""
        "manage_cards" -> "cardlist"
        "manage_payees" -> "getPayees/$accountIndex"
        "amend_credit_card_limit" -> "amendcreditlimit/$accountIndex"
        "payments_hub" -> "paymentshub"
        "view_and_cancel_payments" -> "viewpayments/$accountIndex"
        "open_banking" -> "manageauthorisationslist"
        "savings_goal" -> "statement/$accountIndex/goals"
        "mortgage_options" -> "mortgageoptions"
        "impulse_saver" -> "impulsesaversettings/show"
        "device_biometrics" -> "biometrysettings"
        else -> null
    }
}

/**
 * Encodes each key and value with URLEncoder in UTF-8 form encoding, so spaces become "+", and
 * joins the pairs with "&". An empty map gives an empty string.
 */
fun encodeParams(params: Map<String, String>): String {
    return params.entries.joinToString("&") {
        "${
            URLEncoder.encode(
                it.key,
                "UTF-8"
            )
        }=${URLEncoder.encode(it.value, "UTF-8")}"
    }
}
