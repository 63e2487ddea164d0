// Stand-in for the chat SDK's initialisation callback, under the obfuscated name that the app
// calls it by (the SDK is not served by any registry): a() when the SDK is initialised, b(ex) when
// it is not. Called on the main thread.
package x8;

public interface c_2 {
    void a();

    void b(Exception ex);
}
