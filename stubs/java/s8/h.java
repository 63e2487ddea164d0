// Stand-in for the chat SDK's two-way result callback, under the obfuscated name that the app
// calls it by (the SDK is not served by any registry): onSuccess with the result, or onError with
// what went wrong. The SDK calls it on the main thread.
package s8;

public interface h<T, E> {
    void onSuccess(T data);

    void onError(E error);
}
