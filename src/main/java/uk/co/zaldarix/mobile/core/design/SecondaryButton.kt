package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import app.res.ComponentAttrIds

/**
 * Button using the secondary button style.
 */
class SecondaryButton(context: Context, attrs: AttributeSet?) :
    AnalyticsButton(context, attrs, ComponentAttrIds.secondaryButtonStyle)
