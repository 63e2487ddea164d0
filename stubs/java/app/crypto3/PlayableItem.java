// Stand-in for the chat SDK's playable chat row (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.ui.viewholder.VoiceViewHolder: a row that plays audio
// through app.concurrency.AudioPlayer, registered with the player while it plays, and stopped here.
package app.crypto3;

public interface PlayableItem {
    void stopPlaying();
}
