/*
 * Labels each manage-overdraft stubbing scenario for the developer panel by switching on the
 * scenario's integer value and reading a string resource. Unmatched values fall back to plain
 * text. The instance is a (ManageOverdraftScenario) -> String, so it is injected and invoked like
 * a lambda. Its Resources come once from the application context, while each call reads the string
 * afresh. As the resource names show, the integer values fall into runs, one per stage of the
 * overdraft flow.
 */
package app.devpanel.stubbing

import android.content.Context
import android.content.res.Resources
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class ManageOverdraftScenarioLabels @Inject constructor(@ApplicationContext context: Context) : (ManageOverdraftScenario) -> String {
    private val resources: Resources = context.resources
    /**
     * Any value below 0 or above 29 returns the fixed text "Unknown Scenario", which is not read
     * from resources, so a new scenario needs its own branch here.
     */
    override fun invoke(manageOverdraftScenarios: ManageOverdraftScenario): String =
        when (manageOverdraftScenarios.intValue) {
            // Value 0 is the availability check succeeding and 1 is its error; both sit apart from
            // the later per-stage runs.
            0 -> resources.getString(R.string.dev_panel_stubbing_manage_overdraft_available_success)
            1 -> resources.getString(R.string.dev_panel_stubbing_manage_overdraft_error_m009)
            // Values 2 to 5 cover the customer details call: two error codes, then details for a
            // sole and for a joint account.
            2 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m009_customer_details
            )

            3 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m011_customer_details
            )

            4 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_sole_account_customer_details
            )

            5 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_joint_account_customer_details
            )

            // Values 6 to 10 are the limit-increase request: one success, then errors m009, m011,
            // m508 and m347 in that order.
            6 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_success_request_increase_od_limit
            )
            7 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m009_request_increase_od_limit
            )
            8 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m011_request_increase_od_limit
            )
            9 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m508_request_increase_od_limit
            )
            10 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m347_request_increase_od_limit
            )
            // Values 11 to 15 repeat the 6 to 10 pattern for the student variant, so 11 + k
            // matches 6 + k. For example, 13 is the m011 error for a student request, as 8 is for
            // a standard one.
            11 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_success_request_increase_od_limit_student
            )
            12 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m009_request_increase_od_limit_student
            )
            13 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m011_request_increase_od_limit_student
            )
            14 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m508_request_increase_od_limit_student
            )
            15 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m347_request_increase_od_limit_student
            )
            // Values 16 to 20 follow the same success-then-four-errors order for confirming the
            // requested limit.
            16 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_success_confirm_requested_od_limit
            )

            17 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m009_confirm_requested_od_limit
            )

            18 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m011_confirm_requested_od_limit
            )

            19 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m508_confirm_requested_od_limit
            )

            20 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m347_confirm_requested_od_limit
            )

            // Values 21 to 26 each select one hard decline reason: generic, score, affordability,
            // performance, lending and bureau.
            21 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_generic_hard_decline_reason
            )

            22 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_score_hard_decline_reason
            )

            23 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_affordability_hard_decline_reason
            )

            24 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_performance_hard_decline_reason
            )

            25 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_lending_hard_decline_reason
            )

            26 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_bureau_hard_decline_reason
            )

            // Value 27 is another confirm-stage error. It sits after the decline reasons rather
            // than inside the 16 to 20 run, so the runs are not strictly grouped by stage.
            27 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_error_m504_confirm_requested_od_limit
            )

            // Values 28 and 29 are soft-decline successes, for the standard and the student
            // request.
            28 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_success_request_increase_od_limit_soft_decline
            )

            29 -> resources.getString(
                R.string.dev_panel_stubbing_manage_overdraft_success_request_increase_od_limit_student_soft_decline
            )

            else -> "Unknown Scenario"
        }
}
