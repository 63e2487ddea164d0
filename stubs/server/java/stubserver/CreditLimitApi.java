/*
 * Stand-in for the bank's servers (stubs/server): the gateway's credit-limit endpoints that the
 * increase-credit-limit screens call (app/accounts/api/AmendCreditLimitService), answered from the
 * credit card account in BankData:
 *  - POST Accounts/AmendCreditLimit/RetrieveCustomerAddressAndName: the card holder's name and
 *    address, as one record.
 *  - POST Accounts/AmendCreditLimit/GetIncreaseCreditLimitEligibility (accountId, the account's
 *    index): the limits a new credit limit may lie between, in £50 steps up to £15,000, and
 *    whether the account may ask; only a credit card account that is not over its limit may.
 * An account's index is its position in BankData.accounts.
 */
package stubserver;

import java.math.BigDecimal;

final class CreditLimitApi {

    static final int STEP = 50;
    static final int MAXIMUM = 15000;

    private CreditLimitApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Accounts/AmendCreditLimit/RetrieveCustomerAddressAndName", CreditLimitApi::contact);
        s.route("POST", "/Accounts/AmendCreditLimit/GetIncreaseCreditLimitEligibility", CreditLimitApi::eligibility);
    }

    private static Reply contact(Exchange ex) {
        ex.requireLogin();
        BankData.Customer c = ex.data().customer;
        return Reply.ok(Json.obj("FirstName", c.firstName, "Name", c.fullName(), "AddressLines", c.address));
    }

    private static Reply eligibility(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        BankData.Account account = d.accounts.get(SavingsGoalsApi.accountIndex(d, ex.param("accountId")));
        boolean card = account.type == BankData.AccountType.CREDIT_CARD && account.creditLimit != null;
        int limit = card ? account.creditLimit.intValue() : 0;
        BigDecimal available = card ? account.availableBalance() : BigDecimal.ZERO;
        boolean overLimit = available.signum() < 0;
        boolean eligible = card && !overLimit && limit + STEP <= MAXIMUM;
        return Reply.ok(Json.obj(
            "ModulusAmount", STEP,
            "MaximumLimitForIncrease", MAXIMUM,
            "MinimumtLimitForIncrease", Math.min(limit + STEP, MAXIMUM),
            "MaximumLimitForDecrease", Math.max(limit - STEP, 0),
            "MinimumLimitForDecrease", limit > 0 ? STEP : 0,
            "AvailableCredit", available,
            "CurrentCreditLimit", limit,
            "IsIncreaseCreditLimitFeatureAvailable", card,
            "IsEligibleForCreditLimitIncrease", eligible,
            "DeclineReasonHeader", eligible ? null : "We can't increase your credit limit",
            "DeclineReasonText", eligible ? null : !card
                ? "Only a credit card's limit can be increased."
                : overLimit ? "Your balance is over your credit limit. Bring it back under the limit, then try again."
                : "Your credit limit is already the highest we offer."));
    }
}
