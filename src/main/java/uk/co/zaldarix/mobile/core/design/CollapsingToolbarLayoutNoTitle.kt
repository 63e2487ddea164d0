package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.res.ComponentAttrIds

/**
 * All styling comes from the collapsingToolbarLayoutNoTitleStyle theme attribute.
 */
class CollapsingToolbarLayoutNoTitle(context: Context, attrs: AttributeSet?) :
    CollapsingToolbarLayout(context, attrs, ComponentAttrIds.collapsingToolbarLayoutNoTitleStyle)
