/*
 * Maps a context-menu item to cut, copy or paste by its standard Android ID, returning UNKNOWN for
 * anything else. Declaration order matters, because ClipboardEventModel serialises the ordinal.
 */
package com.meltatec.client.android.sdk.collection.collectors.clipboard

import android.view.MenuItem

enum class ClipEventType {
    COPY,
    PASTE,
    CUT,
    UNKNOWN;

    companion object {
        fun getEventType(item: MenuItem): ClipEventType {
            return when(item.itemId) {
                android.R.id.cut -> CUT
                android.R.id.copy -> COPY
                android.R.id.paste -> PASTE
                else -> UNKNOWN
            }
        }

    }
}
