/*
 * Stand-in for the bank's servers (stubs/server): the payments gateway routes that the payments
 * part calls (Payments/PaymentsTransferSettings, Payments/PaymentsSca, Payments/PayeesSca,
 * Payments/ConfirmationOfPayee, Payments/MakeSinglePaymentSca, Payments/MakeTransferSca): the
 * payment and transfer limits of each paying account, the saved payees and standing orders of an
 * account, its upcoming one-off payments, standing orders and Direct Debits, their details,
 * cancelling them, amending a standing order (one that BankData marks is soft rejected, and is
 * cancelled, amended or deleted as a regular payee or not by the customer's answer:
 * PaymentsSca/SoftRejectCancelRegular, PaymentsSca/SoftRejectAmendStandingOrder,
 * PayeesSca/SoftRejectCancelRegular), checking a new payee's name against the accounts it
 * knows, paying a saved payee now, later or by standing order, paying a new payee
 * (NewPayeeSelected, SubmitNewPayeeDetails: saved once the payment goes; CancelPayment at the scam
 * warning ends the journey, so its payment can't be sent), and moving money between the
 * customer's own accounts (PayeeSelected, then SubmitTransfer; a credit card repayment is
 * submitted without PayeeSelected; one into an account that BankData marks is soft rejected, and
 * goes on or ends by the customer's answer, MakeTransferSca/SoftReject), and deleting a saved payee. A saved payee that BankData
 * marks holds its payments and deletion: a stopped payee's payment ends the transaction
 * (TerminateTransaction); one with a soft-reject reason is soft rejected, and goes on or ends by
 * the customer's answer (MakeSinglePaymentSca/SoftReject, PayeesSca/SoftRejectCancelSingle), as
 * is a payment under another reference than a marked payee's own (the step AmendPayee,
 * PayeesSca/SoftRejectAmendSingleReference); one
 * under a fraud check answers with the fraud warning (BririDor), then the payment waits for the
 * customer to acknowledge the warning (AcknowledgeFraudWarning) and accept the risk
 * (AcknowledgeFraudConfirmation); declining either ends it. Written from the app's calls; answers
 * are worked out from BankData. An account's index is its place in BankData.accounts.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PaymentsApi {

    /** The largest single payment to a payee, whatever the balance. */
    private static final BigDecimal PAYMENT_LIMIT = new BigDecimal("10000.00");
    /** The gateway's date form, as the app's Gson reads it. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.US);

    private PaymentsApi() {
    }

    static void register(BankServer s) {
        PaymentsApi api = new PaymentsApi();
        s.route("POST", "/Payments/PaymentsTransferSettings/GetPaymentsTransferSettings", api::transferSettings);
        s.route("POST", "/Payments/PaymentsSca/GetUpcomingPayments", api::upcomingPayments);
        s.route("POST", "/Payments/PaymentsSca/GetSinglePaymentDetails", api::singlePayment);
        s.route("POST", "/Payments/PaymentsSca/GetRegularPaymentDetails", api::regularPayment);
        s.route("POST", "/Payments/PaymentsSca/CancelSinglePayment", api::cancelSinglePayment);
        s.route("POST", "/Payments/PaymentsSca/CancelRegularPayment", api::cancelRegularPayment);
        s.route("POST", "/Payments/PayeesSca/GetAllMandates", api::allMandates);
        s.route("POST", "/Payments/PayeesSca/GetSinglePayees", api::singlePayees);
        s.route("POST", "/Payments/PayeesSca/GetSinglePayeeDetails", api::singlePayeeDetails);
        s.route("POST", "/Payments/PayeesSca/GetRegularPayeeDetails", api::regularPayeeDetails);
        s.route("POST", "/Payments/PayeesSca/CancelSingleMandate", api::cancelSingleMandate);
        s.route("POST", "/Payments/PayeesSca/CancelRegularMandate", api::cancelRegularMandate);
        s.route("POST", "/Payments/MakeSinglePaymentSca/ValidateEditedReference", api::validateReference);
        s.route("POST", "/Payments/ConfirmationOfPayee/CheckPayeeDetails", api::confirmationOfPayee);
        s.route("POST", "/Payments/MakeSinglePaymentSca/PayeeSelected", api::payeeSelected);
        s.route("POST", "/Payments/MakeSinglePaymentSca/SubmitTrustedPayment", api::submitTrustedPayment);
        s.route("POST", "/Payments/MakeSinglePaymentSca/NewPayeeSelected", api::newPayeeSelected);
        s.route("POST", "/Payments/MakeSinglePaymentSca/SubmitNewPayeeDetails", api::submitNewPayeeDetails);
        s.route("POST", "/Payments/MakeSinglePaymentSca/CancelPayment", api::cancelPayment);
        s.route("POST", "/Payments/MakeSinglePaymentSca/SoftReject", api::softReject);
        s.route("POST", "/Payments/MakeSinglePaymentSca/AcknowledgeFraudWarning", api::acknowledgeFraudWarning);
        s.route("POST", "/Payments/MakeSinglePaymentSca/AcknowledgeFraudConfirmation", api::acknowledgeFraudConfirmation);
        s.route("POST", "/Payments/PayeesSca/SoftRejectCancelSingle", api::softRejectCancelSingle);
        s.route("POST", "/Payments/PayeesSca/SoftRejectCancelRegular", ex -> answerCancel(ex, "deleteRegularPayee"));
        s.route("POST", "/Payments/PayeesSca/SoftRejectAmendSingleReference", api::softReject);
        s.route("POST", "/Payments/PaymentsSca/GetDirectDebitDetails", api::directDebit);
        s.route("POST", "/Payments/PaymentsSca/CancelDirectDebit", api::cancelDirectDebit);
        s.route("POST", "/Payments/PaymentsSca/AmendStandingOrder", api::amendStandingOrder);
        s.route("POST", "/Payments/PaymentsSca/SoftRejectAmendStandingOrder", api::softRejectAmendStandingOrder);
        s.route("POST", "/Payments/PaymentsSca/SoftRejectCancelRegular", ex -> answerCancel(ex, "cancelStandingOrder"));
        s.route("POST", "/Payments/MakeTransferSca/PayeeSelected", api::transferTargetSelected);
        s.route("POST", "/Payments/MakeTransferSca/SubmitTransfer", api::submitTransfer);
        s.route("POST", "/Payments/MakeTransferSca/SoftReject", api::softRejectTransfer);
    }

    // ------------------------------------------------------------------ limits

    /** Every account that can pay: payments up to its available balance (at most the limit), transfers up to it, and the accounts it can transfer to. */
    private Reply transferSettings(Exchange ex) {
        ex.requireLogin();
        BankData data = ex.data();
        List<Object> settings = new ArrayList<>();
        for (int i = 0; i < data.accounts.size(); i++) {
            BankData.Account a = data.accounts.get(i);
            if (a.hidden || a.type == BankData.AccountType.CREDIT_CARD || a.type == BankData.AccountType.LOAN || fixed(a)) continue;
            BigDecimal available = a.availableBalance().max(BigDecimal.ZERO);
            Map<String, Object> payments = range(available.min(PAYMENT_LIMIT));
            settings.add(Json.obj(
                    "SourceAccountIndex", i,
                    "SourcePaymentRange", payments,
                    "SourceTransferRange", range(available),
                    "PaymRange", payments,
                    "TargetAccountsLimits", targets(data, i, available)));
        }
        return Reply.ok(settings);
    }

    /** A mortgage or a bond: money neither leaves nor reaches it by payment or transfer. */
    private static boolean fixed(BankData.Account a) {
        return a.type == BankData.AccountType.MORTGAGE || a.type == BankData.AccountType.BOND;
    }

    /**
     * The customer's other accounts that a transfer can go to: a credit card takes up to what is
     * owed on it, any other (not a loan) up to what the source has; standing orders go to any but
     * a credit card.
     */
    private static List<Object> targets(BankData data, int source, BigDecimal available) {
        List<Object> targets = new ArrayList<>();
        for (int i = 0; i < data.accounts.size(); i++) {
            BankData.Account a = data.accounts.get(i);
            if (i == source || a.hidden || a.type == BankData.AccountType.LOAN || fixed(a)) continue;
            boolean card = a.type == BankData.AccountType.CREDIT_CARD;
            targets.add(Json.obj(
                    "AccountIndex", i,
                    "ExternalPaymentFromOrphanedProduct", false,
                    "NominatedAccount", false,
                    "TransferRange", range(card ? available.min(a.balance.negate().max(BigDecimal.ZERO)) : available),
                    "ValidDestinationAccountForRegularPayment", !card));
        }
        return targets;
    }

    private static Map<String, Object> range(BigDecimal maximum) {
        return Json.obj("Minimum", 0.01, "Maximum", maximum.doubleValue());
    }

    // ------------------------------------------------------------------ saved payees

    /** The saved payees (one-off mandates) and the account's standing orders to saved payees. */
    private Reply allMandates(Exchange ex) {
        ex.requireLogin();
        BankData data = ex.data();
        BankData.Account from = account(ex);
        List<Object> singles = new ArrayList<>();
        for (BankData.Payee p : data.payees) singles.add(singlePayee(p));
        List<Object> regulars = new ArrayList<>();
        for (BankData.StandingOrder o : data.standingOrders) {
            if (o.fromAccountId.equals(from.id) && o.payeeId != null) regulars.add(regularPayee(data, o));
        }
        return Reply.ok(Json.obj("RegularPayees", regulars, "SinglePayees", singles));
    }

    private Reply singlePayees(Exchange ex) {
        ex.requireLogin();
        account(ex);
        List<Object> singles = new ArrayList<>();
        for (BankData.Payee p : ex.data().payees) singles.add(singlePayee(p));
        return Reply.ok(singles);
    }

    private Reply singlePayeeDetails(Exchange ex) {
        ex.requireLogin();
        account(ex);
        BankData.Payee p = ex.data().payee(String.valueOf(ex.param("payeeId")));
        if (p == null) throw new Exchange.ApiError("M011", null, "No such payee: " + ex.param("payeeId"));
        return Reply.ok(singlePayee(p));
    }

    private Reply regularPayeeDetails(Exchange ex) {
        ex.requireLogin();
        BankData.Account from = account(ex);
        for (BankData.StandingOrder o : ex.data().standingOrders) {
            if (o.fromAccountId.equals(from.id) && o.id.equals(ex.param("payeeId"))) return Reply.ok(regularPayee(ex.data(), o));
        }
        throw new Exchange.ApiError("M011", null, "No such standing order: " + ex.param("payeeId"));
    }

    /**
     * Deleting a saved payee also ends the payments still set up to it. A payee with a soft-reject
     * reason is kept until the customer answers (SoftRejectCancelSingle).
     */
    private Reply cancelSingleMandate(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        account(ex);
        BankData data = ex.data();
        String id = String.valueOf(ex.param("payeeId"));
        BankData.Payee payee = data.payee(id);
        if (payee == null) throw new Exchange.ApiError("M011", null, "No such payee: " + id);
        if (payee.softReject != null) {
            session.attributes.put("deletePayee", id);
            return Reply.ok(held("2", "SoftReject", payee.softReject));
        }
        deletePayee(data, id);
        return Reply.ok(paymentResult());
    }

    private static void deletePayee(BankData data, String id) {
        data.payees.removeIf(p -> p.id.equals(id));
        data.scheduledPayments.removeIf(p -> id.equals(p.payeeId));
        data.standingOrders.removeIf(o -> id.equals(o.payeeId));
    }

    /** The answer to a soft-rejected deletion (form field action: Next deletes the payee, Cancel keeps it). */
    private Reply softRejectCancelSingle(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        String id = (String) session.attributes.remove("deletePayee");
        if (id == null || ex.data().payee(id) == null) throw new Exchange.ApiError("M011", null, "No deletion waits for an answer");
        String action = String.valueOf(ex.param("action"));
        if (action.equals("Next") || action.equals("1")) deletePayee(ex.data(), id);
        return Reply.ok(paymentResult());
    }

    private Reply cancelRegularMandate(Exchange ex) {
        return cancelStandingOrder(ex, String.valueOf(ex.param("payeeId")), "deleteRegularPayee");
    }

    /**
     * Ends the standing order [id] of the form's account, or, when BankData marks it, keeps it until
     * the customer answers the soft reject (the session's [waiting] names it for answerCancel).
     */
    private static Reply cancelStandingOrder(Exchange ex, String id, String waiting) {
        Sessions.Session session = ex.requireLogin();
        BankData.StandingOrder o = standingOrder(ex.data(), account(ex), id);
        if (o.softReject != null) {
            session.attributes.put(waiting, id);
            return Reply.ok(held("2", "SoftReject", o.softReject));
        }
        ex.data().standingOrders.remove(o);
        return Reply.ok(paymentResult());
    }

    /** The answer to a soft-rejected cancellation (form field action: Next ends the standing order, Cancel keeps it). */
    private static Reply answerCancel(Exchange ex, String waiting) {
        Sessions.Session session = ex.requireLogin();
        String id = (String) session.attributes.remove(waiting);
        if (id == null) throw new Exchange.ApiError("M011", null, "No cancellation waits for an answer");
        String action = String.valueOf(ex.param("action"));
        if (action.equals("Next") || action.equals("1")) ex.data().standingOrders.removeIf(o -> o.id.equals(id));
        return Reply.ok(paymentResult());
    }

    private static BankData.StandingOrder standingOrder(BankData data, BankData.Account from, String id) {
        for (BankData.StandingOrder o : data.standingOrders) {
            if (o.fromAccountId.equals(from.id) && o.id.equals(id)) return o;
        }
        throw new Exchange.ApiError("M011", null, "No such standing order: " + id);
    }

    private static Map<String, Object> regularPayee(BankData data, BankData.StandingOrder o) {
        Map<String, Object> m = payee(data, o.payeeId, o.toAccountId, o.payeeName);
        m.put("PayeeId", o.id);
        m.put("PayeeName", o.payeeName);
        m.put("Reference", o.reference);
        m.put("PayeeType", "Regular");
        m.put("Description", o.frequency);
        m.put("PreConfirmationMessage", null);
        return m;
    }

    // ------------------------------------------------------------------ payment reference

    /** A reference is 1 to 18 letters, digits, spaces and the signs & - . / ; anything else is refused with a reason. */
    private Reply validateReference(Exchange ex) {
        ex.requireLogin();
        String reference = ex.param("newReference");
        String error = null;
        if (reference == null || reference.isBlank()) error = "Enter a reference.";
        else if (reference.length() > 18) error = "Your reference must be 18 characters or fewer.";
        else if (!reference.matches("[A-Za-z0-9 &./-]+")) error = "Your reference can only use letters, numbers, spaces and & - . /";
        return Reply.ok(Json.obj("ErrorMessage", error));
    }

    // ------------------------------------------------------------------ paying a saved payee

    /** Starts a payment: the transaction remembers the paying account and the saved payee chosen. */
    private Reply payeeSelected(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData data = ex.data();
        Map<String, Object> body = ex.json();
        BankData.Account from = accountAt(data, Json.get(body, "AccountIndex"));
        BankData.Payee payee = data.payee(String.valueOf(Json.str(body, "MandateId")));
        String transactionId = Json.str(body, "TransactionId");
        if (payee == null || transactionId == null) throw new Exchange.ApiError("M011", null, "No such payee or transaction");
        session.attributes.put("payment:" + transactionId, new String[] {from.id, payee.id});
        return Reply.ok(payeeResult(from, payee, true));
    }

    /**
     * Pays the transaction's payee: today's one-off payment leaves the account at once, a later
     * one is scheduled, a regular one becomes a standing order. More than the account has, or
     * than the payment limit, is refused (hard reject). A payment to a payee that BankData marks
     * is held: one stopped by the bank ends (terminate), one with a soft-reject reason waits for
     * the customer's answer (SoftReject), one under a fraud check for the customer's answers to
     * the fraud warning and confirmation (AcknowledgeFraudWarning, AcknowledgeFraudConfirmation).
     */
    private Reply submitTrustedPayment(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData data = ex.data();
        Map<String, Object> body = ex.json();
        String transactionId = Json.str(body, "TransactionId");
        String[] started = (String[]) session.attributes.get("payment:" + transactionId);
        if (started == null) throw new Exchange.ApiError("M011", null, "Unknown transaction");
        BankData.Account from = data.account(started[0]);
        BankData.Payee payee = payeeOf(data, session, transactionId, started);
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(Json.get(body, "Amount"))).setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Exchange.ApiError("M011", null, "No amount");
        }
        if (amount.signum() <= 0) throw new Exchange.ApiError("M011", null, "Amount must be positive");
        if (amount.compareTo(PAYMENT_LIMIT) > 0 || amount.compareTo(from.availableBalance()) > 0) {
            return Reply.ok(hardReject("This payment is more than you can send from this account."));
        }
        String edited = Json.str(body, "EditedReference");
        if (payee.referenceSoftReject != null && edited != null && !edited.equals(payee.reference)) {
            session.attributes.put("held:" + transactionId, body);
            Map<String, Object> held = held("2", "SoftReject", payee.referenceSoftReject);
            held.put("FailureDueTo", "2");
            return Reply.ok(held);
        }
        if (payee.stopped) {
            end(session, transactionId);
            return Reply.ok(held("4", "TerminateTransaction", null));
        }
        if (payee.softReject != null || payee.fraudCheck) {
            session.attributes.put("held:" + transactionId, body);
            return Reply.ok(payee.softReject != null ? held("2", "SoftReject", payee.softReject) : held("9", null, null));
        }
        return Reply.ok(pay(data, session, body));
    }

    /** The payee of a started payment: a saved one, or the new payee it carries. */
    private static BankData.Payee payeeOf(BankData data, Sessions.Session session, String transactionId, String[] started) {
        BankData.Payee payee = data.payee(started[1]);
        return payee != null ? payee : (BankData.Payee) session.attributes.get("newPayee:" + transactionId);
    }

    /** Sends the checked payment [body] of a started transaction, which then ends. */
    private static Map<String, Object> pay(BankData data, Sessions.Session session, Map<String, Object> body) {
        String transactionId = Json.str(body, "TransactionId");
        String[] started = (String[]) session.attributes.get("payment:" + transactionId);
        BankData.Account from = data.account(started[0]);
        BankData.Payee payee = payeeOf(data, session, transactionId, started);
        BigDecimal amount = new BigDecimal(String.valueOf(Json.get(body, "Amount"))).setScale(2, java.math.RoundingMode.HALF_UP);
        if (data.payee(payee.id) == null) data.payees.add(payee);
        String reference = Json.str(body, "EditedReference") != null ? Json.str(body, "EditedReference") : payee.reference;
        LocalDate today = LocalDate.now();
        LocalDate when = parseDate(Json.str(body, "DateToBePaid"));
        if (Json.bool(body, "IsRegularPayment", false)) {
            BankData.StandingOrder o = data.addStandingOrder(from, payee.name, amount,
                    frequencyName(Json.str(body, "PaymentFrequency")), when != null ? when : today, reference);
            o.payeeId = payee.id;
            o.finalDate = parseDate(Json.str(body, "FinalPaymentDate"));
        } else if (when != null && when.isAfter(today)) {
            BankData.ScheduledPayment p = new BankData.ScheduledPayment();
            p.id = data.newId("SP");
            p.fromAccountId = from.id;
            p.payeeId = payee.id;
            p.payeeName = payee.name;
            p.amount = amount;
            p.date = when;
            p.reference = reference;
            data.scheduledPayments.add(p);
        } else {
            from.post(payee.name + " " + reference, "FASTER PAYMENT", amount.negate(), today, data.newId("TX"));
            payee.lastPaid = today;
        }
        end(session, transactionId);
        return paymentResult();
    }

    /** The transaction ends: it can't be paid or answered again. */
    private static void end(Sessions.Session session, String transactionId) {
        session.attributes.remove("payment:" + transactionId);
        session.attributes.remove("newPayee:" + transactionId);
        session.attributes.remove("held:" + transactionId);
        session.attributes.remove("warned:" + transactionId);
    }

    /** A payment that didn't go (yet): result [result] with its flag [flag] set and the reason [message]. */
    private static Map<String, Object> held(String result, String flag, String message) {
        Map<String, Object> m = paymentResult();
        m.put("Result", result);
        m.put("Success", false);
        if (flag != null) m.put(flag, true);
        m.put("Message", message);
        return m;
    }

    /** The held payment of the form's transactionId, or an error when there is none. */
    private static Map<String, Object> heldPayment(Exchange ex, Sessions.Session session) {
        @SuppressWarnings("unchecked")
        Map<String, Object> body = (Map<String, Object>) session.attributes.get("held:" + ex.param("transactionId"));
        if (body == null) throw new Exchange.ApiError("M011", null, "No payment waits for an answer: " + ex.param("transactionId"));
        return body;
    }

    /** The customer's answer to a soft reject (form fields transactionId, userResponse): true sends the held payment, false ends it. */
    private Reply softReject(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        Map<String, Object> body = heldPayment(ex, session);
        if (!"true".equals(ex.param("userResponse"))) {
            end(session, ex.param("transactionId"));
            return Reply.ok(null);
        }
        return Reply.ok(pay(ex.data(), session, body));
    }

    /** The answer to the fraud warning: true goes on to the fraud confirmation, false ends the payment. */
    private Reply acknowledgeFraudWarning(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        heldPayment(ex, session);
        if ("true".equals(ex.param("userResponse"))) session.attributes.put("warned:" + ex.param("transactionId"), Boolean.TRUE);
        else end(session, ex.param("transactionId"));
        return Reply.ok(null);
    }

    /** The answer to the fraud confirmation, after the warning was acknowledged: true sends the held payment (the risk accepted), false ends it. */
    private Reply acknowledgeFraudConfirmation(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        Map<String, Object> body = heldPayment(ex, session);
        if (!"true".equals(ex.param("userResponse"))) {
            end(session, ex.param("transactionId"));
            return Reply.ok(null);
        }
        if (session.attributes.get("warned:" + ex.param("transactionId")) == null) {
            throw new Exchange.ApiError("M011", null, "The fraud warning was not acknowledged");
        }
        return Reply.ok(pay(ex.data(), session, body));
    }

    /** Starts paying a new payee from the account at accountIndex (form field). */
    private Reply newPayeeSelected(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        session.attributes.put("newPayeeFrom", accountAt(ex.data(), ex.param("accountIndex")).id);
        return Reply.ok(null);
    }

    /**
     * The new payee's details for the journey NewPayeeSelected started: a saved payee with the same
     * sort code, account number and name is paid instead (FoundExactMatch true), one with the same
     * account but another name is offered (false); otherwise the payee (FoundExactMatch absent) is
     * kept with the transaction and saved when its payment goes.
     */
    private Reply submitNewPayeeDetails(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData data = ex.data();
        Map<String, Object> body = ex.json();
        String fromId = (String) session.attributes.get("newPayeeFrom");
        String transactionId = Json.str(body, "TransactionId");
        String sortCode = digits(Json.str(body, "SortCode")), number = digits(Json.str(body, "AccountNumber"));
        if (fromId == null || transactionId == null || sortCode.length() != 6 || number.length() != 8) {
            throw new Exchange.ApiError("M011", null, "No new payee journey or bad account details");
        }
        for (BankData.Payee p : data.payees) {
            if (digits(p.sortCode).equals(sortCode) && p.accountNumber.equals(number)) {
                boolean same = normalise(p.name).equals(normalise(nonNull(Json.str(body, "Name"))));
                return Reply.ok(payeeResult(data.account(fromId), p, same));
            }
        }
        BankData.Payee p = new BankData.Payee();
        p.id = data.newId("PAY");
        p.name = Json.str(body, "Name");
        p.sortCode = sortCode.substring(0, 2) + "-" + sortCode.substring(2, 4) + "-" + sortCode.substring(4);
        p.accountNumber = number;
        p.reference = Json.str(body, "ReferenceNumber");
        p.addedDate = LocalDate.now();
        session.attributes.put("newPayee:" + transactionId, p);
        session.attributes.put("payment:" + transactionId, new String[] {fromId, p.id});
        return Reply.ok(payeeResult(data.account(fromId), p, null));
    }

    /**
     * The customer cancels at the scam warning (form fields payeeType, accountIndex, selectedAnswer,
     * selectedHowOption; no transaction): this session's unfinished payments from that account
     * end, with any new payee they carried, so none of them can be submitted.
     */
    private Reply cancelPayment(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        String fromId = accountAt(ex.data(), ex.param("accountIndex")).id;
        List<String> ended = new ArrayList<>();
        session.attributes.entrySet().removeIf(e -> e.getKey().startsWith("payment:")
                && fromId.equals(((String[]) e.getValue())[0]) && ended.add(e.getKey().substring("payment:".length())));
        for (String id : ended) end(session, id);
        if (fromId.equals(session.attributes.get("newPayeeFrom"))) session.attributes.remove("newPayeeFrom");
        return Reply.ok(null);
    }

    /** The pre-confirmation of paying [p] from [from], as PayeeSelected and SubmitNewPayeeDetails answer. */
    private static Map<String, Object> payeeResult(BankData.Account from, BankData.Payee p, Boolean exactMatch) {
        return Json.obj(
                "PayeeDetails", singlePayee(p),
                "FoundExactMatch", exactMatch,
                "PreConfirmationMessage", null,
                "PreConfirmationMessageRegularPayment", null,
                "PreConfirmationMessageCurrentDate", null,
                "PreConfirmationMessageFutureDate", null,
                "PreConfirmationMessageChaps", null,
                "FasterPaymentLimit", PAYMENT_LIMIT.min(from.availableBalance().max(BigDecimal.ZERO)).doubleValue(),
                "LimitAndReason", null);
    }

    /** A refused payment (hard reject) with the reason shown to the customer. */
    private static Map<String, Object> hardReject(String message) {
        Map<String, Object> refused = paymentResult();
        refused.put("Result", "3");
        refused.put("Success", false);
        refused.put("HardReject", true);
        refused.put("Message", message);
        return refused;
    }

    private static BigDecimal amount(Map<String, Object> body, String key) {
        try {
            BigDecimal amount = new BigDecimal(String.valueOf(Json.get(body, key))).setScale(2, java.math.RoundingMode.HALF_UP);
            if (amount.signum() > 0) return amount;
        } catch (NumberFormatException e) {
            // Falls through to the error below.
        }
        throw new Exchange.ApiError("M011", null, "No amount");
    }

    // ------------------------------------------------------------------ transfers between own accounts

    /** Starts a transfer: the transaction remembers the two accounts; nothing to warn of between own accounts. */
    private Reply transferTargetSelected(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData data = ex.data();
        Map<String, Object> body = ex.json();
        BankData.Account from = accountAt(data, Json.get(body, "SourceAccountIndex"));
        BankData.Account to = accountAt(data, Json.get(body, "TargetAccountIndex"));
        String transactionId = Json.str(body, "TransactionId");
        if (transactionId == null || transactionId.isBlank() || from == to) throw new Exchange.ApiError("M011", null, "No such transfer");
        session.attributes.put("transfer:" + transactionId, new String[] {from.id, to.id});
        return Reply.ok(Json.obj("Message", null, "PreConfirmationMessageRegularTransfer", null, "PayeeType", "0", "WarningMessage", null));
    }

    /**
     * Moves the amount between the transaction's two accounts: today's transfer posts on both at
     * once, a later one is scheduled, a regular one becomes a standing order to the account. More
     * than the paying account has is refused (hard reject); one into an account with a soft-reject
     * reason waits for the customer's answer (SoftReject).
     */
    private Reply submitTransfer(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        BankData data = ex.data();
        Map<String, Object> body = ex.json();
        String transactionId = Json.str(body, "TransactionId");
        String[] started = (String[]) session.attributes.get("transfer:" + transactionId);
        BankData.Account card = accountAt(data, Json.get(body, "TargetAccountIndex"));
        // A credit card repayment is sent without a pre-confirmation, under its own new transaction.
        if (started == null && card.type == BankData.AccountType.CREDIT_CARD && transactionId != null && !transactionId.isBlank()) {
            started = new String[] {accountAt(data, Json.get(body, "SourceAccountIndex")).id, card.id};
        }
        if (started == null) throw new Exchange.ApiError("M011", null, "Unknown transaction");
        BankData.Account from = data.account(started[0]);
        BankData.Account to = data.account(started[1]);
        if (from != accountAt(data, Json.get(body, "SourceAccountIndex")) || to != accountAt(data, Json.get(body, "TargetAccountIndex"))) {
            throw new Exchange.ApiError("M011", null, "The accounts differ from the transaction's");
        }
        BigDecimal amount = amount(body, "Amount");
        if (amount.compareTo(from.availableBalance()) > 0) return Reply.ok(hardReject("This transfer is more than you can send from this account."));
        if (to.transferSoftReject != null) {
            session.attributes.put("transfer:" + transactionId, started);
            session.attributes.put("heldTransfer:" + transactionId, body);
            return Reply.ok(held("2", "SoftReject", to.transferSoftReject));
        }
        session.attributes.remove("transfer:" + transactionId);
        return Reply.ok(transfer(data, started, body));
    }

    /** The customer's answer to a soft-rejected transfer (form fields transactionId, continueTransfer): true makes the held transfer, false ends it. */
    private Reply softRejectTransfer(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        String transactionId = ex.param("transactionId");
        @SuppressWarnings("unchecked")
        Map<String, Object> body = (Map<String, Object>) session.attributes.remove("heldTransfer:" + transactionId);
        if (body == null) throw new Exchange.ApiError("M011", null, "No transfer waits for an answer: " + transactionId);
        String[] started = (String[]) session.attributes.remove("transfer:" + transactionId);
        if (!"true".equals(ex.param("continueTransfer"))) return Reply.ok(null);
        return Reply.ok(transfer(ex.data(), started, body));
    }

    /** Makes the checked transfer [body] between the [started] transaction's accounts. */
    private static Map<String, Object> transfer(BankData data, String[] started, Map<String, Object> body) {
        BankData.Account from = data.account(started[0]);
        BankData.Account to = data.account(started[1]);
        BigDecimal amount = amount(body, "Amount");
        LocalDate today = LocalDate.now();
        LocalDate when = parseDate(Json.str(body, "InitialPaymentDate"));
        if (Json.bool(body, "IsRegularPayment", false)) {
            BankData.StandingOrder o = data.addStandingOrder(from, to.displayName(), amount,
                    frequencyName(Json.str(body, "PaymentFrequency")), when != null ? when : today, "TRANSFER");
            o.toAccountId = to.id;
            o.finalDate = "1".equals(Json.str(body, "PaidUntilOption")) ? parseDate(Json.str(body, "FinalPaymentDate")) : null;
        } else if (when != null && when.isAfter(today)) {
            BankData.ScheduledPayment p = new BankData.ScheduledPayment();
            p.id = data.newId("SP");
            p.fromAccountId = from.id;
            p.toAccountId = to.id;
            p.payeeName = to.displayName();
            p.amount = amount;
            p.date = when;
            p.reference = "TRANSFER";
            data.scheduledPayments.add(p);
        } else {
            from.post("TO " + to.displayName().toUpperCase(Locale.ROOT), "TRANSFER", amount.negate(), today, data.newId("TX"));
            to.post("FROM " + from.displayName().toUpperCase(Locale.ROOT), "TRANSFER", amount, today, data.newId("TX")).senderAccount = from.accountNumber;
        }
        return paymentResult();
    }

    private static BankData.Account accountAt(BankData data, Object index) {
        try {
            int i = (int) Double.parseDouble(String.valueOf(index));
            if (i >= 0 && i < data.accounts.size()) return data.accounts.get(i);
        } catch (NumberFormatException ignored) {
            // Falls through to the error below.
        }
        throw new Exchange.ApiError("M011", null, "No such account: " + index);
    }

    private static Map<String, Object> singlePayee(BankData.Payee p) {
        LocalDate last = p.lastPaid != null ? p.lastPaid : p.addedDate;
        return Json.obj(
                "Id", p.id,
                "Name", p.name,
                "PayeeType", "Single",
                "Description", null,
                "AccountNumber", p.accountNumber,
                "SortCode", p.sortCode.replace("-", ""),
                "ReferenceNumber", p.reference,
                "FrictionWarning", false,
                "CanEditReference", true,
                "CantEditReferenceReason", null,
                "LastPaymentDate", date(last),
                "BankName", null);
    }

    private static LocalDate parseDate(String text) {
        if (text == null || text.isBlank()) return null;
        return java.time.LocalDateTime.parse(text, DATE).toLocalDate();
    }

    /** The standing order's frequency name for the app's PaymentFrequency code. */
    private static String frequencyName(String code) {
        switch (String.valueOf(code)) {
            case "4": return "Weekly";
            case "5": return "Fortnightly";
            case "6": return "Every 4 weeks";
            case "1": return "Quarterly";
            case "2": return "Half-yearly";
            case "3": return "Yearly";
            default: return "Monthly";
        }
    }

    // ------------------------------------------------------------------ confirmation of payee

    /**
     * Looks the sort code and account number up among the accounts the bank knows (saved payees
     * and the customer's own) and compares the name given with the holder's: the same name is a
     * match (1), one that differs by a letter or two or leaves out a name a close match (2, MBAM,
     * with the holder's name), anything else no match (3, ANNM); an unknown account is 3, AC01.
     */
    private Reply confirmationOfPayee(Exchange ex) {
        ex.requireLogin();
        BankData data = ex.data();
        Map<String, Object> body = ex.json();
        String number = digits(Json.str(body, "ScanAccountNumber"));
        Map<String, Object> name = Json.objAt(body, "PayeeDetails");
        String given = name == null ? "" : String.join(" ",
                nonNull(Json.str(name, "FirstName")), nonNull(Json.str(name, "LastName")), nonNull(Json.str(name, "OrganizationName")));

        String holder = null;
        for (BankData.Payee p : data.payees) {
            if ((digits(p.sortCode) + p.accountNumber).equals(number)) holder = p.name;
        }
        for (BankData.Account a : data.accounts) {
            if ((digits(a.sortCode) + a.accountNumber).equals(number)) {
                holder = data.customer.firstName + " " + data.customer.lastName;
            }
        }
        if (holder == null) return Reply.ok(copResult("3", "AC01", null));
        String a = normalise(given), b = normalise(holder);
        if (a.equals(b)) return Reply.ok(copResult("1", null, null));
        if (!a.isEmpty() && (distance(a, b) <= 2 || b.contains(a))) return Reply.ok(copResult("2", "MBAM", holder));
        return Reply.ok(copResult("3", "ANNM", null));
    }

    private static Map<String, Object> copResult(String status, String reasonCode, String suggestedName) {
        return Json.obj("Status", status, "ReasonCode", reasonCode, "SuggestedName", suggestedName);
    }

    private static String nonNull(String s) { return s == null ? "" : s; }

    private static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }

    private static String normalise(String s) {
        return s.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    /** Levenshtein distance. */
    private static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int[] cur = new int[b.length() + 1];
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                cur[j] = Math.min(Math.min(cur[j - 1] + 1, prev[j] + 1), prev[j - 1] + cost);
            }
            prev = cur;
        }
        return prev[b.length()];
    }

    // ------------------------------------------------------------------ scheduled payments

    private Reply upcomingPayments(Exchange ex) {
        ex.requireLogin();
        BankData data = ex.data();
        BankData.Account from = account(ex);
        List<Object> singles = new ArrayList<>();
        List<Object> regulars = new ArrayList<>();
        for (BankData.ScheduledPayment p : data.scheduledPayments) {
            if (p.fromAccountId.equals(from.id)) singles.add(single(data, p, singles.size()));
        }
        for (BankData.StandingOrder o : data.standingOrders) {
            if (o.fromAccountId.equals(from.id)) regulars.add(regular(data, o, regulars.size()));
        }
        List<Object> directDebits = new ArrayList<>();
        for (BankData.DirectDebit d : data.directDebits) {
            if (d.fromAccountId.equals(from.id)) directDebits.add(directDebit(d, directDebits.size()));
        }
        return Reply.ok(Json.obj("SinglePayments", singles, "RegularPayments", regulars, "DirectDebits", directDebits));
    }

    private Reply singlePayment(Exchange ex) {
        ex.requireLogin();
        BankData data = ex.data();
        BankData.Account from = account(ex);
        int index = 0;
        for (BankData.ScheduledPayment p : data.scheduledPayments) {
            if (!p.fromAccountId.equals(from.id)) continue;
            if (p.id.equals(ex.param("paymentId"))) return Reply.ok(single(data, p, index));
            index++;
        }
        throw new Exchange.ApiError("M011", null, "No such payment: " + ex.param("paymentId"));
    }

    private Reply regularPayment(Exchange ex) {
        ex.requireLogin();
        BankData data = ex.data();
        BankData.Account from = account(ex);
        int index = 0;
        for (BankData.StandingOrder o : data.standingOrders) {
            if (!o.fromAccountId.equals(from.id)) continue;
            if (o.id.equals(ex.param("paymentId"))) return Reply.ok(regular(data, o, index));
            index++;
        }
        throw new Exchange.ApiError("M011", null, "No such standing order: " + ex.param("paymentId"));
    }

    private Reply directDebit(Exchange ex) {
        ex.requireLogin();
        BankData.Account from = account(ex);
        int index = 0;
        for (BankData.DirectDebit d : ex.data().directDebits) {
            if (!d.fromAccountId.equals(from.id)) continue;
            if (d.id.equals(ex.param("paymentId"))) return Reply.ok(directDebit(d, index));
            index++;
        }
        throw new Exchange.ApiError("M011", null, "No such Direct Debit: " + ex.param("paymentId"));
    }

    /** Cancelling a Direct Debit ends the mandate: the originator collects no more. */
    private Reply cancelDirectDebit(Exchange ex) {
        ex.requireLogin();
        BankData.Account from = account(ex);
        boolean removed = ex.data().directDebits.removeIf(d -> d.fromAccountId.equals(from.id) && d.id.equals(ex.param("paymentId")));
        if (!removed) throw new Exchange.ApiError("M011", null, "No such Direct Debit: " + ex.param("paymentId"));
        return Reply.ok(paymentResult());
    }

    /**
     * Changes the standing order as the request gives it: the amount and date of the next (or
     * first) payment, the frequency, and the last payment (only when paid until a date). More than
     * the payment limit is refused (hard reject); a standing order that BankData marks is soft
     * rejected, and changes or not by the customer's answer (SoftRejectAmendStandingOrder).
     */
    private Reply amendStandingOrder(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        Map<String, Object> body = ex.json();
        BankData.StandingOrder o = amendedOrder(ex.data(), body);
        BigDecimal amount = amount(body, "RegularPaymentAmount");
        if (parseDate(Json.str(body, "RegularPaymentDate")) == null) throw new Exchange.ApiError("M011", null, "No payment date");
        if (amount.compareTo(PAYMENT_LIMIT) > 0) return Reply.ok(hardReject("This payment is more than you can send from this account."));
        if (o.softReject != null) {
            session.attributes.put("heldAmend:" + Json.str(body, "TransactionId"), body);
            return Reply.ok(held("2", "SoftReject", o.softReject));
        }
        amend(o, body);
        return Reply.ok(paymentResult());
    }

    /** The customer's answer to a soft-rejected amendment (form fields transactionId, continueAmend): true changes the standing order, false leaves it. */
    private Reply softRejectAmendStandingOrder(Exchange ex) {
        Sessions.Session session = ex.requireLogin();
        @SuppressWarnings("unchecked")
        Map<String, Object> body = (Map<String, Object>) session.attributes.remove("heldAmend:" + ex.param("transactionId"));
        if (body == null) throw new Exchange.ApiError("M011", null, "No amendment waits for an answer: " + ex.param("transactionId"));
        if (!"true".equals(ex.param("continueAmend"))) return Reply.ok(null);
        amend(amendedOrder(ex.data(), body), body);
        return Reply.ok(paymentResult());
    }

    private static BankData.StandingOrder amendedOrder(BankData data, Map<String, Object> body) {
        return standingOrder(data, accountAt(data, Json.get(body, "AccountIndex")), Json.str(body, "PaymentId"));
    }

    /** Changes [o] as the checked amendment [body] gives it. */
    private static void amend(BankData.StandingOrder o, Map<String, Object> body) {
        BigDecimal amount = amount(body, "RegularPaymentAmount");
        LocalDate next = parseDate(Json.str(body, "RegularPaymentDate"));
        LocalDate first = parseDate(Json.str(body, "InitialPaymentDate"));
        if (first != null && first.isAfter(LocalDate.now())) o.firstDate = first;
        o.amount = amount;
        o.nextDate = next;
        o.frequency = frequencyName(Json.str(body, "PaymentFrequency"));
        o.finalDate = "1".equals(Json.str(body, "PaidUntilOption")) ? parseDate(Json.str(body, "FinalPaymentDate")) : null;
    }

    private Reply cancelSinglePayment(Exchange ex) {
        ex.requireLogin();
        BankData data = ex.data();
        BankData.Account from = account(ex);
        boolean removed = data.scheduledPayments.removeIf(p -> p.fromAccountId.equals(from.id) && p.id.equals(ex.param("paymentId")));
        if (!removed) throw new Exchange.ApiError("M011", null, "No such payment: " + ex.param("paymentId"));
        return Reply.ok(paymentResult());
    }

    private Reply cancelRegularPayment(Exchange ex) {
        return cancelStandingOrder(ex, String.valueOf(ex.param("paymentId")), "cancelStandingOrder");
    }

    // ------------------------------------------------------------------ shapes

    /** The account that the form's accountIndex names. */
    private static BankData.Account account(Exchange ex) {
        List<BankData.Account> accounts = ex.data().accounts;
        try {
            int index = Integer.parseInt(String.valueOf(ex.param("accountIndex")).trim());
            if (index >= 0 && index < accounts.size()) return accounts.get(index);
        } catch (NumberFormatException ignored) {
            // Falls through to the error below.
        }
        throw new Exchange.ApiError("M011", null, "No such account: " + ex.param("accountIndex"));
    }

    private static Map<String, Object> single(BankData data, BankData.ScheduledPayment p, int index) {
        Map<String, Object> m = payee(data, p.payeeId, p.toAccountId, p.payeeName);
        m.put("PaymentId", p.id);
        m.put("Index", index);
        m.put("Reference", p.reference);
        m.put("PreConfirmationMessage", null);
        m.put("PaymentType", "Single");
        m.put("PaymentMandateTypeCode", 0);
        m.put("Description", null);
        m.put("Amount", p.amount.doubleValue());
        m.put("Date", date(p.date));
        return m;
    }

    private static Map<String, Object> regular(BankData data, BankData.StandingOrder o, int index) {
        Map<String, Object> m = payee(data, o.payeeId, o.toAccountId, o.payeeName);
        double amount = o.amount.doubleValue();
        m.put("PaymentId", o.id);
        m.put("Index", index);
        m.put("Reference", o.reference);
        m.put("PreConfirmationMessage", null);
        m.put("Description", null);
        m.put("PaymentType", "Regular");
        m.put("PaymentMandateTypeCode", 1);
        m.put("PaymentFrequency", frequency(o.frequency));
        m.put("RegularPaymentDate", date(o.nextDate));
        m.put("RegularPaymentAmount", amount);
        m.put("InitialPaymentDate", date(o.firstDate));
        m.put("InitialPaymentAmount", amount);
        m.put("FinalPaymentDate", date(o.finalDate));
        m.put("FinalPaymentAmount", o.finalDate == null ? 0.0 : amount);
        m.put("NextPaymentDate", date(o.nextDate));
        m.put("NextPaymentAmount", amount);
        m.put("NextPaymentSkipped", false);
        m.put("LimitAndReason", null);
        return m;
    }

    private static Map<String, Object> directDebit(BankData.DirectDebit d, int index) {
        return Json.obj(
                "PaymentId", d.id,
                "Index", index,
                "AccountNumber", null,
                "SortCode", null,
                "Name", d.name,
                "Reference", d.reference,
                "PreConfirmationMessage", null,
                "LastPaymentDate", date(d.lastPaid),
                "LastPaymentAmount", d.lastAmount == null ? 0.0 : d.lastAmount.doubleValue(),
                "OriginatorId", d.originatorId,
                "PaymentType", "DirectDebit");
    }

    /** Name, sort code and account number of the saved payee, or of the own account paid. */
    private static Map<String, Object> payee(BankData data, String payeeId, String toAccountId, String name) {
        String sortCode = null, number = null;
        if (payeeId != null && data.payee(payeeId) != null) {
            BankData.Payee p = data.payee(payeeId);
            sortCode = p.sortCode;
            number = p.accountNumber;
        } else if (toAccountId != null && data.account(toAccountId) != null) {
            BankData.Account a = data.account(toAccountId);
            sortCode = a.sortCode;
            number = a.accountNumber;
        }
        return Json.obj(
                "Name", name,
                "SortCode", sortCode == null ? null : sortCode.replace("-", ""),
                "AccountNumber", number);
    }

    /** The app's PaymentFrequency codes. */
    private static String frequency(String frequency) {
        switch (frequency) {
            case "Weekly": return "4";
            case "Fortnightly": return "5";
            case "Every 4 weeks": return "6";
            case "Quarterly": return "1";
            case "Half-yearly": return "2";
            case "Yearly": return "3";
            default: return "0";
        }
    }

    private static String date(LocalDate date) {
        return date == null ? null : DATE.format(date.atStartOfDay());
    }

    /** A payment result that went through: result Success (1), no failure step (Pay, 0). */
    private static Map<String, Object> paymentResult() {
        return Json.obj(
                "Result", "1",
                "Message", null,
                "Success", true,
                "SoftReject", false,
                "HardReject", false,
                "TerminateTransaction", false,
                "DualSignaturesRequired", false,
                "FailureDueToPayeeCreation", false,
                "FailureDueTo", "0",
                "ErrorMessageCode", null,
                "PayeeType", null);
    }
}
