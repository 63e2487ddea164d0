// Stand-in for the chat SDK's engagement callback, under the obfuscated name that the app calls it
// by (the SDK is not served by any registry): a() with the engagement response, or b() with the
// error type and the exception, if there is one. Called on the main thread.
package qe;

public interface a_2 {
    void a(re.a_2 response);

    void b(c_2 errorType, Exception ex);
}
