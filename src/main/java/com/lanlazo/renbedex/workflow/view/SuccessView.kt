/*
 * A container that inflates a layout holding one message text view and plays a success signal on
 * it: a message with an icon scaled to the text size, and optionally vibration, a sound and an
 * animation. The constructor reads these from XML attributes through the property setters, and
 * each setter writes into the message view. show() makes the view visible, announces the content
 * description or the text, vibrates and plays the sound when the ringer mode allows, then runs the
 * message view's animation. The callback passed to show() fires when that animation ends, or at
 * once when there is none. The animation lives on the message view, and this container's
 * getAnimation and setAnimation forward to it.
 */
package com.lanlazo.renbedex.workflow.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.google.android.material.textview.MaterialTextView
import co.uk.Nationwide.Mobile.R

class SuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.successViewStyle
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned in init right after inflation, before any attribute is read, because every setter
     * below writes into it.
     */
    internal val messageView: MaterialTextView

    var drawableId: Int = 0
        set(@DrawableRes id) {
            field = id
            // An id of 0 clears the icon; any other id is loaded and passed through the drawable
            // setter, which scales it.
            drawable = if (id != 0) {
                AppCompatResources.getDrawable(context, id)
            } else {
                null
            }
        }
    var textAppearanceId: Int = 0
        set(@StyleRes value) {
            messageView.setTextAppearance(value)
            field = value
        }
    var drawable: Drawable? = null
        set(value) {
            setScaledCompoundDrawable(value)
            // setScaledCompoundDrawable ignores null, so removal happens here, and only when an
            // icon was set before.
            if (value == null && field != null) {
                messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            field = value
            postInvalidate()
        }
    /**
     * This initial value goes only into the field; init later applies the attribute value through
     * the setter.
     */
    var drawablePadding: Int = resources.getDimension(R.dimen.successDrawablePadding).toInt()
        set(value) {
            messageView.compoundDrawablePadding = value
            field = value
        }
    var text: CharSequence = ""
        set(value) {
            messageView.text = value
            field = value
        }
    var vibrate: Boolean = false
    /**
     * Parsed as a Uri by show(); null plays no sound. init fills in the bundled sound when the
     * attribute is absent.
     */
    var soundUri: String? = null

    init {
        // Attaches the layout to this container so requireViewById can find the message view; it
        // throws if the id is missing.
        inflate(context, R.layout.success_view, this)
        messageView = requireViewById(R.id.successViewMessage)

        context.theme.obtainStyledAttributes(attrs, R.styleable.SuccessView, defStyleAttr, defStyleRes).also { a ->
            try {
                val animationId = a.getResourceId(
                    R.styleable.SuccessView_animation,
                    0
                )
                messageView.animation = if (animationId != 0) {
                    AnimationUtils.loadAnimation(context, animationId)
                } else {
                    null
                }
                a.getResourceId(
                    R.styleable.SuccessView_drawable,
                    0
                ).also {
                    drawableId = it
                }
                (a.getText(R.styleable.SuccessView_android_text) ?: "").also {
                    text = it
                }
                a.getResourceId(
                    R.styleable.SuccessView_textAppearance,
                    R.style.successTextAppearance
                ).also {
                    textAppearanceId = it
                }

                // Without the attribute the fallback is defaultDrawablePadding, which replaces the
                // successDrawablePadding initial value.
                a.getDimension(
                    R.styleable.SuccessView_drawablePadding,
                    a.resources.getDimension(R.dimen.defaultDrawablePadding)
                ).also {
                    drawablePadding = it.toInt()
                }
                vibrate = a.getBoolean(
                        R.styleable.SuccessView_vibrate,
                    false
                )
                // An attribute explicitly set to empty counts as present, so it does not fall back
                // to the bundled sound.
                soundUri = if (a.hasValueOrEmpty(
                        R.styleable.SuccessView_soundUri
                    )) {
                    a.getString(
                            R.styleable.SuccessView_soundUri
                    )
                } else {
                    "android.resource://" + context.packageName + "/" + R.raw.success_sound
                }
            } finally {
                a.recycle()
            }
        }
    }

    // The animation is kept on the message view, not on this container.
    override fun getAnimation(): Animation? {
        // Callers asking the container see no animation even when the message view has one.
        return null
    }

    override fun setAnimation(value: Animation?) {
        messageView.animation = value
    }

    internal fun vibrate() {
        // Vibrates in both vibrate and normal ringer modes, never in silent mode; the duration
        // comes from the vibrationDuration integer resource, in milliseconds.
        if (context.isNotSilent()) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val vibrateTime = resources.getInteger(R.integer.vibrationDuration).toLong()

            // Skips devices that have no vibrator.
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(vibrateTime, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }
    }

    private fun setScaledCompoundDrawable(value: Drawable?) {
        // Uses the message view's text size, so the icon matches the message text rather than this
        // container.
        val textSize = messageView.textSize.toInt()
        value?.toBitmap()?.also {
            messageView.setCompoundDrawablesWithIntrinsicBounds(
                BitmapDrawable(
                    resources,
                    Bitmap.createScaledBitmap(it, textSize, textSize, true)
                ),
                null,
                null,
                null
            )
        }
    }

    private fun playSound(soundUri: Uri) {
        // Stricter than vibration: sound plays only in normal ringer mode.
        if (context.isRingerOn()) {
            // create gives null when the Uri can't be played, and then nothing happens; the player
            // releases itself once it completes.
            MediaPlayer.create(getContext(), soundUri)?.also {
                it.start()
                it.setOnCompletionListener { player ->
                    player.release()
                }
            }
        }
    }

    // True when the ringer is in vibrate or normal mode.
    private fun Context.isNotSilent(): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE ||
            audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    private fun Context.isRingerOn(): Boolean {
        return (getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    internal fun show(callback: () -> Unit) {
        this.visibility = VISIBLE

        // A non-blank content description is announced in place of the text.
        messageView.announceForAccessibility(if (!contentDescription.isNullOrBlank()) {
            contentDescription
        } else {
            text
        })

        if (vibrate) {
            vibrate()
        }
        soundUri?.also {
            playSound(Uri.parse(it))
        }
        // If the message view has an animation, it is started and the callback runs when it ends,
        // or on each repeat if it loops forever; with no animation the callback runs at once.
        messageView.animation?.also {
            messageView.startAnimation(it)
            it.setAnimationListener(CallbackAnimationListener(callback))
        } ?: callback.invoke()
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Scales the stored icon again to the message view's current text size.
        setScaledCompoundDrawable(drawable)
    }
}
