package app.util3

/**
 * The phone lines the app offers, each with the number shown and dialled (number, phoneNumber or
 * c()): the call line that error dialogs dial, and the support lines of the call-us screens.
 */
enum class ContactType(val number: String) {
    Call("0800 000 0000"),
    SupportUk("0800 000 0000"),
    SupportAbroad("+44 20 7946 0018");

    val phoneNumber: String
        get() = number

    fun c(): String = number
}
