/*
 * Stand-in for the bank's servers (stubs/server): the gateway's interest-and-tax summary that the
 * interest and tax paid screen calls (app/accounts/api/InterestAndTaxService):
 *  - POST Accounts/ViewInterestAndTaxPaid/GetInterestAndTaxPaid: for the last complete tax year
 *    (6 April to 5 April), the interest each interest-earning account was paid, from its INTEREST
 *    transactions, split into the taxable accounts (paid gross, so no tax taken) and the tax-free
 *    ISAs (null when the customer holds none).
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class InterestAndTaxApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.US);

    private InterestAndTaxApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Accounts/ViewInterestAndTaxPaid/GetInterestAndTaxPaid", InterestAndTaxApi::summary);
    }

    private static Reply summary(Exchange ex) {
        ex.requireLogin();
        LocalDate today = LocalDate.now();
        LocalDate thisYearsStart = LocalDate.of(today.getYear(), 4, 6);
        LocalDate end = (today.isBefore(thisYearsStart) ? thisYearsStart.minusYears(1) : thisYearsStart).minusDays(1);
        LocalDate start = end.plusDays(1).minusYears(1);

        List<Object> taxable = new ArrayList<>();
        List<Object> taxFree = new ArrayList<>();
        BigDecimal taxableTotal = BigDecimal.ZERO;
        BigDecimal taxFreeTotal = BigDecimal.ZERO;
        for (BankData.Account a : ex.data().accounts) {
            if (a.interestRate == null || a.type == BankData.AccountType.CREDIT_CARD || a.type == BankData.AccountType.LOAN) continue;
            BigDecimal interest = BigDecimal.ZERO;
            for (BankData.Transaction t : a.transactions) {
                if ("INTEREST".equals(t.kind) && !t.date.isBefore(start) && !t.date.isAfter(end)) interest = interest.add(t.amount);
            }
            boolean isa = a.type == BankData.AccountType.ISA;
            // Tax status 0: tax free (an ISA), 1: paid gross.
            Map<String, Object> product = Json.obj(
                "Description", a.displayName(),
                "AccountNumber", a.accountNumber,
                "LastTaxYearGrossInterest", interest,
                "LastYearTaxPaid", BigDecimal.ZERO,
                "LastTaxYearNetInterest", interest,
                "AccountTaxStatus", isa ? "0" : "1",
                "AccountGroupType", isa ? "TaxFreeSavings" : a.type == BankData.AccountType.CURRENT ? "CurrentAccount" : "NonCardSavings");
            if (isa) {
                taxFree.add(product);
                taxFreeTotal = taxFreeTotal.add(interest);
            } else {
                taxable.add(product);
                taxableTotal = taxableTotal.add(interest);
            }
        }
        return Reply.ok(Json.obj(
            "InterestAndTaxForNonTaxFree", details(taxable, taxableTotal),
            "InterestAndTaxForTaxFree", taxFree.isEmpty() ? null : details(taxFree, taxFreeTotal),
            "FinancialYearStartDate", start.atStartOfDay().format(DATE),
            "FinancialYearEndDate", end.atStartOfDay().format(DATE)));
    }

    private static Map<String, Object> details(List<Object> products, BigDecimal gross) {
        return Json.obj(
            "ProductDetails", products,
            "PrevTaxYearGrossInterestPaid", gross,
            "PrevTaxYearTaxPaid", BigDecimal.ZERO,
            "PrevTaxYearNetInterestPaid", gross);
    }
}
