/*
 * Supplies the digit keys of a passnumber keypad as eleven grid items and passes each tapped digit
 * to an attached PassnumberView. Binding writes each key's character into the button's tag, and
 * the click handler reads it back from there. Clicks are wrapped in ClickTracer begin/end calls,
 * and nothing happens until passnumberView is set.
 */
package passnumber.keypad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.net.ClickTracer
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.widget.PassnumberView

class PassnumberNumberKeyAdapter : RecyclerView.Adapter<PassnumberNumberKeyAdapter.NumberKeyViewHolder>() {
  var passnumberView: PassnumberView? = null
  private val keys: CharArray = charArrayOf('1', '2', '3', '4', '5', '6', '7', '8', '9', '0')

  fun getKeyAt(position: Int): Char {
    // Positions 0 to 8 map to '1' to '9', and any other position, including negatives, maps to
    // '0'.
    return if (position < 0 || position >= 9) keys[9] else keys[position]
  }

  override fun onBindViewHolder(
    holder: NumberKeyViewHolder,
    position: Int
  ) {
    // Position 9 is an empty gap. Position 10 then gets '0' through getKeyAt, which puts zero in
    // the middle of the bottom row of a three-column grid.
    if (position == 9) {
      holder.numberButton.visibility = View.GONE
    } else {
      val key = getKeyAt(position)
      holder.numberButton.run {
        text = key.toString()
        visibility = View.VISIBLE
        // handleNumberClick casts this tag back to Char, so every visible button must be bound
        // here first.
        tag = key
        // The spoken label is the same digit that is shown on the key.
        contentDescription = text
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): NumberKeyViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.passnumber_key_number_item, parent, false)
    return NumberKeyViewHolder(view)
  }

  override fun getItemCount(): Int {
    // Ten keys plus the hidden gap at position 9 give eleven items, numbered 0 to 10.
    return keys.size + 1
  }

  override fun getItemViewType(position: Int): Int {
    return R.layout.passnumber_key_number_item
  }

  inner class NumberKeyViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    val numberButton: Button
    private fun handleNumberClick(
      view: View,
      adapter: PassnumberNumberKeyAdapter
    ) {
      adapter.passnumberView?.addDigit(view.tag as Char)
      if (adapter.passnumberView?.cursor == 1) {
        adapter.notifyItemChanged(11)
      }
    }

    private fun onNumberClicked(
      view: View,
      adapter: PassnumberNumberKeyAdapter
    ) {
      ClickTracer.beginClick(view)
      try {
        handleNumberClick(view, adapter)
      } finally {
        ClickTracer.endClick()
      }
    }

    init {
      numberButton = ViewCompat.requireViewById<Button>(view, R.id.button)
      numberButton.setOnClickListener { view ->
        onNumberClicked(view, this@PassnumberNumberKeyAdapter)
      }
    }
  }
}
