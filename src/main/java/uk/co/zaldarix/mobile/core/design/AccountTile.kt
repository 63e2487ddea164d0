/*
 * Builds an account summary card as a custom view from one inflated card layout and fills it
 * either from XML attributes at construction or later through updateAccountTile. Both paths follow
 * the same rule: optional text sets its view and shows the section holding it, and a missing value
 * hides that section. The view setters are private properties that write into the binding. Text
 * colours and the card background depend on setEnabledState. Callers attach behaviour through the
 * setOn…Listener methods, and applyFontScaleLayout rewires constraints for the slim variant.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.util2.toSpanned
import co.uk.Nationwide.Mobile.R
import app.binding.CardContentBinding

/***
 * Custom view for account tile
 * Creates a tile depending on the type of account
 */
class AccountTile @JvmOverloads constructor(
    context: Context, // current context
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the card content becomes a child of this
     * ConstraintLayout. Every accessor and setter below reaches the views through this binding.
     */
    private val binding: CardContentBinding = CardContentBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so binding is ready
     * here. Moving this block above binding would make setValues read an uninitialized property.
     */
    init {
        setValues(attrs)
    }

    /**
     * Reads every accountTile attribute once and applies it. A null string leaves the text already
     * in the inflated layout, while sections with optional content are shown or hidden depending
     * on whether a value was given.
     */
    private fun setValues(attrs: AttributeSet?) {
        // Obtain the styled attributes from the XML definition
        val styledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.accountTile
        )

        // The finally block recycles the TypedArray even if applying a value throws, because it
        // must be released exactly once after use.
        try {
            // Retrieve values from attributes
            val accountType =
                styledAttributes.getString(R.styleable.accountTile_accountType)
            val accountTypeContentDescription =
                styledAttributes.getString(R.styleable.accountTile_accountTypeContentDescription)
            val accountBalance =
                styledAttributes.getString(R.styleable.accountTile_accountBalance)
            val accountBalanceContentDescription =
                styledAttributes.getString(R.styleable.accountTile_accountBalanceContentDescription)
            val accountBalanceInfo =
                styledAttributes.getString(R.styleable.accountTile_accountBalanceInfo)
            val accountBalanceInfoContentDescription =
                styledAttributes.getString(R.styleable.accountTile_accountBalanceInfoContentDescription)
            val accountSortAccountNumber =
                styledAttributes.getString(R.styleable.accountTile_accountSortAccountNumber)
            val accountSortAccountNumberContentDescription =
                styledAttributes.getString(R.styleable.accountTile_accountSortAccountNumberContentDescription)
            val accountBadge =
                styledAttributes.getString(R.styleable.accountTile_accountBadge)
            val accountBadgeContentDescription =
                styledAttributes.getString(R.styleable.accountTile_accountBadgeContentDescription)
            val accountDisabledBadge =
                styledAttributes.getString(R.styleable.accountTile_accountDisabledBadge)
            val accountDisabledBadgeContentDescription =
                styledAttributes.getString(R.styleable.accountTile_accountDisabledBadgeContentDescription)
            // A default of 0 doubles as "not given": below, 0 hides the indicator, so a tile
            // cannot show a visible zero-progress bar from XML.
            val indicatorProgress =
                styledAttributes.getInt(R.styleable.accountTile_indicatorProgress, 0)
            val indicatorProgressContentDescription =
                styledAttributes.getString(R.styleable.accountTile_indicatorProgressContentDescription)
            val accountDetailsInfoCta =
                styledAttributes.getString(R.styleable.accountTile_accountDetailsInfoCta)
            val accountDetailsInfoCtaContentDescription =
                styledAttributes.getString(R.styleable.accountTile_accountDetailsInfoCtaContentDescription)
            val hyperLinkText =
                styledAttributes.getString(R.styleable.accountTile_hyperLinkText)
            val hyperLinkContentDescription =
                styledAttributes.getString(R.styleable.accountTile_hyperLinkContentDescription)
            // Both colours use 0 as the "not given" default and are applied only when non-zero.
            // Fully transparent black, which is 0, therefore cannot be set through these
            // attributes.
            val tileBackgroundColor =
                styledAttributes.getColor(R.styleable.accountTile_tileBackgroundColor, 0)
            val detailsDividerColor =
                styledAttributes.getColor(R.styleable.accountTile_detailsDividerColor, 0)
            val detailedView =
                styledAttributes.getBoolean(R.styleable.accountTile_detailedView, false)
            // Tiles are enabled unless the attribute says otherwise, and setEnabledState is always
            // called with this value at the end.
            val isEnabled =
                styledAttributes.getBoolean(R.styleable.accountTile_enabled, true)
            val accountTileContentDescription =
                styledAttributes.getString(R.styleable.accountTile_accountTileContentDescription)
            val usedInRecyclerView =
                styledAttributes.getBoolean(R.styleable.accountTile_usedInRecyclerView, false)
            val isSolvaVikLayoutEnabled =
                styledAttributes.getBoolean(R.styleable.accountTile_solvaVikLayoutEnabled, false)
            // getResourceId returns 0 when the attribute is absent, and the checks below treat 0
            // as "no button list".
            val resourceId =
                styledAttributes.getResourceId(R.styleable.accountTile_impulseTopUpButtonList, 0)

            // Without a list the top-up row is hidden. With a list, this block does not change the
            // row's visibility, so it keeps the visibility from the layout.
            if (resourceId == 0) {
                this.solvaVikLayout.visibility = View.GONE
            } else {
                // Retrieve the string array from the resource ID
                val impulseTopUpButtonList =
                    styledAttributes.resources.getStringArray(resourceId)

                // Only three buttons take labels. Extra array entries are ignored, and with a
                // two-entry array the third button keeps its layout text.
                val buttons = listOf(topUpBtn1, topUpBtn2, topUpBtn3)

                buttons.forEachIndexed { index, button ->
                    if (index < impulseTopUpButtonList.size) {
                        button.text =
                            impulseTopUpButtonList[index]
                        // The spoken label is built from the text just set, for example a label of
                        // "10" is read as "Save 10".
                        button.contentDescription =
                            "Save ${button.text}"
                    }
                }
            }

            // The quick-save row appears only when a button list exists and the
            // solvaVikLayoutEnabled flag is true. Either one alone hides it.
            if (resourceId != 0 && isSolvaVikLayoutEnabled) {
                this.quickSaveLayout.visible()
            } else {
                this.quickSaveLayout.gone()
            }

            // Set values
            if (accountType != null) {
                // Goes through the private accountType property, which writes to the summary row's
                // accountName view.
                this.accountType =
                    accountType
            }
            if (accountTypeContentDescription != null) {
                this.accountTypeText.contentDescription =
                    accountTypeContentDescription
            }
            if (accountBalance != null) {
                this.accountBalance =
                    accountBalance
            }
            if (accountBalanceContentDescription != null) {
                this.accountBalanceText.contentDescription =
                    accountBalanceContentDescription
            }
            if (accountBalanceInfo != null) {
                this.accountBalanceInfo =
                    accountBalanceInfo
                // The balance info line takes space only when it has text.
                this.accountBalanceInfoText.visible()
            } else {
                this.accountBalanceInfoText.gone()
            }
            if (accountBalanceInfoContentDescription != null) {
                this.accountBalanceInfoText.contentDescription =
                    accountBalanceInfoContentDescription
            }
            if (accountSortAccountNumber != null) {
                this.accountSortAccountNumber =
                    accountSortAccountNumber
                this.accountSortAccountNumberText.visible()
            } else {
                this.accountSortAccountNumberText.gone()
            }
            if (accountSortAccountNumberContentDescription != null) {
                this.accountSortAccountNumberText.contentDescription =
                    accountSortAccountNumberContentDescription
            }
            if (accountBadge != null) {
                this.accountBadge =
                    accountBadge
                this.badgeLayout.visible()
            } else {
                this.badgeLayout.gone()
            }
            if (accountBadgeContentDescription != null) {
                this.accountBadgeText.contentDescription =
                    accountBadgeContentDescription
            }
            if (accountDisabledBadge != null) {
                this.accountDisabledBadge =
                    accountDisabledBadge
                this.disabledBadgeLayout.visible()
            } else {
                this.disabledBadgeLayout.gone()
            }
            if (accountDisabledBadgeContentDescription != null) {
                this.accountDisabledBadgeText.contentDescription =
                    accountDisabledBadgeContentDescription
            }
            // The accountInfoCTA setter also hides the whole CTA group when the string is empty,
            // so an empty attribute keeps the group hidden even though this line makes ctaText
            // visible.
            if (accountDetailsInfoCta != null) {
                this.accountInfoCTA =
                    accountDetailsInfoCta
                this.accountDetailsCtaText.visible()
            } else {
                this.accountDetailsCtaText.gone()
            }
            if (accountDetailsInfoCtaContentDescription != null) {
                this.accountDetailsCtaText.contentDescription =
                    accountDetailsInfoCtaContentDescription
            }
            if (hyperLinkText != null) {
                this.hyperLinkInfo =
                    hyperLinkText
                this.hyperLinkLayout.visible()
            } else {
                this.hyperLinkLayout.gone()
            }
            if (hyperLinkContentDescription != null) {
                this.hyperLinkInfoText.contentDescription =
                    hyperLinkContentDescription
            }
            if (accountTileContentDescription != null) {
                this.binding.summaryRow.contentLayout.contentDescription =
                    accountTileContentDescription
            }
            // In a recycler the row is made non-clickable, presumably so taps reach the list item.
            // A later setOnAccountDetailsMoreInfoSectionClickListener call makes it clickable
            // again, because View.setOnClickListener sets clickable.
            this.binding.actionRow.isClickable =
                !usedInRecyclerView
            // The value is passed on unchanged to setProgressCompat, so it must fit the
            // indicator's max, which is 100 unless the layout changes it.
            if (indicatorProgress != 0) {
                this.progressIndicatorValue =
                    indicatorProgress
                this.progressIndicator.visible()
            } else {
                this.progressIndicator.gone()
            }
            if (indicatorProgressContentDescription != null) {
                this.progressIndicator.contentDescription =
                    indicatorProgressContentDescription
            }
            if (tileBackgroundColor != 0) {
                this.tileBackgroundColor =
                    tileBackgroundColor
            }
            if (detailsDividerColor != 0) {
                this.detailsDividerColor =
                    detailsDividerColor
            }
            // Only the true case is applied here. A tile built from XML is never switched out of
            // detailed mode by this method.
            if (detailedView) {
                this.setDetailedView(detailedView)
            }
            // Default state is enable
            this.setEnabledState(isEnabled)
        } finally {
            styledAttributes.recycle()
        }
    }

    /**
     * Clickable Hyperlink TextView
     */
    val hyperLinkInfoText: TextView
        get() = this.binding.footerRow.hyperlinkInfo

    /**
     * The listener sits on the whole hyperlink card, not just the text, so any tap on the card
     * fires the callback.
     */
    fun setOnHyperlinkClickListener(callback: () -> Unit) {
        this.binding.footerRow.materialCardHyperlink.setOnClickListener {
            callback()
        }
    }

    /**
     * Only the close icon triggers this callback. Hiding the hyperlink card is left to the caller,
     * for example through updateAccountTile with hyperLinkText null.
     */
    fun setOnHyperlinkCloseIconClickListener(callback: () -> Unit) {
        this.binding.footerRow.hyperlinkCloseIcon.setOnClickListener {
            callback()
        }
    }

    /**
     * Attaching a listener makes actionRow clickable again even if isUsedInRecyclerView turned
     * clickability off. Call this before setting that flag if the row must stay inert.
     */
    fun setOnAccountDetailsMoreInfoSectionClickListener(callback: () -> Unit) {
        this.binding.actionRow.setOnClickListener {
            callback()
        }
    }

    /**
     * The callback gets the tapped view, so callers can anchor UI such as a popup to it.
     */
    fun setOnImpulseSaveSettingsClickListener(callback: (View) -> Unit) {
        this.quickSaveLayout.setOnClickListener {
            callback(it)
        }
    }

    // Each top-up button reports its position in the list
    fun setOnSolvaVikButtonsClickListener(callback: (Int) -> Unit) {
        // Indices 0 to 2 match the order the labels were assigned in setValues and
        // updateAccountTile. The fourth button has its own listener in
        // setOnSolvaVikOthersClickListener.
        val buttons = listOf(topUpBtn1, topUpBtn2, topUpBtn3)
        buttons.forEachIndexed { index, button ->
            button.setOnClickListener {
                callback(index)
            }
        }
    }

    fun setOnSolvaVikOthersClickListener(callback: () -> Unit) {
        this.topUpBtn4.setOnClickListener {
            callback()
        }
    }

    fun setOnSolvaVikSettingsClickListener(callback: () -> Unit) {
        this.solvaVikSettings.setOnClickListener {
            callback()
        }
    }

    fun setOnQuickSaveButtonClickListener(callback: (View) -> Unit) {
        this.binding.statusRow.quickSaveButton.setOnClickListener {
            callback(it)
        }
    }

    /**
     * Shows the detail block and switches the sort-code style. In detailed mode the badge is
     * hidden even if a badge text was set earlier.
     */
    fun setDetailedView(showDetailedView: Boolean) {
        with(this.binding.summaryRow) {
            if (showDetailedView) {
                this.detailView.visibility = View.VISIBLE
                this.badge.visibility = View.GONE
                accountSortCodeAccountNumber.setTextAppearance(R.style.detailedSortCode)
                // The colour is set after setTextAppearance because applying a style can replace
                // the text colour. Reversing these lines would lose the enabled colour.
                accountSortCodeAccountNumber.setTextColor(ContextCompat.getColor(accountSortCodeAccountNumber.context,R.color.textEnabled))
            } else {
                this.detailView.visibility = View.GONE
                // Leaves the badge's visibility as it is, so a badge hidden by detailed mode stays
                // hidden until a badge value is set again.
                accountSortCodeAccountNumber.setTextAppearance(R.style.defaultSortCode)
            }
        }
    }


    /**
     * Sets the enabled flag on the four summary texts and recolours them through
     * setTextColorsEnabled. It then picks the card background from tileEnabled or tileDisabled,
     * which replaces any card colour set before.
     */
    fun setEnabledState(isEnabled: Boolean) {
        with(this.binding.summaryRow) {
            accountName.isEnabled =isEnabled
            accountBalance.isEnabled = isEnabled
            accountBalanceText.isEnabled = isEnabled
            accountSortCodeAccountNumber.isEnabled = isEnabled
            setTextColorsEnabled(isEnabled)
        }
        if (isEnabled) {
            this.binding.cardRoot.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.tileEnabled
                )
            )
            // Both branches pass isEnabled through, so the action row's enabled state always
            // matches the tile.
            this.binding.actionRow.isEnabled = isEnabled
        } else {
            this.binding.cardRoot.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.tileDisabled
                )
            )
            this.binding.actionRow.isEnabled = isEnabled
        }
    }

    /**
     * All four summary texts switch together between the textEnabled and textDisabled colours.
     * Passing a null theme resolves the colours without theme attributes.
     */
    fun setTextColorsEnabled(isEnabled: Boolean) {
        with(this.binding.summaryRow) {
            if (isEnabled) {
                accountName.setTextColor(ResourcesCompat.getColor(resources, R.color.textEnabled, null))
                accountBalance.setTextColor(ResourcesCompat.getColor(resources, R.color.textEnabled, null))
                accountBalanceText.setTextColor(ResourcesCompat.getColor(resources, R.color.textEnabled, null))
                accountSortCodeAccountNumber.setTextColor(ResourcesCompat.getColor(resources, R.color.textEnabled, null))
            } else {
                accountName.setTextColor(ResourcesCompat.getColor(resources, R.color.textDisabled, null))
                accountBalance.setTextColor(ResourcesCompat.getColor(resources, R.color.textDisabled, null))
                accountBalanceText.setTextColor(ResourcesCompat.getColor(resources, R.color.textDisabled, null))
                accountSortCodeAccountNumber.setTextColor(ResourcesCompat.getColor(resources, R.color.textDisabled, null))
            }
        }
    }

    /**
     * Every argument has a default, so callers name only what they need. Null here does not mean
     * "keep": each optional section whose value is null is hidden, while null name, balance and
     * content descriptions leave the current text. Colours and progress follow the same
     * 0-means-absent rule as setValues.
     */
    @Suppress("longMethod", "complexMethod", "CyclomaticComplexity", "CognitiveComplexMethod")
    fun updateAccountTile(
        accountType: String? = null,
        accountTypeContentDescription: String? = null,
        accountBalance: String? = null,
        accountBalanceContentDescription: String? = null,
        accountBalanceInfo: String? = null,
        accountBalanceInfoContentDescription: String? = null,
        accountSortAccountNumber: String? = null,
        accountSortAccountNumberContentDescription: String? = null,
        accountBadge: String? = null,
        accountBadgeContentDescription: String? = null,
        accountDisabledBadge: String? = null,
        accountDisabledBadgeContentDescription: String? = null,
        accountInfoCtaText: String? = null,
        accountInfoCtaTextContentDescription: String? = null,
        hyperLinkText: String? = null,
        hyperLinkTextContentDescription: String? = null,
        accountTileContentDescription: String? = null,
        isUsedInRecyclerView: Boolean = false,
        indicatorProgress: Int = 0,
        indicatorProgressContentDescription: String? = null,
        topUpButtonList: Array<String>? = null,
        tileBackgroundColor: Int = 0,
        detailsDividerColor: Int = 0,
        isEnabled: Boolean = true,
        isDetailedView: Boolean = false,
        isSolvaVikEnabled: Boolean = false,
        isSlim: Boolean = false,
        hasQuickSave: Boolean = false
    ) {
        // The slim layout is applied before any values so the new constraints and text appearances
        // are in place before the text is set. Nothing reverses it if a later call passes isSlim
        // false.
        if (isSlim) {
            applyFontScaleLayout()
        }
        // Set values
        if (accountType != null) {
            this.accountType =
                accountType
        }
        if (accountTypeContentDescription != null) {
            this.accountTypeText.contentDescription =
                accountTypeContentDescription
        }
        if (accountBalance != null) {
            this.accountBalance =
                accountBalance
        }
        if (accountBalanceContentDescription != null) {
            this.accountBalanceText.contentDescription =
                accountBalanceContentDescription
        }
        if (accountBalanceInfo != null) {
            this.accountBalanceInfo = accountBalanceInfo
            this.accountBalanceInfoText.visible()
            // The spacer appears only for slim tiles that show balance info. Without info both are
            // hidden together.
            this.slimSpacer.visibility = if (isSlim) View.VISIBLE else View.GONE
        } else {
            this.accountBalanceInfoText.gone()
            this.slimSpacer.gone()
        }
        if (accountBalanceInfoContentDescription != null) {
            this.accountBalanceInfoText.contentDescription =
                accountBalanceInfoContentDescription
        }
        if (accountSortAccountNumber != null) {
            this.accountSortAccountNumber =
                accountSortAccountNumber
            this.accountSortAccountNumberText.visible()
        } else {
            this.accountSortAccountNumberText.gone()
        }
        if (accountSortAccountNumberContentDescription != null) {
            this.accountSortAccountNumberText.contentDescription =
                accountSortAccountNumberContentDescription
        }
        if (accountBadge != null) {
            this.accountBadge =
                accountBadge
            this.badgeLayout.visible()
        } else {
            this.badgeLayout.gone()
        }
        if (accountBadgeContentDescription != null) {
            this.accountBadgeText.contentDescription =
                accountBadgeContentDescription
        }
        if (accountDisabledBadge != null) {
            this.accountDisabledBadge = accountDisabledBadge
            this.disabledBadgeLayout.visible()
        } else {
            this.disabledBadgeLayout.gone()
        }
        if (accountDisabledBadgeContentDescription != null) {
            this.accountDisabledBadgeText.contentDescription =
                accountDisabledBadgeContentDescription
        }
        if (accountInfoCtaText != null) {
            this.accountInfoCTA = accountInfoCtaText
            this.accountDetailsCtaText.visible()
        } else {
            // Unlike setValues, a missing CTA hides the whole CTA group, not just its text.
            this.binding.headerRow.ctaGroup.gone()
            this.accountDetailsCtaText.gone()
        }
        if (accountInfoCtaTextContentDescription != null) {
            this.accountDetailsCtaText.contentDescription =
                accountInfoCtaTextContentDescription
        }
        if (hyperLinkText != null) {
            this.hyperLinkInfo =
                hyperLinkText
            this.hyperLinkLayout.visible()
        } else {
            this.hyperLinkLayout.gone()
        }
        if (hyperLinkTextContentDescription != null) {
            this.hyperLinkInfoText.contentDescription =
                hyperLinkTextContentDescription
        }
        if (accountTileContentDescription != null) {
            this.binding.summaryRow.contentLayout.contentDescription =
                accountTileContentDescription
        }
        // Recomputed on every call, so omitting the argument makes the row clickable again.
        this.binding.actionRow.isClickable =
            !isUsedInRecyclerView
        if (indicatorProgress != 0) {
            this.progressIndicatorValue =
                indicatorProgress
            this.progressIndicator.visible()
        } else {
            this.progressIndicator.gone()
        }
        if (indicatorProgressContentDescription != null) {
            this.progressIndicator.contentDescription =
                indicatorProgressContentDescription
        }
        if (tileBackgroundColor != 0) {
            this.tileBackgroundColor =
                tileBackgroundColor
        }
        if (detailsDividerColor != 0) {
            this.detailsDividerColor =
                detailsDividerColor
        }
        // Default state is enable
        this.setEnabledState(isEnabled)

        if (isDetailedView) {
            this.setDetailedView(isDetailedView)
        }

        // Quick-save and the top-up row are mutually exclusive: hasQuickSave shows quick-save and
        // hides the buttons, otherwise the buttons show. With the feature off, both are hidden.
        if (isSolvaVikEnabled) {
            if (hasQuickSave) {
                this.quickSaveLayout.visible()
                this.solvaVikLayout.gone()
            } else {
                this.solvaVikLayout.visible()
                this.quickSaveLayout.gone()
                // Buttons beyond the list are hidden rather than left as they were. With a
                // two-entry list, buttons 1 and 2 are labelled and shown, and button 3 is gone.
                if (topUpButtonList != null) {
                    val buttons = listOf(topUpBtn1, topUpBtn2, topUpBtn3)
                    buttons.forEachIndexed { index, button ->
                        if (index < topUpButtonList.size) {
                            button.text = topUpButtonList[index]
                            button.contentDescription = "Save ${button.text}"
                            button.visible()
                        } else {
                            button.gone()
                        }
                    }
                } else {
                    // With no list all three labelled buttons are hidden, while topUpBtn4 and the
                    // settings icon keep their visibility.
                    val buttons = listOf(topUpBtn1, topUpBtn2, topUpBtn3)
                    for (button in buttons) {
                        button.gone()
                    }
                }
            }
        } else {
            // Hides both rows regardless of topUpButtonList or hasQuickSave.
            this.solvaVikLayout.gone()
            this.quickSaveLayout.gone()
        }
    }

    /**
     * Consolidated private setter functions
     */
    private var accountType: String
        get() = binding.summaryRow.accountName.text.toString()

        set(value) {
            // This and the following private properties make the binding's views the only storage.
            // Getters read back the current view text, and setters write straight into the view.
            this.binding.summaryRow.accountName.text = value
        }

    private var accountBalance: String
        get() = binding.summaryRow.accountBalance.text.toString()

        set(value) {
            this.binding.summaryRow.accountBalance.text = value
        }

    private var accountBalanceInfo: String
        get() = binding.summaryRow.accountBalanceText.text.toString()

        set(value) {
            this.binding.summaryRow.accountBalanceText.text = value
        }

    private var accountSortAccountNumber: String
        get() = binding.summaryRow.accountSortCodeAccountNumber.text.toString()

        set(value) {
            this.binding.summaryRow.accountSortCodeAccountNumber.text = value
        }

    private var accountBadge: String
        get() = binding.summaryRow.badgeText.text.toString()

        set(value) {
            this.binding.summaryRow.badgeText.text = value
        }

    private var accountDisabledBadge: String
        get() = binding.summaryRow.disabledBadgeText.text.toString()

        set(value) {
            this.binding.summaryRow.disabledBadgeText.text = value
        }

    private var accountInfoCTA: String
        get() = binding.headerRow.ctaText.text.toString()

        /**
         * Writing an empty string hides the CTA group, and any other value shows it, so the
         * group's visibility always follows the last text set here.
         */
        private set(value) {
            this.binding.headerRow.ctaText.text = value
            this.binding.headerRow.ctaGroup.visibility =
                if (value.isEmpty()) GONE else VISIBLE
        }

    /**
     * The getter returns 0 instead of reading the view, so only the setter has any effect. The
     * same holds for the divider colour, progress value and hyperlink properties below.
     */
    private var tileBackgroundColor: Int
        get() = 0

        set(value) {
            this.binding.contentLayout.setBackgroundColor(value)
        }

    private var detailsDividerColor: Int
        get() = 0

        set(value) {
            // Only the header row's divider gets this colour.
            this.binding.headerRow.divider.setDividerColor(value)
        }

    private var progressIndicatorValue: Int
        get() = 0

        set(value) {
            // The false argument sets progress without animation, so the bar jumps straight to the
            // value.
            this.progressIndicator.setProgressCompat(value, false)
        }

    private var hyperLinkInfo: String
        get() = ""

        set(value) {
            // The text goes through toSpanned before display, so the TextView holds the converted
            // result rather than the raw string. The getter returns an empty string and does not
            // read it back.
            this.hyperLinkInfoText.text = toSpanned(value)
        }

    @Suppress("unused")
    fun setOnBottomCTASectionClickListener(callback: () -> Unit) {
        // The click target is the header row's bottom CTA section, which is separate from
        // actionRow and its recycler clickability flag.
        this.binding.headerRow.bottomCtaSection.setOnClickListener {
            callback()
        }
    }

    /**
     * Declared as member extensions, so gone() and visible() are callable only inside this class
     * or inside a scope that has an AccountTile receiver.
     */
    fun View.gone() {
        visibility = View.GONE
    }

    fun View.visible() {
        visibility = View.VISIBLE
    }

    /**
     * These read-only accessors expose the binding's views, so callers can adjust views directly.
     * Each access resolves through the binding, so no references are cached.
     */
    val accountTypeText: TextView
        get() = this.binding.summaryRow.accountName

    val accountBalanceText: TextView
        get() = this.binding.summaryRow.accountBalance

    val accountBalanceInfoText: TextView
        get() = this.binding.summaryRow.accountBalanceText

    val accountSortAccountNumberText: TextView
        get() = this.binding.summaryRow.accountSortCodeAccountNumber

    val accountBadgeText: TextView
        get() = this.binding.summaryRow.badgeText

    val accountDisabledBadgeText: TextView
        get() = this.binding.summaryRow.disabledBadgeText

    val accountDetailsCtaText: TextView
        get() = this.binding.headerRow.ctaText

    /**
     * The top-up row lives in the details row, while the quick-save row lives in the status row,
     * which is why updateAccountTile toggles them separately.
     */
    val solvaVikLayout: ConstraintLayout
        get() = this.binding.detailsRow.constraintLayoutSolvaVik

    val quickSaveLayout: ConstraintLayout
        get() = this.binding.statusRow.constraintLayoutQuickSave

    val badgeLayout: CardView
        get() = this.binding.summaryRow.badge

    val disabledBadgeLayout: CardView
        get() = this.binding.summaryRow.disabledBadge

    val hyperLinkLayout: MaterialCardView
        get() = this.binding.footerRow.materialCardHyperlink

    val progressIndicator: LinearProgressIndicator
        get() = this.binding.summaryRow.linearIndicator


    val slimSpacer: Space
        get() = this.binding.summaryRow.slimSpacer

    val solvaVikSettings: AppCompatImageView
        get() = this.binding.detailsRow.solvaVikSettings

    /**
     * The three primary buttons share the label and index logic, and the secondary fourth button
     * is wired only through setOnSolvaVikOthersClickListener.
     */
    val topUpBtn1: PrimaryButton
        get() = this.binding.detailsRow.btnTopUp1
    val topUpBtn2: PrimaryButton
        get() = this.binding.detailsRow.btnTopUp2
    val topUpBtn3: PrimaryButton
        get() = this.binding.detailsRow.btnTopUp3
    val topUpBtn4: SecondaryButton
        get() = this.binding.detailsRow.btnTopUp4

    /**
     * Rewires the summary row for the slim tile. It treats the display as large if either the user
     * font scale or the current density exceeds the device's stable density. It then reattaches
     * the name, balance, sort code and info views to named anchors and applies slim text styles.
     */
    fun applyFontScaleLayout() {
        val configuration = resources.configuration
        val fontScale = configuration.fontScale
        // Measures how far the display size setting has enlarged the UI. For example, a densityDpi
        // of 480 against a stable 420 gives about 1.14, which counts as large.
        val displayScale =
            resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEVICE_STABLE
        val isLargeFont = fontScale > 1.0f || displayScale > 1.0f
        val dimens16 = resources.getDimension(R.dimen.slimTileRadius)

        binding.cardRoot.radius = dimens16

        val accountType = binding.summaryRow.accountName
        val accountTypeConstraint = accountType.layoutParams as ConstraintLayout.LayoutParams
        if (isLargeFont) {
            // -1 is ConstraintLayout's unset value. It clears the anchor so the name can stretch
            // to the parent's end when large text needs the width.
            accountTypeConstraint.endToStart = -1
            accountTypeConstraint.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            accountTypeConstraint.endToStart = R.id.nameEndAnchor
        }
        // Reassigning layoutParams makes the view request a new layout with the edited
        // constraints. Editing the object alone would not take effect until something else
        // triggered a layout.
        accountType.layoutParams = accountTypeConstraint
        accountType.setTextAppearance(R.style.slimAccountName)

        val accountBalance = binding.summaryRow.accountBalance
        val accountBalanceConstraint = accountBalance.layoutParams as ConstraintLayout.LayoutParams
        if (isLargeFont) {
            // For large text, the balance drops below the bottom anchor onto its own line instead
            // of sitting between the anchors.
            accountBalanceConstraint.topToBottom = R.id.balanceBottomAnchor
        } else {
            accountBalanceConstraint.topToTop = R.id.balanceTopAnchor
            accountBalanceConstraint.bottomToBottom = R.id.balanceBottomAnchor
            accountBalanceConstraint.startToStart = -1
            // The top padding is cleared only in the normal-size case, so the balance fits between
            // the two anchors.
            accountBalance.setPadding(accountBalance.paddingLeft, 0, accountBalance.paddingRight, accountBalance.paddingBottom)
        }
        accountBalance.layoutParams = accountBalanceConstraint
        accountBalance.setTextAppearance(R.style.slimAccountBalance)

        val accountNumber = binding.summaryRow.accountSortCodeAccountNumber
        val accountNumberConstraint = accountNumber.layoutParams as ConstraintLayout.LayoutParams
        // The sort code is placed below and end-aligned to the balance top anchor in both font
        // cases.
        accountNumberConstraint.topToBottom = R.id.balanceTopAnchor
        accountNumberConstraint.endToEnd = R.id.balanceTopAnchor
        accountNumber.layoutParams = accountNumberConstraint
        accountNumber.setTextAppearance(R.style.slimSortCode)

        val accountDetails = binding.summaryRow.accountBalanceText
        val accountDetailsConstraint = accountDetails.layoutParams as ConstraintLayout.LayoutParams
        // The balance info line is hung from its own anchor, so its position does not depend on
        // where the balance moved above.
        accountDetailsConstraint.topToBottom = R.id.balanceInfoTopAnchor
        accountDetails.layoutParams = accountDetailsConstraint
        accountDetails.setTextAppearance(R.style.slimBalanceInfo)
    }
}
