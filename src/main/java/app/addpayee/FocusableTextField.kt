package app.addpayee

/** The add-payee form field that takes the focus after the form state changes. */
enum class FocusableTextField {
    FIRST_NAME,
    BUSINESS_NAME,
    REFERENCE
}
