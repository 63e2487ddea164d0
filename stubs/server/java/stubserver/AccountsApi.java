/*
 * Stand-in for the bank's servers (stubs/server): the gateway's account and card routes that the
 * app's Retrofit interfaces call (app/accounts/api AccountListService, AccountsAndCustomerInfoService,
 * StatementService, PendingTransactionsService, CardManagementService; app/api2 AccountDescriptionApi):
 * the account list by product group (a bond with its maturity), an account's sharing details, its
 * full statement (a Visa card's payments with their dispute details) and pending transactions, a
 * bond's reinvestment handoff at maturity, the mortgage servicing hub's address, renaming an
 * account, the card list with the freeze and gambling-block settings, the customer's interstitial
 * prompts (with the accounts, for the "Interstitial" page context) and the customer's answers to
 * campaign prompts; a credit card's balance transfer
 * (CreditCardServicingService: the offer for the card, then the transfer, which names no card and
 * goes to the one the offer was for); the merchant details of card payments (transaction
 * enrichment: the statement gives each card payment to a known merchant its key, and the two
 * enrichment routes answer for those keys); a credit card's statements (GetFullStatement with a
 * statement date, GetMiniStatement: the figures of the statement that closed on that date); the
 * quick balances shown before log-in (BraraVioService), and a card reported lost or stolen
 * (GetCardAddress names the card and gives the address its replacement goes to; UpdateCard, which
 * names no card, then acts on it), and a card's push provisioning to a Google Pay wallet
 * (ProvisionCardForGoogleWallet). Money in carries its payer's reference and the account it came
 * from (PaymentReference, IncomingPaymentReferenceSourceScan), as the statement's TransactionModel reads them.
 * Written from the app's calls; answers are worked out from BankData. An account's index is its
 * place in BankData.accounts, a card's its place in BankData.cards. The contactless settings go
 * through the GraphQL endpoint (app/welvemex/ContactlessApi), not through these routes.
 */
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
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
        s.route("POST", "/Accounts/AccountList/GetAccountReinvestmentHandoff", AccountsApi::reinvestmentHandoff);
        s.route("POST", "/Accounts/Statement/GetMortgageServicingHubUrl", AccountsApi::mortgageServicingHub);
        s.route("POST", "/Accounts/AccountsAndCustomerInfo/GetAccountsAndCustomerInfo", AccountsApi::accountsAndCustomerInfo);
        s.route("POST", "/Accounts/Statement/GetFullStatement", AccountsApi::fullStatement);
        s.route("POST", "/Accounts/Statement/GetMiniStatement", AccountsApi::miniStatement);
        s.route("POST", "/Accounts/Statement/GetEnrichedTransactionsInitialDetails", AccountsApi::enrichedInitial);
        s.route("POST", "/Accounts/Statement/GetEnrichedTransactionsExtendedDetails", AccountsApi::enrichedExtended);
        s.route("POST", "/Accounts/PendingTransactions/GetPendingTransactions", AccountsApi::pending);
        s.route("POST", "/Customer/AccountDescriptions/GetAccountDescriptions", AccountsApi::descriptions);
        s.route("POST", "/Customer/AccountDescriptions/UpdateAccountDescription", AccountsApi::updateDescription);
        s.route("POST", "/Accounts/CardManagementSca/GetCards", AccountsApi::cards);
        s.route("POST", "/Accounts/CardManagementSca/UpdateCardFreezeIndicator", AccountsApi::freeze);
        s.route("POST", "/Accounts/CardManagementSca/UpdateGamblingBlock", AccountsApi::setGamblingBlock);
        s.route("POST", "/Accounts/CardManagementSca/GetGamblingBlockDetails", AccountsApi::gamblingBlock);
        s.route("POST", "/Accounts/BraraVio/GetQuickBalances", AccountsApi::quickBalances);
        s.route("POST", "/Accounts/CardManagementSca/GetCardAddress", AccountsApi::cardAddress);
        s.route("POST", "/Accounts/CardManagementSca/UpdateCard", AccountsApi::updateCard);
        s.route("POST", "/Accounts/CardManagementSca/ProvisionCardForGoogleWallet", AccountsApi::provisionForGoogleWallet);
        s.route("POST", "/Accounts/CreditCardServicingSca/GetBalanceTransferOffer", AccountsApi::balanceTransferOffer);
        s.route("POST", "/Accounts/CreditCardServicingSca/RequestCreditCardBalanceTransfer", AccountsApi::requestBalanceTransfer);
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
            case BOND: return "NonCardSavings";
            case MORTGAGE: return "Mortgage";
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
        m.put("Prompts", Json.bool(ex.json(), "ShouldRetrievePrompts", false) ? prompts(ex.data(), Json.listAt(ex.json(), "PageContexts")) : null);
        m.put("ShowMoneyWatch", Boolean.FALSE);
        return Reply.ok(m);
    }

    /**
     * PromptModel: asked for the "Interstitial" page context, the customer's interstitial prompts
     * that have no answer yet (CapturePromptResponse; its being shown, "9", and "ask me again", "2",
     * are none); the other kinds of prompt are not kept.
     */
    private static Map<String, Object> prompts(BankData data, List<Object> contexts) {
        List<Map<String, Object>> interstitials = new ArrayList<>();
        if (contexts != null && contexts.contains("Interstitial")) {
            for (Map<String, Object> p : data.interstitialPrompts) {
                if (data.promptResponses.stream().noneMatch(r -> p.get("PromptID").equals(r.get("PromptID"))
                        && !List.of("2", "9").contains(String.valueOf(r.get("ResponseType"))))) interstitials.add(p);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("InterstitialPromptList", interstitials);
        m.put("IsPromptAvailable", !interstitials.isEmpty());
        return m;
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
        // The product, which GetAccountProductDetails (GraphGateway) answers for.
        m.put("AccountSubTypeCode", a.productName);
        m.put("AvailableBalance", a.availableBalance());
        m.put("ShowAvailableBalance", Boolean.TRUE);
        m.put("Balance", a.balance);
        m.put("DisplayOverdraftLimit", a.overdraft != null);
        m.put("AvailableOverdraft", a.overdraft != null);
        m.put("OverdraftLimit", a.overdraft == null ? null : a.overdraft.limit);
        m.put("BalanceTimestamp", LocalDateTime.now().format(DATE));
        m.put("UNSanctionsPending", Boolean.FALSE);
        m.put("IsSavingsGoalEligible", a.type == BankData.AccountType.SAVINGS);
        // AccountNewnessDetailsModel, which the account list reads for every account: one opened in
        // the last 30 days is new.
        m.put("AccountNewnessDetails", Json.obj("AccountIsNew",
                a.openedDate != null && a.openedDate.isAfter(LocalDate.now().minusDays(30))));
        // AccountMaturity of a bond: "0" before its maturity date, "1" once matured.
        if (a.maturityDate != null) {
            m.put("AccountMaturityDetails", Json.obj("MaturityDate", a.maturityDate.atStartOfDay().format(DATE),
                    "MaturityStatus", a.maturityDate.isAfter(LocalDate.now()) ? "0" : "1"));
        }
        return m;
    }

    private static Reply sharingDetails(Exchange ex) {
        ex.requireLogin();
        BankData.Account a = accountAt(ex);
        // The sort code in digits, as the gateway's other answers give it
        String sortCode = a.sortCode.replace("-", "");
        return Reply.ok(Json.obj("CustomerName", ex.data().customer.fullName(), "AccountNumber", a.accountNumber,
                "SortCode", sortCode, "IBAN", "GB00BANK" + sortCode + a.accountNumber));
    }

    /**
     * ReinvestmentHandoffDetailsModel: where the customer chooses what happens to a bond's money at
     * its maturity, for the bond at accountIndex (a bond that has no maturity date yet has none).
     */
    private static Reply reinvestmentHandoff(Exchange ex) {
        ex.requireLogin();
        BankData.Account a = accountAt(ex);
        if (a.maturityDate == null) throw new Exchange.ApiError("M011", null, "Not a maturing bond");
        return Reply.ok(Json.obj("HandoffUrl", "https://onlinebanking.bank.example/maturity/reinvest?account="
                + a.accountNumber + "&maturity=" + a.maturityDate));
    }

    /** The mortgage servicing hub's address for the customer's mortgage (a bare string); M009 without one. */
    private static Reply mortgageServicingHub(Exchange ex) {
        ex.requireLogin();
        for (BankData.Account a : ex.data().accounts) {
            if (a.type == BankData.AccountType.MORTGAGE && !a.hidden) {
                return Reply.ok("https://mortgages.bank.example/servicing-hub?account=" + a.accountNumber);
            }
        }
        throw new Exchange.ApiError("M009", null, "No mortgage");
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
            transactions.add(transactionModel(ex.data(), a, t));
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
        if (a.type == BankData.AccountType.CREDIT_CARD) {
            LocalDate closing = statement != null ? statement.toLocalDate() : lastStatementDate(a, now.toLocalDate());
            m.putAll(creditCardStatement(a, closing));
            if (statement != null) m.put("Transactions", periodTransactions(ex.data(), a, closing.minusMonths(1), closing));
        }
        return Reply.ok(m);
    }

    /**
     * TransactionModel; a card payment to a merchant that the bank knows carries its enrichment key,
     * and one made with the account's Visa card its Visa dispute details (transaction code VP, a
     * purchase).
     */
    private static Map<String, Object> transactionModel(BankData d, BankData.Account a, BankData.Transaction t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Date", t.date.atStartOfDay().format(DATE));
        m.put("Heading", t.description);
        m.put("Amount", t.amount);
        m.put("AdditionalData", t.kind);
        m.put("RunningBalance", t.balanceAfter);
        if (t.reference != null) m.put("PaymentReference", t.reference);
        if (t.senderAccount != null) m.put("IncomingPaymentReferenceSourceScan", t.senderAccount);
        BankData.Merchant shop = d.merchant(t);
        if (shop != null) m.put("EnrichedInformation", Json.obj("Key", t.id, "CanEnhance", shop.address != null));
        boolean visa = false;
        for (BankData.Card c : d.cards) visa |= c.accountId.equals(a.id) && "Visa".equals(c.scheme);
        if (visa && "CARD".equals(t.kind)) {
            m.put("VisaDisputeDetails", Json.obj("TransactionCode", "VP", "EffectiveDate", t.date.atStartOfDay().format(DATE),
                "MerchantName", t.description, "MerchantTown", null, "MerchantCountry", "GBR", "ForeignCurrencyAndRate", null));
        }
        return m;
    }

    /**
     * EnrichedTransactionsInitialResponseModel: the merchant's name, website and logo for each
     * enrichment key (a card payment's id) that names a card payment to a known merchant.
     */
    private static Reply enrichedInitial(Exchange ex) {
        ex.requireLogin();
        Map<String, Object> found = new LinkedHashMap<>();
        Object keys = ex.json().get("Keys");
        if (keys instanceof List) {
            for (Object key : (List<?>) keys) {
                BankData.Merchant shop = ex.data().merchant(ex.data().transaction(String.valueOf(key)));
                if (shop != null) found.put(String.valueOf(key), Json.obj("MerchantName", shop.name, "Website", shop.website, "LogoURL", shop.logoUrl));
            }
        }
        return Reply.ok(Json.obj("EnrichedTransactions", found));
    }

    /** EnrichedTransactionsExtendedResponseModel: where the merchant of one card payment is and its phone. */
    private static Reply enrichedExtended(Exchange ex) {
        ex.requireLogin();
        BankData.Merchant shop = ex.data().merchant(ex.data().transaction(String.valueOf(ex.param("key"))));
        if (shop == null || shop.address == null) throw new Exchange.ApiError("M011", null, "No details for " + ex.param("key"));
        return Reply.ok(Json.obj("Address", shop.address, "Phone", shop.phone, "Latitude", shop.latitude, "Longitude", shop.longitude));
    }

    // ------------------------------------------------------------------ credit-card statements

    /** A card's statements close monthly on the day of the month it was opened (at most the 28th). */
    private static LocalDate lastStatementDate(BankData.Account a, LocalDate today) {
        int day = Math.min(28, a.openedDate == null ? 1 : a.openedDate.getDayOfMonth());
        LocalDate d = today.withDayOfMonth(day);
        return d.isAfter(today) ? d.minusMonths(1) : d;
    }

    /** The balance at the end of a day: today's less what was posted after it. */
    private static BigDecimal balanceAt(BankData.Account a, LocalDate day) {
        BigDecimal b = a.balance;
        for (BankData.Transaction t : a.transactions) if (!t.pending && t.date.isAfter(day)) b = b.subtract(t.amount);
        return b;
    }

    /** The posted transactions after one day up to another, newest first. */
    private static List<Object> periodTransactions(BankData d, BankData.Account a, LocalDate after, LocalDate upTo) {
        List<Object> list = new ArrayList<>();
        for (BankData.Transaction t : a.transactions) {
            if (!t.pending && t.date.isAfter(after) && !t.date.isAfter(upTo)) list.add(transactionModel(d, a, t));
        }
        return list;
    }

    /**
     * CreditCardModel's statement figures for the statement that closed on a day: the balance
     * owed before and after, the spending and the payments in the month, the minimum payment (3%
     * of the balance, at least 5.00, at most the balance) due 25 days later, and the statement
     * dates of the last six months.
     */
    private static Map<String, Object> creditCardStatement(BankData.Account a, LocalDate closing) {
        LocalDate opening = closing.minusMonths(1);
        BigDecimal spent = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (BankData.Transaction t : a.transactions) {
            if (t.pending || !t.date.isAfter(opening) || t.date.isAfter(closing)) continue;
            if (t.amount.signum() < 0) spent = spent.add(t.amount.negate());
            else paid = paid.add(t.amount);
        }
        BigDecimal owed = balanceAt(a, closing).negate().max(BigDecimal.ZERO);
        BigDecimal minimum = owed.multiply(new BigDecimal("0.03")).setScale(2, java.math.RoundingMode.UP)
                .max(new BigDecimal("5.00")).min(owed);
        LocalDate today = LocalDate.now();
        LocalDate last = lastStatementDate(a, today);
        List<Object> dates = new ArrayList<>();
        for (int i = 0; i < 6; i++) dates.add(Json.obj("Date", last.minusMonths(i).atStartOfDay().format(DATE)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("StatementDate", closing.atStartOfDay().format(DATE));
        m.put("StatementBalanceFromPreviousStatementAmount", balanceAt(a, opening).negate().max(BigDecimal.ZERO));
        m.put("StatementNewTransactionsAmount", spent);
        m.put("StatementPaymentsAndCreditsAmount", paid);
        m.put("StatementInterestChargedAmount", BigDecimal.ZERO);
        m.put("StatementEstimatedInterestAmount", BigDecimal.ZERO);
        m.put("StatementCashRewardsCurrentMonthAmount", BigDecimal.ZERO);
        m.put("StatementCashRewardsCurrentTotalAmount", BigDecimal.ZERO);
        m.put("StatementCommissionFreeForeignUsageAllowanceAmount", BigDecimal.ZERO);
        m.put("StatementTotalBalanceAmount", owed);
        m.put("StatementTotalAmountPayable", owed);
        m.put("StatementMinimumPaymentAmount", minimum);
        m.put("StatementCreditLimitAmount", a.creditLimit);
        m.put("StatementPaymentDueDate", closing.plusDays(25).atStartOfDay().format(DATE));
        m.put("AccountNextStatementDate", last.plusMonths(1).atStartOfDay().format(DATE));
        m.put("AccountNextPaymentDueDate", last.plusDays(25).atStartOfDay().format(DATE));
        m.put("AvailableStatementDates", dates);
        m.put("LatestStatementAvailable", Boolean.TRUE);
        m.put("PanLastFour", null);
        return m;
    }

    /**
     * GetMiniStatement (CreditCardModel): the transactions since the last statement (the last 30
     * days for an account without statements), with a credit card's statement figures.
     */
    private static Reply miniStatement(Exchange ex) {
        ex.requireLogin();
        BankData.Account a = accountAt(ex);
        LocalDate today = LocalDate.now();
        boolean card = a.type == BankData.AccountType.CREDIT_CARD;
        LocalDate since = card ? lastStatementDate(a, today) : today.minusDays(30);
        int pending = 0;
        for (BankData.Transaction t : a.transactions) if (t.pending) pending++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AccountBalance", a.balance);
        m.put("AccountIndex", ex.data().accounts.indexOf(a));
        m.put("AvailableBalance", a.availableBalance());
        m.put("Transactions", periodTransactions(ex.data(), a, since, today));
        m.put("CurrentDate", LocalDateTime.now().format(DATE));
        m.put("PendingTransactionCount", pending);
        m.put("PendingTransactionsAvailable", pending > 0);
        m.put("OnlineStatementOnly", a.paperless);
        m.put("CacheDateId", 0);
        m.put("MinCacheDateId", 0);
        m.put("AccountId", a.id);
        if (card) {
            m.putAll(creditCardStatement(a, since));
            for (BankData.Card c : ex.data().cards) if (a.id.equals(c.accountId)) m.put("PanLastFour", c.last4());
        }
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
            m.put("TokenisedPAN", c.encryptedCardNumber());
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

    /**
     * GetBraraVioModel: before log-in (the device's customer identified), the visible accounts with
     * their balances when the customer has opted in to quick balances, else the opt-out alone.
     */
    private static Reply quickBalances(Exchange ex) {
        ex.requireIdentified();
        BankData data = ex.data();
        List<Object> accounts = null;
        if (data.preferences.quickBalance) {
            accounts = new ArrayList<>();
            for (int i = 0; i < data.accounts.size(); i++) {
                BankData.Account a = data.accounts.get(i);
                if (!a.hidden) accounts.add(account(a, i));
            }
        }
        return Reply.ok(Json.obj("BraraVioAccountList", accounts, "BraraVioOptIn", data.preferences.quickBalance,
                "BraraVioUNSanctionsPending", Boolean.FALSE));
    }

    /**
     * GPayResponseModel: the card's opaque payment card (Epi) for push provisioning to the wallet
     * of the device that asks (deviceId, walletId), and the customer's address to go with it.
     */
    private static Reply provisionForGoogleWallet(Exchange ex) {
        ex.requireLogin();
        BankData.Card c = cardAt(ex);
        String device = ex.param("deviceId"), wallet = ex.param("walletId");
        if (!"Active".equals(c.status) || device == null || wallet == null) {
            throw new Exchange.ApiError("M011", null, "Card " + c.id + " can't be provisioned");
        }
        String epi = ServerKeys.b64(Json.write(Json.obj("Pan", c.pan, "Expiry", c.expiry, "DeviceId", device,
                "WalletId", wallet)).getBytes(StandardCharsets.UTF_8));
        BankData.Customer customer = ex.data().customer;
        List<String> lines = customer.address;
        return Reply.ok(Json.obj("Epi", epi, "Address", Json.obj("Address1", lines.isEmpty() ? null : lines.get(0),
                "Address2", lines.size() > 2 ? lines.get(1) : null, "CountryCode", "GB",
                "Locality", lines.size() > 1 ? lines.get(lines.size() - 1) : null, "AdministrativeArea", null,
                "PostalCode", customer.postcode, "PhoneNumber", customer.mobile)));
    }

    /** The session attribute that holds the card GetCardAddress named, for UpdateCard. */
    private static final String CARD_IN_HAND = "cardManagement.cardIndex";

    /** CardAction as sent: its name (Retrofit's string form) or its wire code. */
    private static String cardAction(Exchange ex) {
        String action = String.valueOf(ex.param("cardAction")).trim();
        switch (action) {
            case "0": return "Lost";
            case "1": return "Stolen";
            case "2": return "FreezeUnFreeze";
            case "3": return "GetCardControl";
            default: return action;
        }
    }

    /** AddressLinesModel: the customer's address, where a lost or stolen card's replacement is sent. */
    private static Reply cardAddress(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData.Card c = cardAt(ex);
        if (!"Active".equals(c.status)) throw new Exchange.ApiError("M011", null, "Card " + c.id + " is " + c.status);
        s.attributes.put(CARD_IN_HAND, ex.data().cards.indexOf(c));
        BankData.Customer customer = ex.data().customer;
        List<Object> lines = new ArrayList<>(customer.address);
        if (customer.postcode != null) lines.add(customer.postcode);
        return Reply.ok(Json.obj("AddressLines", lines, "CanChangeAddress", Boolean.FALSE));
    }

    /**
     * UpdateCardResultModel: Lost and Stolen stop the card that GetCardAddress named (its status
     * changes, so it can't be reported twice), FreezeUnFreeze turns its freeze over.
     */
    private static Reply updateCard(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        Object at = s.attributes.get(CARD_IN_HAND);
        if (!(at instanceof Integer)) throw new Exchange.ApiError("M011", null, "No card named before UpdateCard");
        BankData.Card c = ex.data().cards.get((Integer) at);
        String action = cardAction(ex);
        boolean updated = "Active".equals(c.status);
        if (updated) {
            switch (action) {
                case "Lost":
                case "Stolen":
                    c.status = action;
                    s.attributes.remove(CARD_IN_HAND);
                    break;
                case "FreezeUnFreeze":
                    c.frozen = !c.frozen;
                    break;
                default:
                    updated = false;
            }
        }
        return Reply.ok(Json.obj("IsCardStatusUpdated", updated, "ErrorMessageCode", updated ? null : "M011"));
    }

    // ------------------------------------------------------------------ balance transfer

    /** The bank's balance transfer offer: its rate and term, fee (percent, with a minimum) and least amount. */
    static final BigDecimal TRANSFER_APR = new BigDecimal("0.0"), TRANSFER_FEE_PERCENT = new BigDecimal("3.0"),
            TRANSFER_FEE_MINIMUM = new BigDecimal("5.00"), TRANSFER_MINIMUM = new BigDecimal("100.00");
    static final int TRANSFER_MONTHS = 18;
    private static final String TRANSFER_CARD = "balanceTransfer.accountIndex";

    private static BigDecimal transferFee(BigDecimal amount) {
        return amount.multiply(TRANSFER_FEE_PERCENT).divide(new BigDecimal("100"), 2, java.math.RoundingMode.HALF_UP).max(TRANSFER_FEE_MINIMUM);
    }

    /** BalanceTransferOfferModel for a credit card (others are refused); the card is kept for the request. */
    private static Reply balanceTransferOffer(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData.Account a = accountAt(ex);
        if (a.type != BankData.AccountType.CREDIT_CARD) throw new Exchange.ApiError("M011", null, "Not a credit card");
        s.attributes.put(TRANSFER_CARD, ex.data().accounts.indexOf(a));
        return Reply.ok(Json.obj(
            "AccountSummary", Json.obj("CurrentCreditLimit", a.creditLimit, "AvailableBalance", a.availableBalance(),
                    "AccountStatusOutcome", "0"),
            "InterestRateAPR", TRANSFER_APR, "InterestRateDuration", TRANSFER_MONTHS,
            "TransferFeePercent", TRANSFER_FEE_PERCENT, "TransferFeeMinimumAmount", TRANSFER_FEE_MINIMUM,
            "MinimumBalanceTransferAmount", TRANSFER_MINIMUM));
    }

    /** A card number of 16 digits whose Luhn check holds. */
    private static boolean cardNumber(String pan) {
        if (pan == null || !pan.matches("\\d{16}")) return false;
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int d = pan.charAt(15 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * RequestBalanceTransferResponseModel: the amount (at least the offer's least amount) and its fee
     * go onto the card the offer was for, when its available credit covers both and the other card's
     * number is valid and not one of the customer's own; else M011.
     */
    private static Reply requestBalanceTransfer(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        Object at = s.attributes.get(TRANSFER_CARD);
        if (!(at instanceof Integer)) throw new Exchange.ApiError("M011", null, "No balance transfer offer asked for");
        BankData.Account a = ex.data().accounts.get((Integer) at);
        Map<String, Object> body = ex.json();
        String pan = Json.str(body, "PayeeCardNumber");
        pan = pan == null ? null : pan.replace(" ", "");
        BigDecimal amount = Json.decimal(Json.get(body, "AmountRequested"));
        boolean own = false;
        for (BankData.Card c : ex.data().cards) if (c.pan.equals(pan)) own = true;
        if (amount == null || amount.compareTo(TRANSFER_MINIMUM) < 0 || !cardNumber(pan) || own
                || amount.add(transferFee(amount)).compareTo(a.availableBalance()) > 0) {
            throw new Exchange.ApiError("M011", null, "Balance transfer refused");
        }
        LocalDate today = LocalDate.now();
        a.post("Balance transfer from card ending " + pan.substring(12), "BT", amount.negate(), today, ex.data().newId("BT"));
        a.post("Balance transfer fee", "FEE", transferFee(amount).negate(), today, ex.data().newId("BT"));
        s.attributes.remove(TRANSFER_CARD);
        return Reply.ok(Json.obj("ErrorCode", null));
    }
}
