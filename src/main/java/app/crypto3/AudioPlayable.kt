package app.crypto3

/**
 * Something that is playing audio and can be stopped, as PlayingAudioManager tracks it.
 */
interface AudioPlayable {
    fun stop()
}
