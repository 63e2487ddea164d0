// Stand-in for the chat SDK's response context type (the SDK class is not in the project; the SDK is
// not served by any registry): messaging/SessionStateProvider only names it as a parameter and calls
// none of its members.
package app.response;

public interface ResponseContext {
}
