/*
 * Stand-in for the bank's servers (stubs/server): the gateway's savings-goal endpoints that the
 * savings-goal screens call (app/accounts/api/SavingsGoalService), answered from BankData's goals:
 *  - POST Accounts/SavingsGoal/GetAllSavingsGoal: each account's goal.
 *  - POST Accounts/SavingsGoal/GetSavingsGoal (accountIndex): that account's goal.
 *  - POST Accounts/SavingsGoal/SetSavingsGoal (JSON body): sets or replaces the account's goal.
 *  - POST Accounts/SavingsGoal/SetSavingsGoalReached (goalReachedAccountsIndex, repeated).
 *  - POST Accounts/SavingsGoal/DeleteSavingsGoal (accountIndex).
 * An account's index is its position in BankData.accounts; the app keeps one goal an account, so
 * the first goal held for an account is its goal. Dates go as "MMM-dd-yyyy HH:mm", as the app's
 * gateway Gson reads and writes them.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SavingsGoalsApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.ENGLISH);

    private SavingsGoalsApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Accounts/SavingsGoal/GetAllSavingsGoal", SavingsGoalsApi::getAll);
        s.route("POST", "/Accounts/SavingsGoal/GetSavingsGoal", SavingsGoalsApi::get);
        s.route("POST", "/Accounts/SavingsGoal/SetSavingsGoal", SavingsGoalsApi::set);
        s.route("POST", "/Accounts/SavingsGoal/SetSavingsGoalReached", SavingsGoalsApi::setReached);
        s.route("POST", "/Accounts/SavingsGoal/DeleteSavingsGoal", SavingsGoalsApi::delete);
    }

    private static Reply getAll(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        List<Object> goals = new ArrayList<>();
        for (int i = 0; i < d.accounts.size(); i++) {
            BankData.SavingsGoal goal = goalOf(d, d.accounts.get(i));
            if (goal != null) goals.add(model(i, goal));
        }
        return Reply.ok(goals);
    }

    private static Reply get(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        int index = accountIndex(d, ex.param("accountIndex"));
        BankData.SavingsGoal goal = goalOf(d, d.accounts.get(index));
        if (goal == null) throw new Exchange.ApiError("M011", null, "No savings goal on account " + index);
        return Reply.ok(model(index, goal));
    }

    private static Reply set(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        Map<String, Object> body = ex.json();
        int index = accountIndex(d, Json.str(body, "AccountIndex", "accountIndex"));
        BankData.Account account = d.accounts.get(index);
        BigDecimal target = Json.decimal(Json.get(body, "TargetAmount"));
        if (target == null || target.signum() <= 0) throw new Exchange.ApiError("M011", null, "TargetAmount missing or not positive");
        LocalDate targetDate;
        try {
            targetDate = LocalDateTime.parse(Json.str(body, "TargetDate", "targetDate"), DATE).toLocalDate();
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Exchange.ApiError("M011", null, "TargetDate missing or not MMM-dd-yyyy HH:mm");
        }

        BankData.SavingsGoal goal = goalOf(d, account);
        if (goal == null) {
            goal = new BankData.SavingsGoal();
            goal.id = d.newId("GOAL");
            goal.accountId = account.id;
            goal.createdDate = LocalDate.now();
            goal.startAmount = account.balance;
            d.savingsGoals.add(goal);
        }
        goal.name = Json.str(body, "GoalName", "goalName");
        goal.target = target;
        goal.targetDate = targetDate;
        goal.reached = false;
        Object image = Json.get(body, "ImageReference");
        if (image != null) goal.imageReference = Json.decimal(image).intValue();
        return Reply.ok(model(index, goal));
    }

    private static Reply setReached(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        // The field repeats, one an account: goalReachedAccountsIndex=3&goalReachedAccountsIndex=5.
        // Every index is checked before any goal changes, so an unknown one changes nothing.
        List<BankData.SavingsGoal> goals = new ArrayList<>();
        for (Map.Entry<String, String> field : fields(ex.text())) {
            if (!field.getKey().equalsIgnoreCase("goalReachedAccountsIndex")) continue;
            BankData.SavingsGoal goal = goalOf(d, d.accounts.get(accountIndex(d, field.getValue())));
            if (goal != null) goals.add(goal);
        }
        for (BankData.SavingsGoal goal : goals) goal.reached = true;
        return Reply.ok(Boolean.TRUE);
    }

    private static Reply delete(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        BankData.Account account = d.accounts.get(accountIndex(d, ex.param("accountIndex")));
        BankData.SavingsGoal goal = goalOf(d, account);
        if (goal == null) throw new Exchange.ApiError("M011", null, "No savings goal to delete");
        d.savingsGoals.remove(goal);
        return Reply.ok(Boolean.TRUE);
    }

    // ------------------------------------------------------------------ helpers

    static BankData.SavingsGoal goalOf(BankData d, BankData.Account account) {
        for (BankData.SavingsGoal goal : d.savingsGoals) if (goal.accountId.equals(account.id)) return goal;
        return null;
    }

    static int accountIndex(BankData d, String text) {
        try {
            int index = Integer.parseInt(text == null ? "" : text.trim());
            if (index >= 0 && index < d.accounts.size()) return index;
        } catch (NumberFormatException ignored) {
            // Falls through to the error below.
        }
        throw new Exchange.ApiError("M011", null, "Unknown account index " + text);
    }

    /** SavingsGoalModel, under the gateway's upper-camel-case names. */
    private static Map<String, Object> model(int index, BankData.SavingsGoal goal) {
        return Json.obj(
            "AccountIndex", index,
            "GoalName", goal.name,
            "ImageReference", goal.imageReference,
            "StartDate", goal.createdDate.atStartOfDay().format(DATE),
            "StartAmount", goal.startAmount,
            "TargetDate", goal.targetDate.atStartOfDay().format(DATE),
            "TargetAmount", goal.target,
            "GoalReachedIndicator", goal.reached);
    }

    private static List<Map.Entry<String, String>> fields(String body) {
        List<Map.Entry<String, String>> out = new ArrayList<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            out.add(Map.entry(
                java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8)));
        }
        return out;
    }
}
