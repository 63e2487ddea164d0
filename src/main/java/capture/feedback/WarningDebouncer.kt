package capture.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.core.j

/** Posts a brightness hint (false for too bright, true for too dark)
 * only after the same warning was seen 3 times in a row, in order to avoid too many updates
 *
 */
class WarningDebouncer {
    private val result = MutableLiveData<Boolean>()
    private var count = 0
    private var lastWarning: UserAction? = null

    fun reset() {
        count = 0
        lastWarning = null
    }

    fun getResult(): LiveData<Boolean> {
        return result
    }

    /**
     * TOO_BRIGHT is checked first, so it wins when both warnings appear in one frame. Switching
     * warnings, or a frame with neither, restarts the count. Example: bright, bright, bright posts
     * false on the third frame, and a fourth bright frame counts from 1 again.
     */
    fun update(warnings: List<UserAction>) {
        if (warnings.contains(UserAction.Document.TOO_BRIGHT)) {
            val warning = UserAction.Document.TOO_BRIGHT
            if (warning != lastWarning) {
                reset()
                lastWarning = warning
            }
            count++
            if (count < 3) {
                return
            }
            j.b(result, false)
            reset()
        } else if (warnings.contains(UserAction.Document.TOO_DARK)) {
            val warning = UserAction.Document.TOO_DARK
            if (warning != lastWarning) {
                reset()
                lastWarning = warning
            }
            count++
            if (count < 3) {
                return
            }
            j.b(result, true)
            reset()
        } else {
            reset()
        }
    }

    companion object {
        const val AMOUNT_OF_SCANS_UNTIL_POSTING = 3
    }
}
