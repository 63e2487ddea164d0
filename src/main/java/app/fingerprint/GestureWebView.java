/*
 * Cordova system web view that handles touch itself while setScreenReaderRunning(true) is in
 * effect. In that mode it intercepts touches and feeds them to a GestureDetectorCompat. Drags
 * scroll with scrollBy, flings call flingScroll, and moves are pinned to the x where the touch
 * began. onScrollChanged keeps two edge flags that onScroll reads to stop scrolling past the
 * content. Numeric keyboards are widened to accept a decimal point, and evaluateScript runs page
 * JavaScript without a result callback.
 */
package app.fingerprint;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;

import org.apache.cordova.engine.SystemWebView;

/**
 * WebView that handles scroll and fling gestures itself while a screen reader is running.
 */
public class GestureWebView extends SystemWebView implements GestureDetector.OnGestureListener {
    public GestureDetectorCompat gestureDetector;
    public boolean screenReaderRunning;
    /**
     * Starts true; onFling sets it false so that onTouchEvent consumes exactly one later event and
     * then sets it true again.
     */
    public boolean interceptPending = true;

    public float lastTouchX;
    /**
     * Set in onScrollChanged: canScrollDown is true once the scroll top passes the content bottom
     * minus the view height, and canScrollUp is true while the top is negative.
     */
    public boolean canScrollDown;
    public boolean canScrollUp;

    public GestureWebView(Context context) {
        this(context, null);
    }

    public GestureWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );

        this.setScrollContainer(true);
        this.setLayoutParams(params);

        // This view is the listener, so the gesture callbacks below receive the events that
        // onTouchEvent feeds in.
        this.gestureDetector = new GestureDetectorCompat(context, this);
    }

    // helper methods
    public void evaluateScript(String str) {
        evaluateJavascript(str, null);
    }

    /*
        Overrides from Android GestureDetector.OnGestureListener class
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false has no effect here, because onTouchEvent ignores the detector's return
        // value.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) { }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Example: a drag with distanceY 30 while canScrollDown is true is consumed without
        // moving; with the flag false, scrollBy(0, 30) runs.
        if (
            (distanceY > 0. && this.canScrollDown) ||
            (distanceY < 0. && this.canScrollUp)
        ) {
            // past an edge: consume the scroll without moving further
            return true;
        }

        // The int casts truncate, so a distance of 2.7 scrolls 2 pixels.
        this.scrollBy((int) distanceX, (int) distanceY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The cast happens before the sign change, so velocityY 1500.9 becomes -1500.
        this.flingScroll((int) velocityX, -(int) velocityY);
        // the next touch event is consumed
        this.interceptPending = false;
        return true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Example: content height 1000 at scale 2.0 gives 2000; minus a height of 800 leaves 1200,
        // so a scroll top of 1250 sets canScrollDown.
        canScrollDown = t > ((int) Math.floor(getContentHeight() * getScale())) - getHeight();
        canScrollUp = t < 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no screen reader running, every event goes straight to the default handling.
        if (this.screenReaderRunning) {
            this.gestureDetector.onTouchEvent(event);

            // keep moves at the x position where the touch started
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only x is replaced, so the default handling sees purely vertical movement
                    // from the starting x.
                    event.setLocation(lastTouchX, event.getY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel events are consumed and reach neither the default handling nor the
                    // fling check below.
                    return true;
            }

            if (!this.interceptPending) {
                this.interceptPending = true;

                // consume the event
                return true;
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the screen reader runs, touches are taken from child views and routed through
        // onTouchEvent here.
        return this.screenReaderRunning;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo pOutAttrs) {
        InputConnection returnValue = super.onCreateInputConnection(pOutAttrs);

        // Numeric fields also accept a decimal point.
        int numberClass = (pOutAttrs.inputType & InputType.TYPE_CLASS_NUMBER);
        // The class bits are masked with TYPE_CLASS_NUMBER (2), and any input whose masked class
        // equals 2 gets the decimal flag added.
        if (numberClass == InputType.TYPE_CLASS_NUMBER) {
            pOutAttrs.inputType = pOutAttrs.inputType | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        return returnValue;
    }

    /*
        Setters
     */
    public void setIsScreenReaderRunning(boolean status) {
        // CordovaFragment.setScreenReaderRunning forwards its flag here.
        this.screenReaderRunning = status;
    }
}
