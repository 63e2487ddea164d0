package com.meltatec.client.android.sdk.events

import androidx.fragment.app.DialogFragment
import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * An event that carries a dialog fragment.
 * @param fragment A dialog fragment
 */
internal class DialogFragmentEvent(
        val fragment: DialogFragment
) : IEvent
