package setup

import android.content.Context
import android.widget.ArrayAdapter
import co.uk.Nationwide.Mobile.R

/** The accounts offered in the round-up saver's From and To drop-downs, one label per row. */
class ImpulseSaverAccountAdapter(context: Context, labels: List<String>) :
    ArrayAdapter<String>(context, R.layout.frequency_dropdown_item, labels)
