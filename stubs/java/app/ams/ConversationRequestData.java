// Stand-in for the chat SDK's notice of a failed conversation request (the SDK class is not in the
// project; the SDK is not served by any registry), written from app.messaging3.NewConversationRequest:
// the request's id, the temporary conversation it was to replace (its owner), the brand and the
// local key (target) of the conversation.
package app.ams;

public class ConversationRequestData {
    public long requestId;
    public String ownerId;
    public String brandId;
    public String conversationKey;
}
