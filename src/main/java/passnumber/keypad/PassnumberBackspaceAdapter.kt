/*
 * Shows a single backspace key for a passnumber keypad and forwards its clicks to the attached
 * PassnumberView, which must be assigned before any click has an effect. The key is hidden while
 * the view's cursor is at zero or no view is attached. After a delete empties the entry, the
 * adapter rebinds its only item so the key disappears.
 */
package passnumber.keypad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.net.ClickTracer
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.widget.PassnumberView

class PassnumberBackspaceAdapter : RecyclerView.Adapter<PassnumberBackspaceAdapter.BackspaceViewHolder>() {
  var passnumberView: PassnumberView? = null

  override fun onBindViewHolder(
    holder: BackspaceViewHolder,
    position: Int
  ) {
    // A missing view counts as cursor 0, so the key stays hidden until a PassnumberView with at
    // least one digit is attached.
    holder.backspaceButton.visibility = if ((passnumberView?.cursor ?: 0) <= 0) View.GONE else View.VISIBLE
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BackspaceViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.passnumber_key_backspace_item, parent, false)
    return BackspaceViewHolder(view)
  }

  override fun getItemCount(): Int {
    // This is always one item, which is why the click handler can refresh it at position 0.
    return 1
  }

  override fun getItemViewType(position: Int): Int {
    return R.layout.passnumber_key_backspace_item
  }

  inner class BackspaceViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    val backspaceButton: LinearLayout
    private fun handleBackspaceClick(
      view: View,
      adapter: PassnumberBackspaceAdapter
    ) {
      adapter.passnumberView?.run {
        deleteDigit()
        // The visibility rule only runs on bind, so without this rebind the key would stay visible
        // once the last digit is deleted.
        if (cursor == 0) {
          adapter.notifyItemChanged(0)
        }
      }
    }

    private fun onBackspaceClicked(
      view: View,
      adapter: PassnumberBackspaceAdapter
    ) {
      // endClick sits in finally so that every beginClick is paired with it, even when handling
      // the click throws.
      ClickTracer.beginClick(view)
      try {
        handleBackspaceClick(view, adapter)
      } finally {
        ClickTracer.endClick()
      }
    }

    init {
      backspaceButton = ViewCompat.requireViewById<LinearLayout>(view, R.id.button)
      backspaceButton.setOnClickListener { view ->
        onBackspaceClicked(view, this@PassnumberBackspaceAdapter)
      }
    }
  }
}
