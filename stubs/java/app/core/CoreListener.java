// Stand-in for the chat SDK's initialisation listener of a connection request (the SDK class is not
// in the project; the SDK is not served by any registry), written from messaging/ConversationRequest
// and messaging/MessagingFacade: it is the SDK's initialisation callback x8.c_2 (a() initialised,
// b(ex) not) under the name that the request carries it by.
package app.core;

public interface CoreListener extends x8.c_2 {
}
