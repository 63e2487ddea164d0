/*
 * Stand-in for the bank's servers (stubs/server): the gateway's arranged-overdraft endpoints that
 * the manage-overdraft screens call (app/accounts/api/ManageOverdraftService), answered from the
 * account's overdraft in BankData:
 *  - POST Accounts/ManageOverdraft/GetOverdraftSettings (accountIndex): the limits the account may
 *    move between, what it may do (apply, increase) and its pre-contract credit information. The
 *    account becomes the session's overdraft account, which the calls below act on.
 *    An overdraft on a reduction plan gives the plan with its reductions still to come, and may
 *    not be increased until six months after the plan ends (ReductionBlockExpiresOn).
 *  - POST Accounts/ManageOverdraft/RetrieveCustomerAddressAndName: the account holder's name and
 *    address.
 *  - POST Accounts/ManageOverdraft/RequestIncreaseInOverdraftLimit (JSON body: income, outgoings,
 *    requested limit) and .../RequestIncreaseInOverdraftLimitForStudGrad (requestedOverdraftLimit):
 *    a lending decision worked out from what was sent.
 *  - POST Accounts/ManageOverdraft/ConfirmRequestedOverdraftLimit (requestedOverdraftLimit,
 *    isIncrease): sets the new limit; 0 removes the overdraft.
 * Limits move in steps of £50 up to £5,000 (£2,000 for the student and graduate route). An
 * account's index is its position in BankData.accounts.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

final class OverdraftApi {

    static final int STEP = 50;
    static final int MAXIMUM = 5000;
    static final int STUDENT_MAXIMUM = 2000;
    private static final String ACCOUNT = "overdraftAccountIndex";
    /** The gateway's date form, as the app's Gson reads it. */
    private static final java.time.format.DateTimeFormatter DATE = java.time.format.DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", java.util.Locale.US);

    private OverdraftApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Accounts/ManageOverdraft/GetOverdraftSettings", OverdraftApi::settings);
        s.route("POST", "/Accounts/ManageOverdraft/RetrieveCustomerAddressAndName", OverdraftApi::contact);
        s.route("POST", "/Accounts/ManageOverdraft/RequestIncreaseInOverdraftLimit", OverdraftApi::request);
        s.route("POST", "/Accounts/ManageOverdraft/RequestIncreaseInOverdraftLimitForStudGrad", OverdraftApi::requestStudGrad);
        s.route("POST", "/Accounts/ManageOverdraft/ConfirmRequestedOverdraftLimit", OverdraftApi::confirm);
    }

    private static Reply settings(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData d = ex.data();
        int index = SavingsGoalsApi.accountIndex(d, ex.param("accountIndex"));
        BankData.Account account = d.accounts.get(index);
        session.attributes.put(ACCOUNT, index);

        boolean current = account.type == BankData.AccountType.CURRENT;
        int limit = limitOf(account);
        BigDecimal buffer = account.overdraft != null && account.overdraft.buffer != null ? account.overdraft.buffer : BigDecimal.ZERO;
        return Reply.ok(Json.obj(
            "ModulusAmount", STEP,
            "MaximumLimitForIncrease", MAXIMUM,
            "MinimumtLimitForIncrease", Math.min(limit + STEP, MAXIMUM),
            "MaximumLimitForDecrease", Math.max(limit - STEP, 0),
            "MinimumLimitForDecrease", limit > 0 ? STEP : 0,
            "AgreedOverdraftAmount", limit,
            "AuthorisedOverdraftLimit", limit,
            "AbsoluteOverdraftLimit", buffer.add(BigDecimal.valueOf(limit)),
            // 0: no overdraft yet (apply), 1: may increase, 4: nothing allowed on this account.
            "OverdraftActionIndicator", !current ? "4" : limit == 0 ? "0" : "1",
            // 0: eligible, 1: not an account that can have an overdraft.
            "OverdraftEligibilityIndicator", current ? "0" : "1",
            "Pcci", current ? pcci(account, limit) : null,
            "PcciLink", null,
            "EligibleToIncreaseOverdraft", current && limit < MAXIMUM && blockEnd(account) == null,
            "IsManageOverdraftFeatureAvailable", current,
            "EligibleToDecreaseOverdraft", current && limit > 0,
            "IsJointAccount", false,
            "HasEmploymentAndIncome", false,
            "ReductionBlockExpiresOn", blockEnd(account) == null ? null : blockEnd(account).atStartOfDay().format(DATE),
            "ReductionPlan", reductionPlan(account, limit)));
    }

    /** The day an overdraft that was on a reduction plan may be increased again, while that is still to come; else null. */
    private static LocalDate blockEnd(BankData.Account account) {
        BankData.Overdraft od = account.overdraft;
        if (od == null || od.planEnd == null) return null;
        LocalDate end = od.planEnd.plusMonths(6);
        return end.isAfter(LocalDate.now()) ? end : null;
    }

    /** ReductionPlanModel: the plan's dates and each monthly reduction still to come (null when none is). */
    private static Map<String, Object> reductionPlan(BankData.Account account, int limit) {
        BankData.Overdraft od = account.overdraft;
        if (od == null || od.planStart == null || od.planStep == null) return null;
        List<Object> upcoming = new java.util.ArrayList<>();
        BigDecimal to = BigDecimal.valueOf(limit);
        for (LocalDate day = od.planStart; !day.isAfter(od.planEnd) && to.signum() > 0; day = day.plusMonths(1)) {
            if (!day.isAfter(LocalDate.now())) continue;
            BigDecimal by = od.planStep.min(to);
            to = to.subtract(by);
            upcoming.add(Json.obj("ReductionTo", to, "ReducesBy", by, "StartDate", day.atStartOfDay().format(DATE)));
        }
        if (upcoming.isEmpty()) return null;
        return Json.obj("StartDate", od.planStart.atStartOfDay().format(DATE), "EndDate", od.planEnd.atStartOfDay().format(DATE),
            "UpcomingReductions", upcoming);
    }

    private static Reply contact(Exchange ex) {
        ex.requireLogin();
        BankData.Customer c = ex.data().customer;
        return Reply.ok(List.of(Json.obj(
            "FirstName", c.firstName,
            "Name", c.fullName(),
            "AddressLines", c.address)));
    }

    /**
     * The decision: what the main applicant can afford is twice the month's income left after the
     * outgoings given, in £50 steps, up to the maximum. Asking for no more than that is approved;
     * otherwise an amount above the current limit is offered instead, or the request is declined
     * for affordability.
     */
    private static Reply request(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData.Account account = overdraftAccount(ex, session);
        Map<String, Object> body = ex.json();
        int requested = intOf(Json.get(body, "RequestedLimit"));
        Map<String, Object> applicant = mainApplicant(body);
        int affordable = 0;
        if (applicant != null) {
            boolean decreasing = Json.bool(applicant, "IsIncomeDecreasing", false);
            int income = intOf(Json.get(applicant, decreasing ? "AnnualIncomeAfterDecrease" : "IncomeAmount"));
            int outgoings = intOf(Json.get(applicant, "MortageRent")) + intOf(Json.get(applicant, "ServiceChargeGroundRent"))
                + intOf(Json.get(applicant, "ChildcareSchoolFee")) + intOf(Json.get(applicant, "MaintenanceSupport"))
                + intOf(Json.get(applicant, "LoanRepayment"));
            affordable = Math.max(0, (income / 12 - outgoings) * 2);
        }
        return Reply.ok(decision(requested, Math.min(steps(affordable), MAXIMUM), limitOf(account)));
    }

    private static Reply requestStudGrad(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData.Account account = overdraftAccount(ex, session);
        int requested = intOf(ex.param("requestedOverdraftLimit"));
        return Reply.ok(decision(requested, STUDENT_MAXIMUM, limitOf(account)));
    }

    private static Reply confirm(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData.Account account = overdraftAccount(ex, session);
        int requested = intOf(ex.param("requestedOverdraftLimit"));
        if (requested < 0 || requested % STEP != 0 || requested > MAXIMUM) {
            throw new Exchange.ApiError("M011", Json.obj("ErrorCode", "M011"), "Limit not in £" + STEP + " steps up to £" + MAXIMUM);
        }
        if (requested == 0) {
            account.overdraft = null;
        } else {
            if (account.overdraft == null) {
                account.overdraft = new BankData.Overdraft();
                account.overdraft.ear = new BigDecimal("39.49");
                account.overdraft.buffer = BigDecimal.ZERO;
            }
            account.overdraft.limit = BigDecimal.valueOf(requested).setScale(2, RoundingMode.UNNECESSARY);
            account.overdraft.agreedDate = LocalDate.now();
        }
        return Reply.ok(null);
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> decision(int requested, int affordable, int current) {
        if (requested <= 0 || requested % STEP != 0) {
            throw new Exchange.ApiError("M011", null, "Requested limit not a positive multiple of £" + STEP);
        }
        // Status 0: approved, 1: declined, 2: a lower amount offered. Reason 3: affordability.
        String status;
        Integer approved;
        if (requested <= affordable) {
            status = "0";
            approved = requested;
        } else if (affordable > current) {
            status = "2";
            approved = affordable;
        } else {
            status = "1";
            approved = null;
        }
        return Json.obj(
            "Status", status,
            "Reason", status.equals("1") ? "3" : "0",
            "RiskLimitDecisionDeclineReasonText", status.equals("1") ? "We can't offer you a higher arranged overdraft limit based on what you've told us about your income and outgoings." : null,
            "RiskLimitDecisionDeclineReasonHeader", status.equals("1") ? "We can't increase your overdraft" : null,
            "ApprovedLimit", approved,
            "DesiredLimit", requested);
    }

    private static BankData.Account overdraftAccount(Exchange ex, Sessions.Session session) {
        Object index = session.attributes.get(ACCOUNT);
        if (!(index instanceof Integer)) throw new Exchange.ApiError("M011", null, "No overdraft account chosen (GetOverdraftSettings first)");
        return ex.data().accounts.get((Integer) index);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> mainApplicant(Map<String, Object> body) {
        List<Object> members = Json.listAt(body, "IncreaseOverdraftRequestMemberDetailsModels");
        if (members == null) return null;
        for (Object member : members) {
            if (member instanceof Map && Json.bool((Map<String, Object>) member, "IsMainApplicant", false)) {
                return (Map<String, Object>) member;
            }
        }
        return null;
    }

    private static int limitOf(BankData.Account account) {
        return account.overdraft == null || account.overdraft.limit == null ? 0 : account.overdraft.limit.intValue();
    }

    private static int steps(int amount) {
        return amount / STEP * STEP;
    }

    private static int intOf(Object v) {
        try {
            BigDecimal d = Json.decimal(v);
            return d == null ? 0 : d.intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String pcci(BankData.Account account, int limit) {
        String ear = account.overdraft != null && account.overdraft.ear != null ? account.overdraft.ear.toPlainString() : "39.49";
        return "<p><b>Pre-contract credit information</b></p>"
            + "<p>Account: " + account.displayName() + " (" + account.sortCode + " " + account.accountNumber + ")</p>"
            + "<p>Current arranged overdraft limit: £" + limit + "</p>"
            + "<p>Interest on arranged overdraft borrowing: " + ear + "% EAR (variable).</p>"
            + "<p>The arranged overdraft is repayable on demand.</p>";
    }
}
