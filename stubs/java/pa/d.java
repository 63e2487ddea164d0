// Stand-in for the chat SDK's push delivery type, under the obfuscated name that the app calls it
// by (the SDK is not served by any registry): REGULAR for a message of a conversation, PROACTIVE
// and C2M for messages that the brand sent first (read from the push payload by sdk.LiveChat).
package pa;

public enum d {
    REGULAR,
    PROACTIVE,
    C2M
}
