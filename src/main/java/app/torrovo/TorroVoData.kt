/*
 * Holds one preference row's text resources and switch state, as read by TorroVoAdapter.bind.
 */
package app.torrovo

import androidx.annotation.StringRes

/**
 * The switch defaults to visible but disabled.
 */
data class TorroVoData(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val isToggleOn: Boolean,
    val isSwitchEnabled: Boolean = false,
    val isSwitchVisible: Boolean = true,
    @StringRes val titleContentDescription: Int,
    @StringRes val subtitleContentDescription: Int,
    @StringRes val switchOnContentDescription: Int,
    @StringRes val switchOffContentDescription: Int?
)
