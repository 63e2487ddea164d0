/*
 * Names the request kinds; getAll returns a new array of all six constants in declaration order.
 */
package messaging;

public enum RequestType {

    GET_CLOCK, QUERY_MESSAGES, SUBSCRIBE, UN_SUBSCRIBE, GET_USER, UPDATE_CONVERSATION_FIELD;

    public static RequestType[] getAll() {
        RequestType[] types = new RequestType[]{
                GET_CLOCK, QUERY_MESSAGES, SUBSCRIBE, UN_SUBSCRIBE, GET_USER, UPDATE_CONVERSATION_FIELD
        };
        return types;
    }
}
