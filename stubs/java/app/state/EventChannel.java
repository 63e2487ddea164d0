// Stand-in for the chat SDK's event channel that messaging/MessagingFacade.startSession hands to
// the controller (the SDK class is not in the project; the SDK is not served by any registry): the
// chat-event listener j8.a_2 under the name that the facade uses.
package app.state;

public interface EventChannel extends j8.a_2 {
}
