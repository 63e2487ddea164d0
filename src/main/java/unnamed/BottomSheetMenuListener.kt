package unnamed

/**
 * What a [BottomSheetFragmentMenu] reports: the option chosen (its position and text), or that the
 * sheet was dismissed with no choice.
 */
interface BottomSheetMenuListener {
    fun onOptionSelected(position: Int, text: String)

    fun onDismissed()
}
