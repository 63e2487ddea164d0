// Stand-in for the chat SDK's logout listener, under the obfuscated name that the app calls it by
// (the SDK is not served by any registry): a() when the logout finished, b() when it failed.
// Called on the main thread.
package ae;

public interface a_2 {
    void a();

    void b();
}
