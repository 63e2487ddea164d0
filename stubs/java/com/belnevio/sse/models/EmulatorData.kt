// Stand-in for the device-risk SDK (InMobile/MME): the emulator check result (score and the
// emulator it points at).
package com.belnevio.sse.models

class EmulatorData {

    enum class EmulatorType(val emulatorName: String) {
        ANDROID_STUDIO("Android Studio"),
        BLUE_STACKS("BlueStacks"),
        GENYMOTION("Genymotion"),
        NOX_PLAYER("Nox Player"),
    }

    private var score = 0
    private var type: EmulatorType? = null

    val emulatorScore: Int
        get() = score

    val emulatorName: String?
        get() = type?.emulatorName

    fun setEmulatorScore(score: Int) {
        this.score = score
    }

    fun setEmulatorType(type: EmulatorType) {
        this.type = type
    }
}
