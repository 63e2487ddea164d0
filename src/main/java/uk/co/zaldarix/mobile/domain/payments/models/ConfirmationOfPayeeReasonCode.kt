package uk.co.zaldarix.mobile.domain.payments.models

/**
 * Why a Confirmation of Payee check answered as it did, read from the result's reasonCode. The
 * match outcomes use the scheme's four-letter reason codes; a full match carries no reason code,
 * so it is the entry whose code is null. The remaining entries are the gateway's own outcomes.
 * A code that matches no entry is treated by the caller as TechnicalError.
 */
enum class ConfirmationOfPayeeReasonCode(val code: String?) {
    Match(null),
    PartialCloseMatch("MBAM"),
    PartialCloseMatchPersonal("PAMM"),
    PartialCloseMatchBusiness("BAMM"),
    PartialPersonal("PANM"),
    PartialBusiness("BANM"),
    FailureAccountNotMatched("ANNM"),
    FailureIncorrectAccountNumber("AC01"),
    FailureInvalidCustomerReference("IVCR"),
    FailureAccountTypeNotSupported("ACNS"),
    FailureOptedOut("OPTO"),
    FailureAccountSwitched("CASS"),
    FailureSortCodeNotSupported("SCNS"),
    FailureBankNotRegistered("BANK_NOT_REGISTERED"),
    InappropriatePaymentReference("INAPPROPRIATE_REFERENCE"),
    PANTokenisationFailure("PAN_TOKENISATION_FAILURE"),
    TemporarilyBlocked("TEMPORARILY_BLOCKED"),
    PreventPaymentTempBlocked("PREVENT_PAYMENT_TEMP_BLOCKED"),
    TimeOut("TIMEOUT"),
    TechnicalError("TECHNICAL_ERROR")
}
