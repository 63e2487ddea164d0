/*
 * A button that gets its default styling from the theme's primaryButtonStyle attribute.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import co.uk.Nationwide.Mobile.R

class PrimaryButton(context: Context, attrs: AttributeSet?) :
    AnalyticsButton(context, attrs, R.attr.primaryButtonStyle)
