/*
 * Stand-in for the bank's servers (stubs/server): the GraphQL endpoint (POST /graphql on the
 * GraphQL host, app/di/EnvironmentConfig.graphqlUrl), as the app's Apollo client calls it
 * (app/auth2/ApiClientProvider): a JSON body {operationName, variables, query}, the session's NEP
 * or access token as the bearer. Each operation that the app's code sends (app/di/*Query,
 * *Mutation) is answered from BankData in the shape its response adapters read, as
 * {"data":...}; a failure is {"data":null,"errors":[{"message","extensions":{"code"}}]} with
 * HTTP 200, as GraphQL servers answer (a bearer that is missing or not this server's gives
 * INVALID_TOKEN, an expired one ACCESS_TOKEN_EXPIRED; an operation this server doesn't know,
 * GRAPHQL_VALIDATION_FAILED).
 *  - GetUnreadNotifications: the customer's unread messages from the bank.
 *  - GetAccountContactDetails: the customer's postal address as the account's contact preference.
 *  - GetAccountProductDetails: per product id, whether it may be closed online (savings products).
 *  - GetDebitCardMerchantControl / SetDebitCardMerchantControl: the GAMBLING block, the card's
 *    gamblingBlock (which the gateway's card routes share: the block is the customer's, set on
 *    every card).
 *  - GetDebitCardTransactionControl / SetDebitCardTransactionControl: the CONTACTLESS control
 *    (declineAll is the card's contactless switched off) and its threshold, with the contactless
 *    limit of the card's product.
 *  - GetHiddenPaymentReferences / SetHidePaymentReference: the accounts whose payment references
 *    the customer hides (an account that one of the customer's incoming payments came from).
 *  - DebitCardIdemiaToken: signed one-time tokens for the card's details or PIN view.
 *  - ReorderDamagedDebitCardControl: records a replacement for a damaged card.
 * A card is named by its tokenised number (BankData.Card.encryptedCardNumber).
 */
