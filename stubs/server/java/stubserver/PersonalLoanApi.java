/*
 * Stand-in for the bank's servers (stubs/server): the gateway's personal-loan statement that the
 * personal-loan screens call (app/accounts/api/PersonalLoanStatementService):
 *  - POST Accounts/PersonalLoanStatement/GetPersonalLoanStatement (accountIndex): the loan's
 *    balance, transactions and terms. The loans are taken over 48 months at the account's rate; the
 *    monthly repayment is what clears the balance owed over the months left, and the amount first
 *    borrowed is what that repayment paid off over the whole term.
 * An account's index is its position in BankData.accounts.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class PersonalLoanApi {

    static final int TERM_MONTHS = 48;

    private PersonalLoanApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Accounts/PersonalLoanStatement/GetPersonalLoanStatement", PersonalLoanApi::statement);
    }

    private static Reply statement(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        int index = SavingsGoalsApi.accountIndex(d, ex.param("accountIndex"));
        BankData.Account loan = d.accounts.get(index);
        if (loan.type != BankData.AccountType.LOAN) throw new Exchange.ApiError("M011", null, "Account " + index + " is not a loan");

        LocalDate today = LocalDate.now();
        LocalDate opened = loan.openedDate != null ? loan.openedDate : today;
        int elapsed = (int) ChronoUnit.MONTHS.between(opened, today);
        int remaining = Math.max(TERM_MONTHS - elapsed, 1);
        double apr = loan.interestRate != null ? loan.interestRate.doubleValue() : 0.0;
        double rate = apr / 12 / 100;
        double owed = loan.balance.negate().doubleValue();
        double monthly = rate == 0 ? owed / remaining : owed * rate / (1 - Math.pow(1 + rate, -remaining));
        double original = rate == 0 ? monthly * TERM_MONTHS : monthly * (1 - Math.pow(1 + rate, -TERM_MONTHS)) / rate;
        LocalDate nextDue = opened.plusMonths(elapsed + 1L);

        List<Object> transactions = new ArrayList<>();
        for (BankData.Transaction t : loan.transactions) {
            transactions.add(Json.obj(
                "Date", t.date.atStartOfDay().format(SavingsGoalsApi.DATE),
                "Heading", t.description,
                "Amount", t.amount,
                "Location", null,
                "AdditionalData", t.kind,
                "RunningBalance", t.balanceAfter != null ? t.balanceAfter : loan.balance,
                "EnrichedInformation", null,
                "VisaDisputeDetails", null,
                "PaymentReference", null));
        }
        return Reply.ok(Json.obj(
            "AccountBalance", loan.balance,
            "AccountIndex", index,
            "AvailableBalance", null,
            "Transactions", transactions,
            "CurrentDate", today.atStartOfDay().format(SavingsGoalsApi.DATE),
            "RemainingTerm", remaining,
            "MonthlyRepaymentAmount", money(monthly),
            "PPIPremium", null,
            "OriginalLoanAmount", money(original),
            "OriginalTerm", TERM_MONTHS,
            // The app reads the APR in ten-thousandths of a percent (PersonalLoanDetailsRepository).
            "APR", loan.interestRate != null ? loan.interestRate.movePointRight(4) : null,
            "NextRepaymentDueDate", nextDue.atStartOfDay().format(SavingsGoalsApi.DATE)));
    }

    private static BigDecimal money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }
}
