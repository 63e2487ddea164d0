// Stand-in for the chat SDK's dialog channel (the SDK class is not in the project; the SDK is not
// served by any registry): a dialog carries messages, or a co-browse/video (Quarara) session.
package model;

public final class DialogChannel {
    public enum Type {
        MESSAGING,
        QUARARA
    }

    private DialogChannel() {
    }
}
