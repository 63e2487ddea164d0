// Stand-in for ML Kit's FaceDetection under its obfuscated name (ML Kit is not served by the
// registry): a gives a face detector with the options.
package g8;

public final class c_2 {
    private c_2() {
    }

    public static d a(e options) {
        return new d(options);
    }
}
