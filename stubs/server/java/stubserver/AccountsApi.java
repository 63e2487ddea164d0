/*
 * Stand-in for the bank's servers (stubs/server): the gateway's account and card routes that the
 * app's Retrofit interfaces call (app/accounts/api AccountListService, AccountsAndCustomerInfoService,
 * StatementService, PendingTransactionsService, CardManagementService; app/api2 AccountDescriptionApi):
 * the account list by product group, an account's sharing details, its full statement and pending
 * transactions, renaming an account, the card list with the freeze and gambling-block settings, and
 * the customer's answers to campaign prompts.
 * Written from the app's calls; answers are worked out from BankData. An account's index is its
 * place in BankData.accounts, a card's its place in BankData.cards. The contactless settings go
 * through the GraphQL endpoint (app/welvemex/ContactlessApi), not through these routes.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountsApi {

    /** The gateway's date form, as the app's Gson reads it. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.US);

    private AccountsApi() {
    }

    static void register(BankServer s) {
        s.route("POST", "/Accounts/AccountList/Index", AccountsApi::accountList);
        s.route("POST", "/Campaigns/Prompting/CapturePromptResponse", AccountsApi::capturePrompt);
        s.route("POST", "/Accounts/AccountList/GetAccountSharingDetails", AccountsApi::sharingDetails);
        s.route("POST", "/Accounts/AccountsAndCustomerInfo/GetAccountsAndCustomerInfo", AccountsApi::accountsAndCustomerInfo);
        s.route("POST", "/Accounts/Statement/GetFullStatement", AccountsApi::fullStatement);
        s.route("POST", "/Accounts/PendingTransactions/GetPendingTransactions", AccountsApi::pending);
        s.route("POST", "/Customer/AccountDescriptions/GetAccountDescriptions", AccountsApi::descriptions);
        s.route("POST", "/Customer/AccountDescriptions/UpdateAccountDescription", AccountsApi::updateDescription);
        s.route("POST", "/Accounts/CardManagementSca/GetCards", AccountsApi::cards);
        s.route("POST", "/Accounts/CardManagementSca/UpdateCardFreezeIndicator", AccountsApi::freeze);
        s.route("POST", "/Accounts/CardManagementSca/UpdateGamblingBlock", AccountsApi::setGamblingBlock);
        s.route("POST", "/Accounts/CardManagementSca/GetGamblingBlockDetails", AccountsApi::gamblingBlock);
    }

    // ------------------------------------------------------------------ accounts

    /** ProductGroup's names, in its order (the group's sort order is its place here). */
    private static final List<String> GROUPS = List.of("CurrentAccount", "CreditCard", "CardSavings", "NonCardSavings",
            "MySave", "TaxFreeSavings", "Mortgage", "PersonalLoan");

    private static String group(BankData.Account a) {
        switch (a.type) {
            case CURRENT: return "CurrentAccount";
            case CREDIT_CARD: return "CreditCard";
            case SAVINGS: return "NonCardSavings";
            case ISA: return "TaxFreeSavings";
            default: return "PersonalLoan";
        }
    }

    private static Reply accountList(Exchange ex) {
        ex.requireLogin();
        return Reply.ok(groups(ex.data()));
    }

    private static Reply accountsAndCustomerInfo(Exchange ex) {
        ex.requireLogin();
        boolean accounts = Json.bool(ex.json(), "ShouldRetrieveAccountsAndBalances", false);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("MoneyWatchDetails", null);
        m.put("AccountGroups", accounts ? groups(ex.data()) : null);
        m.put("Prompts", null);
        m.put("ShowMoneyWatch", Boolean.FALSE);
        return Reply.ok(m);
    }

    /**
     * CapturePromptActionModel (app/campaigns/api CampaignsApi): the customer's answer to a prompt,
     * kept in BankData.promptResponses and given back as the gateway took it.
     */
    private static Reply capturePrompt(Exchange ex) {
        ex.requireLogin();
        Map<String, Object> action = ex.json();
        if (action.get("PromptID") == null || action.get("ResponseType") == null) {
            throw new Exchange.ApiError("M011", null, "No prompt or response");
        }
        ex.data().promptResponses.add(action);
        return Reply.ok(action);
    }

    /** AccountGroupModel list: the customer's visible accounts by product group. */
    private static List<Object> groups(BankData data) {
        List<Object> out = new ArrayList<>();
        for (String g : GROUPS) {
            List<Object> accounts = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < data.accounts.size(); i++) {
                BankData.Account a = data.accounts.get(i);
                if (a.hidden || !group(a).equals(g)) continue;
                accounts.add(account(a, i));
                total = total.add(a.balance);
            }
            if (accounts.isEmpty()) continue;
            out.add(Json.obj("AccountGroupType", g, "Total", total, "Accounts", accounts,
                    "AccountGroupSortOrder", GROUPS.indexOf(g)));
        }
        return out;
    }

    /** AccountModel. */
    private static Map<String, Object> account(BankData.Account a, int index) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AccountDescription", a.displayName());
        m.put("AccountNotServiceable", Boolean.FALSE);
        m.put("AccountIndex", index);
        m.put("AccountNumber", a.accountNumber);
        m.put("AccountOpenedDate", a.openedDate == null ? null : a.openedDate.atStartOfDay().format(DATE));
        m.put("AccountType", a.productName);
        m.put("AccountGroupType", group(a));
        m.put("AccountTypeDisplay", a.productName);
        m.put("AvailableBalance", a.availableBalance());
        m.put("ShowAvailableBalance", Boolean.TRUE);
        m.put("Balance", a.balance);
        m.put("DisplayOverdraftLimit", a.overdraft != null);
        m.put("AvailableOverdraft", a.overdraft != null);
        m.put("OverdraftLimit", a.overdraft == null ? null : a.overdraft.limit);
        m.put("BalanceTimestamp", LocalDateTime.now().format(DATE));
        m.put("UNSanctionsPending", Boolean.FALSE);
        m.put("IsSavingsGoalEligible", a.type == BankData.AccountType.SAVINGS);
        return m;
    }

    private static Reply sharingDetails(Exchange ex) {
        ex.requireLogin();
        BankData.Account a = accountAt(ex);
        String iban = "GB00BANK" + a.sortCode.replace("-", "") + a.accountNumber;
        return Reply.ok(Json.obj("CustomerName", ex.data().customer.fullName(), "AccountNumber", a.accountNumber,
                "SortCode", a.sortCode, "IBAN", iban));
    }

    /**
     * CardSavingsAndCurrentAccountModel: the posted transactions between startDate and endDate
     * (LocalDateTime.toString), or in the month up to statementDate, or in the last 90 days.
     */
    private static Reply fullStatement(Exchange ex) {
        ex.requireLogin();
        BankData.Account a = accountAt(ex);
        int index = ex.data().accounts.indexOf(a);
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime statement = time(ex.param("statementDate"));
        LocalDateTime end = time(ex.param("endDate"));
        LocalDateTime start = time(ex.param("startDate"));
        if (end == null) end = statement != null ? statement : now;
        if (start == null) start = statement != null ? statement.minusMonths(1) : end.minusDays(90);

        List<Object> transactions = new ArrayList<>();
        int pending = 0;
        for (BankData.Transaction t : a.transactions) {
            if (t.pending) {
                pending++;
                continue;
            }
            LocalDateTime at = t.date.atStartOfDay();
            if (at.isBefore(start.toLocalDate().atStartOfDay()) || at.isAfter(end)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Date", at.format(DATE));
            m.put("Heading", t.description);
            m.put("Amount", t.amount);
            m.put("AdditionalData", t.kind);
            m.put("RunningBalance", t.balanceAfter);
            transactions.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AccountBalance", a.balance);
        m.put("AccountIndex", index);
        m.put("AvailableBalance", a.availableBalance());
        m.put("Transactions", transactions);
        m.put("CurrentDate", now.format(DATE));
        m.put("AccountInterestRateGross", a.interestRate);
        m.put("AccountInterestRateShowNet", Boolean.FALSE);
        m.put("EligibleForOverdraft", a.type == BankData.AccountType.CURRENT);
        m.put("IsRegularSavings", Boolean.FALSE);
        m.put("TerminateTransaction", Boolean.FALSE);
        m.put("CurrentAccountPendingTransactionCount", pending);
        m.put("PendingTransactionsAvailable", pending > 0);
        m.put("OnlineStatementOnly", a.paperless);
        m.put("StartDate", start.format(DATE));
        m.put("EndDate", end.format(DATE));
        m.put("TransferOutAllowed", a.type != BankData.AccountType.LOAN);
        m.put("CacheDateId", 0);
        m.put("MinCacheDateId", 0);
        return Reply.ok(m);
    }

    /** PendingTransactionListModel: the account's pending transactions, amounts as held (positive). */
    private static Reply pending(Exchange ex) {
        ex.requireLogin();
        BankData.Account a = accountAt(ex);
        List<Object> list = new ArrayList<>();
        for (BankData.Transaction t : a.transactions) {
            if (!t.pending) continue;
            list.add(Json.obj("PendingTransactionType", t.kind, "TransactionDate", t.date.atStartOfDay().format(DATE),
                    "PendingAmount", t.amount.negate(), "Title", t.description));
        }
        return Reply.ok(Json.obj("AccountNumber", a.accountNumber, "PendingTransactionTotalAmount", a.pendingTotal(),
                "TransactionList", list));
    }

    private static Reply descriptions(Exchange ex) {
        ex.requireLogin();
        List<Object> out = new ArrayList<>();
        List<BankData.Account> accounts = ex.data().accounts;
        for (int i = 0; i < accounts.size(); i++) {
            BankData.Account a = accounts.get(i);
            if (a.hidden) continue;
            out.add(Json.obj("AccountIndex", i, "Description", a.productName, "AccountNumber", a.accountNumber,
                    "CustomDescription", a.nickname));
        }
        return Reply.ok(out);
    }

    /** Renames the account; an empty name gives it back its product name. */
    private static Reply updateDescription(Exchange ex) {
        ex.requireLogin();
        BankData.Account a = accountAt(ex);
        String name = ex.param("newDescription");
        a.nickname = name == null || name.trim().isEmpty() ? null : name.trim();
        return Reply.ok(Json.obj("DisplayDescription", a.displayName(), "IsDefault", a.nickname == null));
    }

    private static BankData.Account accountAt(Exchange ex) {
        List<BankData.Account> accounts = ex.data().accounts;
        try {
            int i = Integer.parseInt(String.valueOf(ex.param("accountIndex")).trim());
            if (i >= 0 && i < accounts.size()) return accounts.get(i);
        } catch (NumberFormatException ignored) {
            // Falls through to the error below.
        }
        throw new Exchange.ApiError("M011", null, "No such account: " + ex.param("accountIndex"));
    }

    private static LocalDateTime time(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return LocalDateTime.parse(text.trim());
        } catch (RuntimeException e) {
            return LocalDateTime.parse(text.trim(), DATE);
        }
    }

    // ------------------------------------------------------------------ cards

    /** CardListModel: every card, or the debit cards only. */
    private static Reply cards(Exchange ex) {
        ex.requireLogin();
        BankData data = ex.data();
        boolean debitOnly = Boolean.parseBoolean(ex.param("debitCardListOnly"));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < data.cards.size(); i++) {
            BankData.Card c = data.cards.get(i);
            if (debitOnly && !"DEBIT".equals(c.type)) continue;
            BankData.Account a = null;
            for (BankData.Account x : data.accounts) if (x.id.equals(c.accountId)) a = x;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("CardIndex", i);
            m.put("MaskedPAN", "**** **** **** " + c.last4());
            m.put("AccountNumber", a == null ? null : a.accountNumber);
            m.put("ExpiryDate", expiry(c.expiry));
            m.put("CustomDescription", a == null ? null : a.displayName());
            m.put("CardStatus", status(c.status));
            m.put("AccountType", a == null ? null : a.productName);
            m.put("InvestorType", "0");
            m.put("AccountGroupType", a == null ? null : group(a));
            m.put("NonActionableCard", !"Active".equals(c.status));
            m.put("FreezeStatus", c.frozen ? "1" : "2");
            m.put("SupportsCardData", Boolean.FALSE);
            out.add(m);
        }
        return Reply.ok(Json.obj("Cards", out, "PartialFailure", Boolean.FALSE, "CustomerName", data.customer.fullName()));
    }

    /** CardStatus's wire codes. */
    private static String status(String status) {
        switch (status) {
            case "Lost": return "2";
            case "Stolen": return "3";
            case "Closed": return "9";
            default: return "1";
        }
    }

    /** "MM/yy" to the card's last day of validity. */
    private static String expiry(String mmyy) {
        if (mmyy == null) return null;
        String[] p = mmyy.split("/");
        YearMonth ym = YearMonth.of(2000 + Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        return ym.atEndOfMonth().atStartOfDay().format(DATE);
    }

    private static BankData.Card cardAt(Exchange ex) {
        List<BankData.Card> cards = ex.data().cards;
        try {
            int i = Integer.parseInt(String.valueOf(ex.param("cardIndex")).trim());
            if (i >= 0 && i < cards.size()) return cards.get(i);
        } catch (NumberFormatException ignored) {
            // Falls through to the error below.
        }
        throw new Exchange.ApiError("M011", null, "No such card: " + ex.param("cardIndex"));
    }

    private static Reply freeze(Exchange ex) {
        ex.requireLogin();
        BankData.Card c = cardAt(ex);
        c.frozen = Boolean.parseBoolean(ex.param("freezeStatus"));
        return Reply.ok(Boolean.TRUE);
    }

    /** The gambling block is the customer's: it is set on every card. */
    private static Reply setGamblingBlock(Exchange ex) {
        ex.requireLogin();
        boolean blocked = Boolean.parseBoolean(ex.param("gamblingBlocked"));
        for (BankData.Card c : ex.data().cards) c.gamblingBlock = blocked;
        return Reply.ok(Json.obj("DeclineAll", blocked, "ImpulseDelayRemaining", null));
    }

    private static Reply gamblingBlock(Exchange ex) {
        ex.requireLogin();
        BankData.Card c = cardAt(ex);
        return Reply.ok(Json.obj("DeclineAll", c.gamblingBlock, "ImpulseDelayRemaining", null));
    }
}
