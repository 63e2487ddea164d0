package com.meltatec.client.android.sdk.events

import androidx.fragment.app.Fragment
import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * The event that is triggered when the current context is changed to another screen.
 * @param fragment - The fragment that is being displayed.
 */
internal class FragmentChangedEvent(
        val fragment: Fragment
) : IEvent