package stubserver;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GraphGateway {

    /** The contactless limit of the debit cards' product, in pounds. */
    static final int CONTACTLESS_LIMIT = 100;

    private static final Map<BankServer, GraphGateway> BY_SERVER = new WeakHashMap<>();
    private static final Pattern OPERATION = Pattern.compile("^\\s*(?:query|mutation)\\s+(\\w+)");

    /** A GraphQL error answer. */
    static final class GraphError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        GraphError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Operation {
        Object answer(Exchange ex, Map<String, Object> variables);
    }

    private final BankServer server;
    private final Map<String, Operation> operations = new LinkedHashMap<>();
    /** Account numbers whose payment references are hidden. */
    public final Set<String> hiddenReferences = new LinkedHashSet<>();
    /** Card id to the contactless decline threshold the customer set (absent: the product's limit). */
    public final Map<String, BigDecimal> contactlessThresholds = new LinkedHashMap<>();
    /** Replacement orders for damaged cards: card id to the PIN preference asked for. */
    public final Map<String, String> reorders = new LinkedHashMap<>();

    private GraphGateway(BankServer server) {
        this.server = server;
        operations.put("GetUnreadNotifications", this::unreadNotifications);
        operations.put("GetAccountContactDetails", this::contactDetails);
        operations.put("GetAccountProductDetails", this::productDetails);
        operations.put("GetDebitCardMerchantControl", this::merchantControl);
        operations.put("SetDebitCardMerchantControl", this::setMerchantControl);
        operations.put("GetDebitCardTransactionControl", this::transactionControl);
        operations.put("SetDebitCardTransactionControl", this::setTransactionControl);
        operations.put("GetHiddenPaymentReferences", this::hiddenPaymentReferences);
        operations.put("SetHidePaymentReference", this::setHidePaymentReference);
        operations.put("DebitCardIdemiaToken", this::idemiaToken);
        operations.put("ReorderDamagedDebitCardControl", this::reorderDamagedCard);
    }

    /** The GraphQL endpoint of a started server. */
    public static GraphGateway of(BankServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    static void register(BankServer s) {
        GraphGateway g = new GraphGateway(s);
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, g);
        }
        s.route("POST", "/graphql", g::serve);
    }

    private Reply serve(Exchange ex) {
        Map<String, Object> body = ex.json();
        String name = Json.str(body, "operationName");
        if (name == null) {
            Matcher m = OPERATION.matcher(String.valueOf(Json.str(body, "query")));
            if (m.find()) name = m.group(1);
        }
        Map<String, Object> variables = Json.objAt(body, "variables");
        if (variables == null) variables = new LinkedHashMap<>();
        try {
            SecurityApi.TokenCheck check = SecurityApi.checkToken(server, ex.bearer(), "nep", "access");
            if (!check.ok()) throw new GraphError(check.problem, "Not authorised");
            Operation op = name == null ? null : operations.get(name);
            if (op == null) throw new GraphError("GRAPHQL_VALIDATION_FAILED", "Unknown operation " + name);
            return Reply.json(200, Json.obj("data", op.answer(ex, variables)));
        } catch (GraphError e) {
            Map<String, Object> error = Json.obj("message", e.getMessage(), "extensions", Json.obj("code", e.code));
            return Reply.json(200, Json.obj("data", null, "errors", Json.list(error)));
        }
    }

    // ------------------------------------------------------------------ helpers

    private static String required(Map<String, Object> variables, String name) {
        String v = Json.str(variables, name);
        if (v == null) throw new GraphError("BAD_USER_INPUT", "Variable $" + name + " is required");
        return v;
    }

    private static void checkCustomer(Exchange ex, Map<String, Object> variables) {
        if (!ex.data().customer.customerNumber.equals(required(variables, "customerNumber"))) {
            throw new GraphError("FORBIDDEN", "Not this customer's data");
        }
    }

    private static BankData.Card card(Exchange ex, Map<String, Object> variables, String name) {
        BankData.Card c = ex.data().cardByEncryptedNumber(required(variables, name));
        if (c == null || !"DEBIT".equals(c.type)) throw new GraphError("NOT_FOUND", "No such debit card");
        return c;
    }

    private static BankData.Account account(Exchange ex, String accountNumber) {
        for (BankData.Account a : ex.data().accounts) {
            if (accountNumber.equals(a.accountNumber)) return a;
        }
        throw new GraphError("NOT_FOUND", "No such account");
    }

    private static void checkControlType(Map<String, Object> variables, String name, String expected) {
        if (!expected.equals(required(variables, name))) throw new GraphError("BAD_USER_INPUT", "Unknown control type");
    }

    // ------------------------------------------------------------------ operations

    private Object unreadNotifications(Exchange ex, Map<String, Object> v) {
        checkCustomer(ex, v);
        return Json.obj("retrieveUnreadNotifications", Json.obj("notificationCount", ex.data().unreadMessages()));
    }

    private Object contactDetails(Exchange ex, Map<String, Object> v) {
        account(ex, required(v, "accountNumber"));
        BankData.Customer c = ex.data().customer;
        List<String> lines = c.address;
        Map<String, Object> address = new LinkedHashMap<>();
        for (int i = 0; i < 4; i++) address.put("addressLine" + (i + 1), i < lines.size() ? lines.get(i) : null);
        address.put("postalCode", c.postcode);
        address.put("country", "United Kingdom");
        Map<String, Object> preference = Json.obj("contactPointUsage", "Correspondence", "contactPointStartDate", null,
                "contactPointEndDate", null, "contactPointUnavailableReason", null, "contactPointAddress", address);
        return Json.obj("currentAccountContactDetails", Json.obj("contactPreferences", Json.list(preference)));
    }

    private Object productDetails(Exchange ex, Map<String, Object> v) {
        List<Object> ids = Json.listAt(v, "productIdList");
        List<Object> out = new ArrayList<>();
        for (Object id : ids == null ? List.of() : ids) {
            Boolean closable = null;
            for (BankData.Account a : ex.data().accounts) {
                if (String.valueOf(id).equals(a.id) || String.valueOf(id).equals(a.productName)) {
                    closable = a.type == BankData.AccountType.SAVINGS;
                }
            }
            out.add(Json.obj("productId", String.valueOf(id), "onlineClosureAllowedIndicator", closable));
        }
        return Json.obj("retrieveAccountProductsDetails", Json.obj("productsDetails", out));
    }

    private Object merchantControl(Exchange ex, Map<String, Object> v) {
        BankData.Card c = card(ex, v, "tokenisedDebitCardNumber");
        checkControlType(v, "merchantControlType", "GAMBLING");
        return Json.obj("debitWelveMex", Json.obj("merchantControls", Json.list(
                Json.obj("controlType", "GAMBLING", "declineAll", c.gamblingBlock, "impulseDelayRemaining", null))));
    }

    private Object setMerchantControl(Exchange ex, Map<String, Object> v) {
        card(ex, v, "tokenisedDebitCardNumber");
        checkControlType(v, "controlType", "GAMBLING");
        boolean block = Json.bool(v, "declineAll", false);
        for (BankData.Card c : ex.data().cards) c.gamblingBlock = block;
        return Json.obj("setDebitWelveMex", Json.obj("merchantControls", Json.list(
                Json.obj("declineAll", block, "impulseDelayRemaining", null))));
    }

    private Map<String, Object> contactless(BankData.Card c, boolean withType) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (withType) m.put("controlType", "CONTACTLESS");
        m.put("declineAll", !c.contactless);
        // With no threshold of the customer's own, the card declines above the product's limit.
        m.put("declineThreshold", contactlessThresholds.getOrDefault(c.id, BigDecimal.valueOf(CONTACTLESS_LIMIT)));
        return m;
    }

    private Object transactionControl(Exchange ex, Map<String, Object> v) {
        BankData.Card c = card(ex, v, "tokenisedDebitCardNumber");
        checkControlType(v, "transactionControlType", "CONTACTLESS");
        required(v, "bankIdentificationNumber");
        return Json.obj("debitWelveMex", Json.obj("transactionControls", Json.list(contactless(c, false))),
                "productDetailsByBankIdentificationNumber",
                Json.obj("contactless", Json.obj("details", Json.obj("limit", CONTACTLESS_LIMIT))));
    }

    private Object setTransactionControl(Exchange ex, Map<String, Object> v) {
        BankData.Card c = card(ex, v, "tokenisedDebitCardNumber");
        checkControlType(v, "controlType", "CONTACTLESS");
        c.contactless = !Json.bool(v, "declineAll", false);
        BigDecimal threshold = Json.decimal(Json.get(v, "declineThreshold"));
        if (threshold != null && (threshold.signum() <= 0 || threshold.compareTo(BigDecimal.valueOf(CONTACTLESS_LIMIT)) > 0)) {
            throw new GraphError("BAD_USER_INPUT", "The threshold must lie between 0 and the contactless limit");
        }
        if (threshold == null) contactlessThresholds.remove(c.id); else contactlessThresholds.put(c.id, threshold);
        return Json.obj("setDebitWelveMex", Json.obj("transactionControls", Json.list(contactless(c, true))));
    }

    private Object hiddenPaymentReferences(Exchange ex, Map<String, Object> v) {
        checkCustomer(ex, v);
        return Json.obj("hidePaymentReferencesByPartyId", Json.obj("accountNumberList", new ArrayList<Object>(hiddenReferences)));
    }

    private Object setHidePaymentReference(Exchange ex, Map<String, Object> v) {
        checkCustomer(ex, v);
        String accountNumber = required(v, "accountNumber");
        if (!paysIn(ex.data(), accountNumber)) throw new GraphError("NOT_FOUND", "No payment in from that account");
        if (Json.bool(v, "hideReference", false)) hiddenReferences.add(accountNumber); else hiddenReferences.remove(accountNumber);
        return Json.obj("setHidePaymentReferencesByPartyId", Json.obj("customerNumber", ex.data().customer.customerNumber));
    }

    /** Whether any of the customer's incoming payments came from that account. */
    private static boolean paysIn(BankData d, String accountNumber) {
        for (BankData.Account a : d.accounts) {
            for (BankData.Transaction t : a.transactions) if (accountNumber.equals(t.senderAccount)) return true;
        }
        return false;
    }

    private Object idemiaToken(Exchange ex, Map<String, Object> v) {
        BankData.Card c = card(ex, v, "tpan");
        BankData.Account a = account(ex, required(v, "accountNumber"));
        if (!a.id.equals(c.accountId)) throw new GraphError("FORBIDDEN", "The card is not the account's");
        String action = required(v, "action");
        long now = Instant.now().getEpochSecond();
        Map<String, Object> claims = Json.obj("typ", "idemia", "card", c.id, "action", action, "iat", now, "exp", now + 120,
                "jti", ServerKeys.b64url(ServerKeys.random(12)));
        String cardToken = ex.keys().issueToken(claims);
        claims.put("typ", "idemia-user");
        String userToken = ex.keys().issueToken(claims);
        return Json.obj("debitCardUserAuthenticationIdemiaToken", Json.obj("userAuthenticationIdemiaToken", userToken),
                "debitCardIdemiaToken", Json.obj("idemiaToken", cardToken));
    }

    private Object reorderDamagedCard(Exchange ex, Map<String, Object> v) {
        BankData.Card c = card(ex, v, "tokenisedDebitCardNumber");
        BankData.Account a = account(ex, required(v, "accountNumber"));
        if (!a.id.equals(c.accountId)) throw new GraphError("FORBIDDEN", "The card is not the account's");
        reorders.put(c.id, required(v, "pinPreference"));
        return Json.obj("reorderDamagedDebitCard", Json.obj("accountNumber", a.accountNumber));
    }
}
