// Stand-in for the chat SDK's structured-content carousel pager (the SDK class is not in the
// project; the SDK is not served by any registry), written from the project's calls
// (app/viewbuilder/ViewBuilderVisitor, app/gallery): a ViewPager whose height, when not fixed,
// wraps its tallest page, so a carousel of cards takes the cards' height in a message list.
package com.evdedex.lp_structured_content.ui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

open class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            var tallest = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                tallest = maxOf(tallest, child.measuredHeight)
            }
            if (tallest > 0) heightSpec = MeasureSpec.makeMeasureSpec(tallest, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
