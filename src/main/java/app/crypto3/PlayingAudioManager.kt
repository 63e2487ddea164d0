/*
 * Tracks which audio items are playing so that only one plays at a time. Items are added only
 * through addPlayingAndStopOthers, which stops everything tracked first, so the set holds at most
 * one entry. Stopping an item calls its stop method and then drops it from the set. Every change
 * logs the set's contents.
 */
package app.crypto3

import app.logging2.EvdeDexLog

class PlayingAudioManager() {

    /**
     * A HashSet matches items by equals and hashCode, so adding an equal item again keeps one
     * entry.
     */
    private val playing: MutableSet<AudioPlayable> = HashSet()

    private fun addPlaying(audioPlayable: AudioPlayable) {
        EvdeDexLog.getInstance().debug(TAG, "addPlaying: adding " + audioPlayable)
        playing.add(audioPlayable)
        EvdeDexLog.getInstance().debug(TAG, toString())
    }

    /**
     * stopAll runs before adding, so any previously tracked playable is stopped and removed first.
     */
    fun addPlayingAndStopOthers(audioPlayable: AudioPlayable) {
        EvdeDexLog.getInstance().debug(TAG, "addPlayingAndStopOthers: adding $audioPlayable")
        stopAll()
        addPlaying(audioPlayable)
    }

    fun removePlaying(audioPlayable: AudioPlayable) {
        EvdeDexLog.getInstance().debug(TAG, "removePlaying: removing $audioPlayable")

        playing.remove(audioPlayable)
        EvdeDexLog.getInstance().debug(TAG, toString())
    }
    fun stopAll() {
        for (playable in playing) {
            stopPlaying(playable)
        }
        EvdeDexLog.getInstance().debug(TAG, toString())
    }

    /**
     * Calls stop on the item before removing it, and removePlaying logs the resulting state.
     */
    fun stopPlaying(audioPlayable: AudioPlayable) {
        EvdeDexLog.getInstance().debug(TAG, "stopPlaying: stopping and removing $audioPlayable")
        audioPlayable.stop()
        removePlaying(audioPlayable)
    }

    override fun toString(): String {
        return "Currently in list " + playing.size + " items. " + playing
    }

    companion object {
        private const val TAG = "PlayingAudioManager"
    }
}
