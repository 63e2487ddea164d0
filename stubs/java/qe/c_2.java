// Stand-in for the chat SDK's engagement error types, under the obfuscated name that the app calls
// it by (the SDK is not served by any registry): why an engagement request (pe.a_2) failed.
package qe;

public enum c_2 {
    NOT_INITIALIZED,
    NO_NETWORK,
    CSDS_ERROR,
    IDP_ERROR,
    REQUEST_ERROR,
    PARAMETER_MISSING
}
