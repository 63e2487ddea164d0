// Stand-in for the chat SDK's result callback (the SDK class is not in the project; the SDK is not
// served by any registry): onSuccess with the result, or onError with what went wrong.
package app.core;

public interface Callback2<T, E> {
    void onSuccess(T data);

    void onError(E error);
}
