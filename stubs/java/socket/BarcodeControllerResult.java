// Stand-in for a chat SDK type that only names a parameter of DispatchQueue's three-argument
// constructor (the SDK class is not in the project; the SDK is not served by any registry). No
// caller uses a member of it, and DispatchQueue ignores the argument.
package socket;

public interface BarcodeControllerResult {
}
