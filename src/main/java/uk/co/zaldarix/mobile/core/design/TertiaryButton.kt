/*
 * Button extending AnalyticsButton whose only constructor passes the theme attribute
 * tertiaryButtonStyle as its default style.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import co.uk.Nationwide.Mobile.R

class TertiaryButton : AnalyticsButton {
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, R.attr.tertiaryButtonStyle)
}
