/*
 * Builds the option sections shown for one account: each section is a header plus a list of items,
 * and each item holds a title and a click handler that navigates somewhere. getAccountSections is
 * the entry point. It branches on the account's group type to a credit card, savings or current
 * account builder, and those builders combine smaller per-topic helpers. Feature flags are read
 * when sections are built, which decides what is shown, and in one handler they are also read at
 * click time. Click handlers only capture the account index or number. They call private
 * navigation extensions in the companion object, which use the injected navigator.
 */
package accounts.options.nav

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.account.ui.MoreAccountOptions
import app.account.ui.MoreAccountOptionsItem
import app.navigation2.Navigator2
import app.support.FeatureFlagResolver
import app.util3.savingsTypes
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Injected holder of the three collaborators every builder method uses. Strings come from the
 * application context and are resolved when a section is built, so titles are fixed once a list is
 * returned. The navigator is only used later, inside click handlers, and flags are read at both
 * stages.
 */
@StabilityInferred(parameters = 0)
class AccountOptionsBuilder @Inject constructor(
    @ApplicationContext private val context: Context,
    private val navigator: Navigator2,
    private val featureFlags: FeatureFlagResolver,
) {

    /**
     * Returns one section, either the savings tool section or the plain account information
     * section. It never returns both, so the rename item is absent whenever savingsGoalExist is
     * true.
     */
    fun getAccountInformationSection(
        accountModel: AccountModel,
        savingsGoalExist: Boolean
    ): MoreAccountOptions {
        // With a goal present, only the manage-goal item is added. There is no impulse saver item
        // and no rename item, so the section header becomes the saving tool header.
        return if (savingsGoalExist) {
            getSavingsToolSection(
                accountModel.accountIndex,
                addSolvaVik = false,
                addSavingsGoal = true,
                addManageSavingsGoal = true
            )
        } else {
            MoreAccountOptions(
                header = context.getString(R.string.account_options_account_information),
                items = getAccountInformationOptions(accountModel.accountIndex, accountModel.accountDescription)
            )
        }
    }

    /**
     * Single-item list with the rename entry. The current description is shown as the subtitle and
     * may be null. Callers concatenate extra items onto this list or wrap it in their own section.
     */
    fun getAccountInformationOptions(
        accountIndex: Int,
        accountDescription: String?,
    ) = listOf(
        MoreAccountOptionsItem(
            title = context.getString(R.string.account_options_change_account_name),
            subTitle = accountDescription,
            label = context.getString(R.string.account_options_rename),
            clickListener = { navigateToChangeAccountName(accountIndex) }
        )
    )

    fun getManageCardsOptions(accountNumber: String) = listOf (
        MoreAccountOptionsItem(
            title = "Manage your credit card",
            clickListener = { navigateToManageCards(accountNumber) },
            icon = R.drawable.ic_chevron_right
        )
    )

    /**
     * Both items capture the same accountIndex. Which screen the first one opens is decided only
     * when it is clicked, by a flag check inside navigateToAmendCreditLimit.
     */
    fun getCreditLimitOptions(accountIndex: Int) = listOf(
        MoreAccountOptionsItem(
            title = context.getString(R.string.account_options_amend_your_credit_limit),
            icon = R.drawable.ic_chevron_right,
            clickListener = { navigateToAmendCreditLimit(accountIndex) }
        ),
        MoreAccountOptionsItem(
            title = context.getString(R.string.account_options_limit_increase_notifications),
            icon = R.drawable.ic_chevron_right,
            clickListener = { navigateToCreditLimitNotifications(accountIndex) }
        )
    )

    /**
     * Used by the current account and credit card builders. Unlike getStatementsSection, the
     * paperless item here is always present and only the documents item depends on the
     * DigitalVault flag, so the list holds one or two items.
     */
    fun getStatementOptions(accountNumber: String) = listOfNotNull(
        if (featureFlags.isFeatureEnabled(FeatureFlag.DigitalVault)) {
            MoreAccountOptionsItem(
                title = context.getString(R.string.account_options_statements_documents),
                icon = R.drawable.ic_chevron_right,
                clickListener = { navigateToVaultDocuments(accountNumber) }
            )
        } else {
            // listOfNotNull drops this entry, so with the flag off the list is just the paperless
            // settings item.
            null
        },
        MoreAccountOptionsItem(
            title = context.getString(R.string.account_options_paperless_settings),
            icon = R.drawable.ic_chevron_right,
            clickListener = { navigateToVaultPaperlessSettings() }
        )
    )

    /**
     * Used by the savings builders. The interest and tax item is always last and always present,
     * so the section is never empty. For example, with DigitalVault off and
     * isPaperlessStatementSettings false, the result has exactly one item.
     */
    fun getStatementsSection(
        accountNumber: String,
        accountIndex: Int,
        isPaperlessStatementSettings: Boolean,
    ): MoreAccountOptions {
        val category = context.getString(R.string.account_options_statements)
        val statementOptions = buildList {
            if (featureFlags.isFeatureEnabled(FeatureFlag.DigitalVault)) {
                add(
                    MoreAccountOptionsItem(
                        title = context.getString(R.string.account_options_statements_documents),
                        icon = R.drawable.ic_chevron_right,
                        clickListener = { navigateToStatementDocuments(accountNumber) }
                    )
                )
            }
            // The savings builders pass true only for the ISA and transfer-out section sets. Every
            // other savings path hides the paperless item.
            if (isPaperlessStatementSettings) {
                add(
                    MoreAccountOptionsItem(
                        title = context.getString(R.string.account_options_paperless_settings),
                        icon = R.drawable.ic_chevron_right,
                        clickListener = { navigateToPaperlessSettings() }
                    )
                )
            }
            add(
                MoreAccountOptionsItem(
                    title = context.getString(R.string.account_options_interest_tax),
                    icon = R.drawable.ic_chevron_right,
                    clickListener = { navigateToInterestAndTax(accountIndex) }
                )
            )
        }
        return MoreAccountOptions(
            header = category,
            items = statementOptions
        )
    }

    /**
     * Returns null rather than an empty section, so callers can append it with listOfNotNull and
     * add nothing when the flag is off.
     */
    fun getCloseAccountSection(accountIndex: Int): MoreAccountOptions? {
        if (!featureFlags.isFeatureEnabled(FeatureFlag.CloseSavingsAccount)) {
            return null
        }
        return MoreAccountOptions(
            header = context.getString(R.string.account_management),
            items = listOf(
                MoreAccountOptionsItem(
                    title = context.getString(R.string.account_close_this_account),
                    icon = R.drawable.ic_chevron_right,
                    clickListener = { navigateToCloseAccount(accountIndex) }
                )
            )
        )
    }

    fun getFlexPlusSections(isFlexPlus: Boolean): List<MoreAccountOptions> {
        // All three conditions must hold. A FlexPlus account with either flag off gets an empty
        // list, so no benefits header appears.
        return if (
            isFlexPlus &&
            featureFlags.isFeatureEnabled(FeatureFlag.DigitalHub) &&
            featureFlags.isFeatureEnabled(FeatureFlag.FlexPlusBenefits)
        ) {
            listOf(
                MoreAccountOptions(
                    header = context.getString(R.string.account_options_account_flex_plus_benefits),
                    items = listOf(
                        MoreAccountOptionsItem(
                            title = context.getString(R.string.account_options_travel_insurance),
                            icon = R.drawable.ic_chevron_right,
                            clickListener = { navigateToTravelInsurance() }
                        ),
                        MoreAccountOptionsItem(
                            title = context.getString(R.string.account_options_mobile_phone_insurance),
                            icon = R.drawable.ic_chevron_right,
                            clickListener = { navigateToMobileInsurance() }
                        ),
                        MoreAccountOptionsItem(
                            title = context.getString(R.string.account_options_breakdown_cover),
                            icon = R.drawable.ic_chevron_right,
                            clickListener = { navigateToBreakdownCover() }
                        ),
                    ),
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Returns zero or one section, so the caller can concatenate the result without null checks.
     * The redesign flag selects between two different destinations as well as between two titles.
     */
    fun getOverdraftSections(
        accountIndex: Int,
        availableOverdraft: Boolean,
        overdraftLimit: Double?,
    ): List<MoreAccountOptions> {
        return if (featureFlags.isFeatureEnabled(FeatureFlag.ManageOverdraftRedesign)) {
            // A null limit counts as 0.0. For example, availableOverdraft false with a null or 0.0
            // limit gives an empty list, while availableOverdraft false with a limit of 250.0
            // shows the section.
            if (availableOverdraft || (overdraftLimit ?: 0.0) != 0.0) {
                // The title depends only on the limit. A limit of 250.0 gives the manage title.
                // availableOverdraft true with a null or 0.0 limit gives the apply title, and both
                // titles open the same overdraft screen.
                listOf(
                    MoreAccountOptions(
                        header = context.getString(R.string.account_options_overdraft),
                        items = listOf(
                            MoreAccountOptionsItem(
                                title = context.getString(
                                    if (overdraftLimit != null && overdraftLimit != 0.0) {
                                        R.string.manage_arranged_overdraft
                                    } else {
                                        R.string.apply_for_arranged_overdraft
                                    }
                                ),
                                icon = R.drawable.ic_chevron_right,
                                clickListener = { navigateToOverdraft(accountIndex) }
                            )
                        ),
                    ),
                )
            } else {
                emptyList()
            }
        } else {
            // With the redesign flag off, the section is shown for every current account
            // regardless of availableOverdraft or overdraftLimit, and it always uses the
            // route-based start overdraft destination.
            listOf(
                MoreAccountOptions(
                    header = context.getString(R.string.account_options_overdraft),
                    items = listOf(
                        MoreAccountOptionsItem(
                            title = context.getString(R.string.account_options_manage_overdraft),
                            icon = R.drawable.ic_chevron_right,
                            clickListener = { navigateToStartOverdraft(accountIndex) }
                        )
                    ),
                ),
            )
        }
    }

    /**
     * Assembles the current account layout in a fixed order: payments, account information,
     * optional Flex Plus benefits, optional overdraft, then statements. The optional parts
     * contribute zero or one section each, so the result holds three to five sections.
     */
    fun getCurrentAccountSections(
        accountIndex: Int,
        accountDescription: String?,
        accountNumber: String,
        isFlexPlus: Boolean,
        availableOverdraft: Boolean,
        overdraftLimit: Double?,
    ): List<MoreAccountOptions> {
        // The account information section here extends the shared rename item with a share account
        // details item, so this layout has two information items where the savings and credit card
        // layouts have one.
        val sections = listOf(
            MoreAccountOptions(
                header = context.getString(R.string.account_options_payments),
                items = getPaymentOptions(accountIndex)
            ),
            MoreAccountOptions(
                header = context.getString(R.string.account_options_account_information),
                items = getAccountInformationOptions(accountIndex, accountDescription) +
                    MoreAccountOptionsItem(
                        title = context.getString(R.string.account_options_share_account_details),
                        subTitle = context.getString(R.string.account_options_uk_and_international),
                        clickListener = { navigateToShareAccountDetails(accountIndex) },
                        icon = R.drawable.ic_chevron_right
                    )
            ),
        )

        val flexPlusSections = getFlexPlusSections(isFlexPlus)

        val overdraftSections = getOverdraftSections(
            accountIndex = accountIndex,
            availableOverdraft = availableOverdraft,
            overdraftLimit = overdraftLimit,
        )

        // Statements are built from getStatementOptions plus an interest and tax item. The
        // paperless item is always shown here, unlike in the savings layouts.
        val statementSection = listOf(
            MoreAccountOptions(
                header = context.getString(R.string.account_options_statements),
                items = getStatementOptions(accountNumber) +
                    MoreAccountOptionsItem(
                        title = context.getString(R.string.account_options_interest_tax),
                        icon = R.drawable.ic_chevron_right,
                        clickListener = { navigateToStatementInterestAndTax(accountIndex) }
                    )
            )
        )

        return sections +
            flexPlusSections +
            overdraftSections +
            statementSection
    }

    /**
     * Both payment items capture the same accountIndex. The scheduled payments item is the only
     * one in this builder that carries both a subtitle and a chevron icon.
     */
    fun getPaymentOptions(accountIndex: Int): List<MoreAccountOptionsItem> = listOf(
        MoreAccountOptionsItem(
            title = context.getString(R.string.account_options_scheduled_payments),
            subTitle = context.getString(R.string.account_options_scheduled_payments_subtitle),
            icon = R.drawable.ic_chevron_right,
            clickListener = { navigateToScheduledPayments(accountIndex) }
        ),
        MoreAccountOptionsItem(
            title = context.getString(R.string.account_options_saved_payees),
            icon = R.drawable.ic_chevron_right,
            clickListener = { navigateToSavedPayees(accountIndex) }
        )
    )

    /**
     * Builds the credit card layout: optional manage cards, credit limit, account information,
     * then statements. Three sections are always present, and four when showManageCardsOption is
     * true.
     */
    fun getCreditCardSections(
        accountIndex: Int,
        accountDescription: String?,
        accountNumber: String,
        showManageCardsOption: Boolean
    ): List<MoreAccountOptions> {
        // The header here and the item title in getManageCardsOptions are literal strings rather
        // than resource lookups.
        val manageCards = if (showManageCardsOption) {
            MoreAccountOptions(
                header = "Manage cards",
                items = getManageCardsOptions(accountNumber)
            )
        } else null

        // listOfNotNull removes manageCards when it is null, so credit limit becomes the first
        // section. The relative order of the remaining sections does not change.
        return listOfNotNull(
            manageCards,
            MoreAccountOptions(
                header = context.getString(R.string.account_options_credit_limit),
                items = getCreditLimitOptions(accountIndex)
            ),
            MoreAccountOptions(
                header = context.getString(R.string.account_options_account_information),
                items = getAccountInformationOptions(accountIndex, accountDescription),
            ),
            MoreAccountOptions(
                header = context.getString(R.string.account_options_statements),
                items = getStatementOptions(accountNumber)
            ),
        )
    }

    /**
     * Builds every candidate section list for a savings account up front, then picks one by group
     * type, account type and the transfer-out flag, and finally appends the optional close account
     * section. A null cardSavingsAndCurrentAccountModel is treated the same as transfers out not
     * allowed.
     */
    suspend fun buildAccountSections(
        accountModel: AccountModel,
        cardSavingsAndCurrentAccountModel: CardSavingsAndCurrentAccountModel?,
        savingsGoalExist: Boolean,
    ): List<MoreAccountOptions> {
        val savingsGoalEligible = accountModel.isSavingsGoalEligible
        val accountIndex = accountModel.accountIndex
        // A goal only counts when the account is eligible and one exists. For example, eligible
        // true with exist false gives false, so most sets show the impulse saver item instead of a
        // goal item.
        val hasSavingsGoal = savingsGoalEligible && savingsGoalExist

        // Default layout: saving tools, account information, then statements without paperless
        // settings. The tool section holds either the impulse saver item or the manage-goal item,
        // never both, because the two flags are exact opposites.
        val defaultSections = listOf(
            getSavingsToolSection(
                accountIndex,
                addSolvaVik = !hasSavingsGoal,
                addSavingsGoal = hasSavingsGoal,
                addManageSavingsGoal = true
            ),
            MoreAccountOptions(
                header = context.getString(R.string.account_options_account_information),
                items = getAccountInformationOptions(accountModel.accountIndex, accountModel.accountDescription)
            ),
            getStatementsSection(accountModel.accountNumber.orEmpty(), accountModel.accountIndex, false),
        )

        // With a goal, the tool section (manage goal only) replaces the account information
        // section. Without one, the layout has no tool section at all. Either way, two sections
        // result.
        val sapSavingsSections = buildList {
            if (hasSavingsGoal) {
                add(
                    getSavingsToolSection(
                        accountModel.accountIndex,
                        addSolvaVik = false,
                        addSavingsGoal = true,
                        addManageSavingsGoal = true
                    )
                )
            } else {
                add(
                    MoreAccountOptions(
                        header = context.getString(R.string.account_options_account_information),
                        items = getAccountInformationOptions(accountModel.accountIndex, accountModel.accountDescription)
                    )
                )
            }
            add(getStatementsSection(accountModel.accountNumber.orEmpty(), accountModel.accountIndex, false))
        }

        // ISA layout. The impulse saver item is always present. A goal item is added when the
        // account is eligible, and its label and destination depend on whether a goal exists. For
        // example, eligible true with exist false gives the impulse saver item plus an add-goal
        // item that opens the native goal screen.
        val isaSections = listOf(
            getSavingsToolSection(
                accountModel.accountIndex,
                addSolvaVik = true,
                addSavingsGoal = savingsGoalEligible,
                addManageSavingsGoal = savingsGoalExist
            ),
            MoreAccountOptions(
                header = context.getString(R.string.account_options_account_information),
                items = getAccountInformationOptions(accountModel.accountIndex, accountModel.accountDescription)
            ),
            getStatementsSection(accountModel.accountNumber.orEmpty(), accountModel.accountIndex, true),
        )

        // Same tool and information sections as the default layout, but the statements section
        // includes paperless settings.
        val transferOutSections = listOf(
            getSavingsToolSection(
                accountModel.accountIndex,
                addSolvaVik = !hasSavingsGoal,
                addSavingsGoal = hasSavingsGoal,
                addManageSavingsGoal = true
            ),
            MoreAccountOptions(
                header = context.getString(R.string.account_options_account_information),
                items = getAccountInformationOptions(accountModel.accountIndex, accountModel.accountDescription)
            ),
            getStatementsSection(accountModel.accountNumber.orEmpty(), accountModel.accountIndex, true),
        )

        val frisaTransferSections = buildList {
            add(
                getSavingsToolSection(
                    accountModel.accountIndex,
                    addSolvaVik = !hasSavingsGoal,
                    addSavingsGoal = hasSavingsGoal,
                    addManageSavingsGoal = true
                )
            )
            add(
                MoreAccountOptions(
                    header = context.getString(R.string.account_options_account_information),
                    items = getAccountInformationOptions(accountModel.accountIndex, accountModel.accountDescription)
                )
            )
            add(getStatementsSection(accountModel.accountNumber.orEmpty(), accountModel.accountIndex, false))
        }

        // getAccountInformationSection returns either the goal tool section or the rename section,
        // so a FRISA without transfers out gets exactly two sections.
        val frisaSections = buildList {
            add(getAccountInformationSection(accountModel, hasSavingsGoal))
            add(getStatementsSection(accountModel.accountNumber.orEmpty(), accountModel.accountIndex, false))
        }

        // Section set depends on the account group, the account type and whether transfers out are allowed
        val sections = when (accountModel.accountGroupType) {
            "NonCardSavings" -> {
                // For NonCardSavings, only SAP accounts consult transferOutAllowed. Non-SAP
                // accounts always get transferOutSections, even when transfers are not allowed or
                // the model is null.
                if (accountModel.isSapSavingsAccount) {
                    if (cardSavingsAndCurrentAccountModel?.transferOutAllowed == true) defaultSections else sapSavingsSections
                } else {
                    transferOutSections
                }
            }
            "TaxFreeSavings" -> {
                // Types other than FRISA and CTFMaturityISA get the ISA layout when transfers are
                // allowed and the default otherwise. FRISA has its own pair of layouts, and
                // CTFMaturityISA always falls through to the default layout.
                if (accountModel.accountType !in listOf("FRISA", "CTFMaturityISA")) {
                    if (cardSavingsAndCurrentAccountModel?.transferOutAllowed == true) isaSections else defaultSections
                } else if (accountModel.accountType == "FRISA") {
                    if (cardSavingsAndCurrentAccountModel?.transferOutAllowed == true) frisaTransferSections else frisaSections
                } else {
                    defaultSections
                }
            }
            else -> {
                // Any other savings group type uses the transfer-out flag alone. Comparing with
                // true keeps a null model or a null flag on the default path.
                if (cardSavingsAndCurrentAccountModel?.transferOutAllowed == true) transferOutSections else defaultSections
            }
        }

        // The close account section, when the flag allows it, is always the last section,
        // whichever layout was chosen.
        return sections + listOfNotNull(getCloseAccountSection(accountModel.accountIndex))
    }

    /**
     * Entry point that dispatches on accountGroupType. "CreditCard" is checked first, then
     * membership in savingsTypes, and anything else is treated as a current account. A null
     * account number becomes an empty string before it reaches any click handler. isFlexPlus is
     * true only when accountType equals "FlexPlus" exactly.
     */
    suspend fun getAccountSections(
        accountModel: AccountModel,
        cardDetailsModel: CardSavingsAndCurrentAccountModel? = null,
        savingsGoalExist: Boolean = false,
        showManageCardsOption: Boolean = false
    ): List<MoreAccountOptions> {
        return when (accountModel.accountGroupType) {
            "CreditCard" -> {
                getCreditCardSections(
                    accountModel.accountIndex,
                    accountModel.accountDescription,
                    accountModel.accountNumber.orEmpty(),
                    showManageCardsOption
                )
            }
            in savingsTypes -> {
                buildAccountSections(
                    accountModel =  accountModel,
                    cardSavingsAndCurrentAccountModel = cardDetailsModel,
                    savingsGoalExist = savingsGoalExist
                )
            }
            else -> {
                getCurrentAccountSections(
                    accountIndex = accountModel.accountIndex,
                    accountDescription = accountModel.accountDescription,
                    accountNumber = accountModel.accountNumber.orEmpty(),
                    isFlexPlus = accountModel.accountType == "FlexPlus",
                    availableOverdraft = accountModel.availableOverdraft,
                    overdraftLimit = accountModel.overdraftLimit
                )
            }
        }
    }

    /**
     * If both addSolvaVik and addSavingsGoal are false, the section still returns with an
     * empty item list. addManageSavingsGoal matters only when addSavingsGoal is true. It picks
     * both the label and the navigation target.
     */
    fun getSavingsToolSection(
        accountIndex: Int,
        addSolvaVik: Boolean,
        addSavingsGoal: Boolean,
        addManageSavingsGoal: Boolean,
    ): MoreAccountOptions {
        // The impulse saver item, when present, always comes before the goal item. For example,
        // addSolvaVik true and addSavingsGoal true with addManageSavingsGoal false gives two
        // items, impulse saver then add goal.
        val toolOptions = buildList {
            if (addSolvaVik) {
                add(
                    MoreAccountOptionsItem(
                        title = context.getString(R.string.impulse_saver),
                        clickListener = { navigateToSolvaVik() },
                        icon = R.drawable.ic_chevron_right
                    )
                )
            }
            if (addSavingsGoal) {
                add(
                    MoreAccountOptionsItem(
                        title = if (addManageSavingsGoal) {
                            context.getString(R.string.account_detail_manage_savings_goals)
                        } else {
                            context.getString(R.string.account_detail_add_saving_goal)
                        },
                        clickListener = { navigateToSavingsGoal(addManageSavingsGoal, accountIndex) },
                        icon = R.drawable.ic_chevron_right
                    )
                )
            }
        }
        return MoreAccountOptions(
            header = context.getString(R.string.account_options_saving_tool),
            items = toolOptions
        )
    }

    /**
     * Private extensions declared on the builder inside the companion object can read its private
     * navigator and featureFlags. The click lambdas call them with the builder as an implicit
     * receiver, so each handler navigates through the instance that built it.
     */
    companion object {
        private fun AccountOptionsBuilder.navigateToAmendCreditLimit(accountIndex: Int) {
            // The flag is read when the item is clicked, not when the list is built. A list built
            // before the flag changes therefore still follows the current flag value. With the
            // flag off and index 3, the route is "amendcreditlimit/3".
            if (featureFlags.isFeatureEnabled(FeatureFlag.NativeAmendCreditLimit)) {
                navigator.navigateToNativeDirections(
                    directions = AccountOptionsDirections.toAmendCreditLimitGraph(accountIndex),
                )
            } else {
                navigator.navigateToSencha(
                    route = "amendcreditlimit/$accountIndex",
                )
            }
        }

        /**
         * Always uses a string route built from the index, for example
         * "creditlimitnotification/3". This destination has no native alternative.
         */
        private fun AccountOptionsBuilder.navigateToCreditLimitNotifications(accountIndex: Int) {
            navigator.navigateToSencha(
                route = "creditlimitnotification/$accountIndex",
            )
        }

        /**
         * The journey type is interpolated through its string form into the query, and the
         * deepLinkPage path selects the travel insurance page. The mobile and breakdown handlers
         * below differ only in that path.
         */
        private fun AccountOptionsBuilder.navigateToTravelInsurance() {
            navigator.navigateToDeepLink("hybrid_web_view_fragment?journeyInvocation=${HybridJourneyType.DIGITAL_HUB}&deepLinkPage=/flex-plus-app/travel-insurance")
        }

        private fun AccountOptionsBuilder.navigateToMobileInsurance() {
            navigator.navigateToDeepLink("hybrid_web_view_fragment?journeyInvocation=${HybridJourneyType.DIGITAL_HUB}&deepLinkPage=/flex-plus-app/mobile-insurance")
        }

        private fun AccountOptionsBuilder.navigateToBreakdownCover() {
            navigator.navigateToDeepLink("hybrid_web_view_fragment?journeyInvocation=${HybridJourneyType.DIGITAL_HUB}&deepLinkPage=/flex-plus-app/breakdown-cover")
        }

        /**
         * Takes the account number rather than the index, so a credit card with a null number
         * navigates with an empty string.
         */
        private fun AccountOptionsBuilder.navigateToManageCards(accountNumber: String) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toManageCards(accountNumber),
            )
        }

        private fun AccountOptionsBuilder.navigateToOverdraft(accountIndex: Int) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toOverdraft(accountIndex),
            )
        }

        private fun AccountOptionsBuilder.navigateToStartOverdraft(accountIndex: Int) {
            navigator.navigateToSencha(
                route = "manageoverdraft/startoverdraft/$accountIndex",
            )
        }

        private fun AccountOptionsBuilder.navigateToScheduledPayments(accountIndex: Int) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toScheduledPayments(accountIndex, true),
            )
        }

        private fun AccountOptionsBuilder.navigateToSavedPayees(accountIndex: Int) {
            navigator.navigateToNativeDirections(AccountOptionsDirections.toSavedPayees(true, accountIndex))
        }

        private fun AccountOptionsBuilder.navigateToCloseAccount(accountIndex: Int) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toCloseAccountEligibility(accountIndex),
            )
        }

        /**
         * Shares the JallaRel destination and the DOCUMENTS journey type with
         * navigateToVaultDocuments. The section that chose the item decides which of the two
         * handlers is used.
         */
        private fun AccountOptionsBuilder.navigateToStatementDocuments(accountNumber: String) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toJallaRel(
                    accountNumber,
                    HybridJourneyType.DOCUMENTS
                ),
            )
        }

        private fun AccountOptionsBuilder.navigateToPaperlessSettings() {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toGoPaperless(),
            )
        }

        private fun AccountOptionsBuilder.navigateToInterestAndTax(accountIndex: Int) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toInterestAndTaxPaid(accountIndex),
            )
        }

        private fun AccountOptionsBuilder.navigateToVaultDocuments(accountNumber: String) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toJallaRel(
                    accountNumber, HybridJourneyType.DOCUMENTS
                ),
            )
        }

        private fun AccountOptionsBuilder.navigateToVaultPaperlessSettings() {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toGoPaperless(),
            )
        }

        private fun AccountOptionsBuilder.navigateToShareAccountDetails(accountIndex: Int) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toShareAccountDetailsNew(accountIndex),
            )
        }

        private fun AccountOptionsBuilder.navigateToStatementInterestAndTax(accountIndex: Int) {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toInterestAndTaxPaid(accountIndex),
            )
        }

        private fun AccountOptionsBuilder.navigateToSolvaVik() {
            navigator.navigateToNativeDirections(
                directions = AccountOptionsDirections.toSolvaVikOnboarding(true),
            )
        }

        /**
         * The same flag that chose the item's label picks the destination. True opens a deep link
         * such as "manage_savings_goal?accountIndex=5", and false opens the native savings goal
         * screen for that index.
         */
        private fun AccountOptionsBuilder.navigateToSavingsGoal(
            addManageSavingsGoal: Boolean,
            accountIndex: Int
        ) {
            if(addManageSavingsGoal) {
                navigator.navigateToDeepLink("manage_savings_goal?accountIndex=$accountIndex")
            } else {
               navigator.navigateToNativeDirections(
                    directions = AccountOptionsDirections.toSavingsGoal(accountIndex)
                )
            }
        }

        /**
         * The rename item in every layout routes here, so the current, credit card and savings
         * layouts all open the same change-name screen for the captured index.
         */
        private fun AccountOptionsBuilder.navigateToChangeAccountName(accountIndex: Int) {
            navigator.navigateToNativeDirections(AccountOptionsDirections.toChangeAccountName(accountIndex))
        }
    }
}
