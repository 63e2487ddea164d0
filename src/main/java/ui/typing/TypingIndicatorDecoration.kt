package ui.typing

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.concurrency.ApiClientProvider
import co.uk.Nationwide.Mobile.R
import transforms.ImageTransform

/**
 * `ItemDecoration` for conversation list.
 *
 * Used to draw 'typing' message entry while the agent is preparing the message on the
 * conversation view.
 *
 * `TypingIndicatorDecoration` is the `ItemDecoration` that draws the 'typing' entry at the
 * bottom of the conversation view according to it's state (agent typing status).
 */
class TypingIndicatorDecoration : RecyclerView.ItemDecoration() {

    // root view of the typing indicator (avatar and "..." animation)
    private var typingIndicatorView: View? = null

    // avatar's image view
    private lateinit var avatarView: ImageView

    /**
     * Assigned together with avatarView on the first onDraw and used only after that.
     */
    private lateinit var ellipsisView: ImageView
    private var isTyping: Boolean = false
    private var ellipsisAnimation: AnimationDrawable? = null

    /**
     * The ellipsis frames are stepped by hand in drawEllipsis on each draw, using uptime millis.
     */
    private var frameIndex: Int = 0
    private var lastFrameTime: Long = 0
    /**
     * Empty means no URL is known yet, so the first inflate in onDraw skips loading.
     */
    private var avatarUrl: String = ""

    /**
     * 'Visualize' typing progress indicator (the '...' animation) using current data state (agent
     * typing status - `isTyping`). The indicator view is inflated on the first call.
     *
     * @param c `Canvas` instance to be passed to draw method.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val adapter = parent.adapter ?: return

        // Inflated, measured and laid out once, using the parent's size at the first draw.
        if (typingIndicatorView == null) {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false: the view is never added to the parent and is only drawn onto
            // the canvas.
            typingIndicatorView = inflater.inflate(R.layout.typing_indicator, parent, false)
            avatarView = typingIndicatorView!!.findViewById(R.id.agentAvatar)

            // initially we might know the agent avatar URL already
            // we should load the image immediately in this case
            if (avatarUrl.length > 0) {
                loadAvatar(avatarView, avatarUrl)
            }

            ellipsisView = typingIndicatorView!!.findViewById(R.id.typingIndicator)
            ellipsisAnimation = ellipsisView.drawable as? AnimationDrawable

            // The measured height here is what getItemOffsets reserves below the last item.
            layoutIndicator(typingIndicatorView!!, parent)
        }

        // Returning here also skips parent.invalidate, so the redraw loop stops while the agent is
        // not typing.
        if (!isTyping) {
            ellipsisView.visibility = View.GONE
            return
        }

        ellipsisView.visibility = View.VISIBLE

        val layoutManager = parent.layoutManager
        // Null when the last item is off-screen or the adapter is empty; then nothing is drawn.
        val lastView = layoutManager?.findViewByPosition(adapter.itemCount - 1)

        if (lastView != null) {
            c.save()
            // Moves the origin to the last item's bottom, into the space reserved by
            // getItemOffsets.
            c.translate(0f, lastView.bottom.toFloat())
            drawEllipsis(c)
            c.restore()
        }

        // as the binding is programmatical, if necessary, the UI
        // needs to be manually invalidated to show changes
        parent.invalidate()
    }

    /**
     * Override `getItemOffsets` method in order to change it's dimensions(which is 0 if not
     * overriden. It actually updates container's height, so RecyclerView fits to it, not causing
     * UI glitches.
     *
     * @param outRect fake 'rectangle' indicates offset to be set - has implicit size of typing
     * indicator type.
     * @param view view to which offset will be set.
     * @param parent parent `ViewGroup` where offset will be used with.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        if (parent.adapter == null) {
            return
        }

        val position = parent.getChildAdapterPosition(view)

        // Only the last adapter position, and only while typing, gets extra bottom space.
        if (!isTyping || position != parent.adapter!!.itemCount - 1) {
            outRect.bottom = 0
            return
        }

        val indicatorHeight = typingIndicatorView?.height ?: 0
        val delta = 2
        // For example, an indicator 48 px high reserves 50 px.
        outRect.bottom = indicatorHeight + delta
    }

    private fun drawEllipsis(canvas: Canvas) {
        val currentTime = SystemClock.uptimeMillis()
        val anim = ellipsisAnimation ?: return
        
        val frameDuration = anim.getDuration(frameIndex)
        // With a 300 ms frame switched at uptime 1000, the next frame shows from 1301. Because
        // lastFrameTime starts at 0, the first draw advances at once.
        if (lastFrameTime + frameDuration < currentTime) {
            lastFrameTime = currentTime
            // Wraps around. With 3 frames the index runs 0, 1, 2, 0.
            frameIndex = (frameIndex + 1) % anim.numberOfFrames

            // Replaces the view's drawable with a single frame. ellipsisAnimation keeps the full
            // list of frames.
            ellipsisView.setImageDrawable(anim.getFrame(frameIndex))
        }

        typingIndicatorView!!.draw(canvas)
    }

    private fun layoutIndicator(view: View, parent: RecyclerView) {
        // Inflating with a parent normally supplies params; this covers the case where none were
        // set.
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        // Width matches the parent exactly; height is unspecified so the indicator keeps its
        // natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Parent padding is subtracted. For example, 1080 px wide with 16 px on each side leaves
        // 1048 px for the child.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)
        // Placed at the origin; position comes from the canvas translation in onDraw.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Enable or disable 'typing' indicator. The agent avatar URL is passed with the second
     * parameter: `agentAvatarUrl`. If the indicator view already exists and the agent is typing,
     * the avatar is loaded immediately, during this method's execution.
     *
     * @param agentIsTyping informs if agent is typing or not.
     * @param agentAvatarUrl agent avatar URL.
     */
    fun setAgentTyping(agentIsTyping: Boolean, agentAvatarUrl: String) {
        this.isTyping = agentIsTyping
        // Stored even when not typing, so a later first inflate can load it.
        this.avatarUrl = agentAvatarUrl

        // if typingIndicator was lazily initialized yet and at the same time, agent has set
        // 'typing' state to enabled, then agent should still attempt to load the avatar
        if (typingIndicatorView != null && agentIsTyping) {
            loadAvatar(avatarView, agentAvatarUrl)
        }
    }

    /**
     * With specified `uriStr` will load the image and set it to the `avatarView`. If `uriStr`
     * is empty, a tinted placeholder is shown instead.
     *
     * @param avatarView to execute 'Load' on.
     * @param uriStr avatar image URL.
     */
    private fun loadAvatar(avatarView: ImageView, uriStr: String) {
        if (uriStr.isNullOrEmpty()) {
            avatarView.setImageResource(R.drawable.avatar_placeholder)
            avatarView.setColorFilter(
                ContextCompat.getColor(avatarView.context, R.color.avatarTint),
                PorterDuff.Mode.MULTIPLY,
            )

            return
        }

        // The placeholder shows while the remote image loads.
        avatarView.setImageResource(R.drawable.avatar_placeholder)
        // reset previously applied color filter
        avatarView.colorFilter = null

        ApiClientProvider.getClient(avatarView.context)
            .load(uriStr)
            .fit()
            .transform(ImageTransform())
            .into(avatarView)
    }
}
