package payments.payeedetails;

/**
 * Declares no members; a final, empty class with only the implicit constructor.
 */
public final class PayeeDetailsModule {
}
