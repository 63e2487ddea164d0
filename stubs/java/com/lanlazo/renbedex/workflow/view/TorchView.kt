// Stand-in for the capture SDK's TorchView (the SDK is not served by the registry): the torch
// button. A tap asks for the torch to be switched (torchEvents gives the state asked for); the icon
// follows the torch's actual state, observed with observeTorchEvents, with the on and off drawables
// set here. release stops following it.
package com.lanlazo.renbedex.workflow.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class TorchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val requests = MutableLiveData<Boolean>()
    private var torchOn = false
    private var onDrawableId = 0
    private var offDrawableId = 0
    private var followed: LiveData<Boolean>? = null
    private val stateObserver = Observer<Boolean?> { on -> showState(on == true) }

    /** The torch state asked for by a tap. */
    val torchEvents: LiveData<Boolean>
        get() = requests

    init {
        setOnClickListener { requests.value = !torchOn }
    }

    fun setTorchOnDrawableId(@DrawableRes drawableId: Int) {
        onDrawableId = drawableId
        showState(torchOn)
    }

    fun setTorchOffDrawableId(@DrawableRes drawableId: Int) {
        offDrawableId = drawableId
        showState(torchOn)
    }

    fun observeTorchEvents(lifecycleOwner: LifecycleOwner, torchState: LiveData<Boolean>) {
        followed?.removeObserver(stateObserver)
        followed = torchState
        torchState.observe(lifecycleOwner, stateObserver)
    }

    fun release() {
        followed?.removeObserver(stateObserver)
        followed = null
    }

    private fun showState(on: Boolean) {
        torchOn = on
        val id = if (on) onDrawableId else offDrawableId
        if (id != 0) setImageDrawable(ContextCompat.getDrawable(context, id))
    }
}
