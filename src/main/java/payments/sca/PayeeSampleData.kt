/*
 * Builds fixed in-memory lists of single, regular and linked payees through three factory
 * functions that pass their arguments straight into the payment models. Entries vary mainly in
 * description and reference, with empty, null and text values alongside numeric ones. Ids 401 and
 * 116 appear in all three lists, but not always with the same name, account or reference.
 */
package payments.sca

import java.time.LocalDateTime
import app.payments.models.SingleAndRegularPayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.RegularPayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel

/**
 * Arguments are positional up to lastPaymentDate, in the order id, name, payeeType, description,
 * accountNumber, sortCode, referenceNumber. Every entry names lastPaymentDate, so the now()
 * default is never used here. Id 102 has an empty description and 103 a null one, 104 has an empty
 * reference and 105 a null one, and 107 and 108 carry text in the reference field.
 */
val singlePayees = listOf(
    singlePayee("401", "Mandate 3", "Single", "Boiler Service", "24522222", "232522", "256444", lastPaymentDate = LocalDateTime.of(2023, 1, 27, 12, 0)),
    singlePayee("101", "Robin Carter", "Single", "Information", "1011111", "101111", "12345678", lastPaymentDate = LocalDateTime.of(2023, 2, 23, 12, 0)),
    singlePayee("102", "Mandate 4", "Single", "", "22222222", "222222", "3245718", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("103", "Mandate 1", "Single", null, "22222222", "222222", "782439783", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("104", "Mandate 5", "Single", "Something 2", "22222222", "222222", "", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("105", "Mandate 6", "Single", "Something 2", "22222222", "222222", null, lastPaymentDate = LocalDateTime.of(2023, 3, 19, 12, 0)),
    singlePayee("106", "Mandate 7", "Single", "Something 2", "22222222", "222222", "72386837", lastPaymentDate = LocalDateTime.of(2023, 4, 21, 12, 0)),
    singlePayee("107", "Mandate 8", "Single", "Something 2", "22222222", "222222", "Payee on CoP SRD", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("108", "Mandate 9", "Single", "Something 2", "22222222", "222222", "CoP SRD error", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("109", "Mandate 10", "Single", "Something 2", "22222222", "222222", "432456172", lastPaymentDate = LocalDateTime.of(2023, 2, 25, 12, 0)),
    singlePayee("110", "Mandate 11", "Single", "Something 2", "22222222", "222222", "758642", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("111", "Mandate Oliver grant mandate long name 2525", "Single", "Something 2", "22222222", "222222", "2837729", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("112", "Mandate 2524", "Single", "Something 2", "22222222", "222222", "282672", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("113", "Mandate 2436", "Single", "Something 2", "22222222", "222222", "674522", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("114", "Mandate 73241", "Single", "Something 2", "22222222", "222222", "2223415", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("115", "Peter Marsh", "Single", "Pete", "63728546", "125437", "9781236487", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
    singlePayee("116", "Daniel Brook", "Single", "Dan", "87263748", "542794", "51678273", lastPaymentDate = LocalDateTime.of(2022, 1, 21, 12, 0)),
)

/**
 * Arguments follow regularPayee's order, so the account number comes before the reference and the
 * sort code comes after the payee type. For id 116 this gives account 87263748, reference 256444
 * and sort code 542794.
 */
val regularPayees = listOf(
    regularPayee(
        "116", "Mandate 3", "87263748", "256444",
        "Regular", "542794", "Boiler Service", "Pre-confirmation message"
    ),

    regularPayee(
        "401", "Daniel Brook", "24522222", "51678273",
        "Regular", "232522", "Dan", "Pre-confirmation message"
    ),

    regularPayee(
        "404", "Morgan", "24522442", "51687273",
        "Regular", "232512", "Alan", "Pre-confirmation message"
    ),
)

/**
 * Uses linkedPayee, whose argument order matches regularPayee's except that it has no
 * pre-confirmation message.
 */
val payees = listOf(
    linkedPayee("401", "Mandate 3", "24522222", "256467", "Single", "232522", "Boiler Service"),
    linkedPayee("116", "Mandate 4", "87263748", "256444", "Regular", "542794", "Boiler Service"),
)

fun regularPayee(
    payeeId: String?,
    payeeName: String?,
    accountNumber: String?,
    reference: String?,
    payeeType: String?,
    sortCode: String?,
    description: String?,
    preConfirmationMessage: String?
): RegularPayeeModel {
    // Every argument is passed by position and has the type String?, so the order at each call
    // site must match this parameter list.
    return RegularPayeeModel(
        payeeId,
        payeeName,
        accountNumber,
        reference,
        payeeType,
        sortCode,
        description,
        preConfirmationMessage
    )
}

fun linkedPayee(
    payeeId: String?,
    payeeName: String?,
    accountNumber: String?,
    reference: String?,
    payeeType: String?,
    sortCode: String?,
    description: String?,
): SingleAndRegularPayeeModel {
    // Seven String? values are passed by position, in the same order as the parameters.
    return SingleAndRegularPayeeModel(
        payeeId,
        payeeName,
        accountNumber,
        reference,
        payeeType,
        sortCode,
        description
    )
}

/**
 * Only id is required. Omitted fields become null, frictionWarning false and canEditReference
 * true, and lastPaymentDate takes the current time at the moment of the call.
 */
fun singlePayee(
    id: String,
    name: String? = null,
    payeeType: String? = null,
    description: String? = null,
    accountNumber: String? = null,
    sortCode: String? = null,
    referenceNumber: String? = null,
    frictionWarning: Boolean = false,
    canEditReference: Boolean = true,
    cantEditReferenceReason: String? = null,
    lastPaymentDate: LocalDateTime = LocalDateTime.now()
): SinglePayeeModel {
    // Every model gets the same fixed bankName, whatever the other arguments are.
    return SinglePayeeModel(
        id = id,
        name = name,
        payeeType = payeeType,
        description = description,
        accountNumber = accountNumber,
        sortCode = sortCode,
        referenceNumber = referenceNumber,
        frictionWarning = frictionWarning,
        canEditReference = canEditReference,
        cantEditReferenceReason = cantEditReferenceReason,
        lastPaymentDate = lastPaymentDate,
        bankName = "Barclays Bank plc"
    )
}
