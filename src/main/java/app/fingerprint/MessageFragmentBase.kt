package app.fingerprint

import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the message screens that show as a bottom sheet over the current screen (the add-payee
 * check results and suggestions): a bottom-sheet dialog fragment with the content layout given to
 * it. Dismissing or cancelling the sheet is left to the subclasses.
 */
open class MessageFragmentBase : BottomSheetDialogFragment {
    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
