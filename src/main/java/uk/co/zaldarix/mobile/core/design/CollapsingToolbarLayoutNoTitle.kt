/*
 * A CollapsingToolbarLayout that takes its default styling from the
 * collapsingToolbarLayoutNoTitleStyle theme attribute and adds no behaviour of its own.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout
import co.uk.Nationwide.Mobile.R

class CollapsingToolbarLayoutNoTitle(context: Context, attrs: AttributeSet?) :
    CollapsingToolbarLayout(context, attrs, R.attr.collapsingToolbarLayoutNoTitleStyle)
