// Stand-in for the chat SDK's chat-event listener, under the obfuscated names that the app calls
// it by (the SDK is not served by any registry). The app extends the adapter a_3 and overrides
// u(), which the SDK calls when the chat service no longer accepts the app's token (the app then
// hands a fresh one to zd.a_2.m). Called on the main thread.
package j8;

public interface a_2 {
    void u();

    /** Listener whose callbacks do nothing; the app overrides the ones it handles. */
    abstract class a_3 implements a_2 {
        @Override
        public void u() {
        }
    }
}
