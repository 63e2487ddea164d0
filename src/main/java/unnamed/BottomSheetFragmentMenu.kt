package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet listing text options, one row each; a tap reports the row to the listener and
 * closes the sheet, and closing it any other way reports a dismissal.
 */
class BottomSheetFragmentMenu : BottomSheetDialogFragment() {

    private var listener: BottomSheetMenuListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val options = requireArguments().getStringArrayList(ARG_OPTIONS).orEmpty()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, padding, 0, padding)
            options.forEachIndexed { position, text ->
                addView(TextView(context).apply {
                    this.text = text
                    setPadding(padding * 2, padding, padding * 2, padding)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setOnClickListener {
                        val chosen = listener
                        listener = null
                        dismiss()
                        chosen?.onOptionSelected(position, text)
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet restored after recreation has lost its listener, so it has nothing to report to.
        if (listener == null) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
        listener = null
    }

    companion object {
        private const val ARG_OPTIONS = "options"

        fun newInstance(options: List<String>, listener: BottomSheetMenuListener) = BottomSheetFragmentMenu().apply {
            arguments = Bundle().apply { putStringArrayList(ARG_OPTIONS, ArrayList(options)) }
            this.listener = listener
        }
    }
}
