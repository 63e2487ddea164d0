/*
 * Stand-in for the bank's servers (stubs/server): the customer's authorisation of a third party's
 * (Open Banking) request, as the app's customer-auth journey sends it (opened by a link the app
 * does not handle natively; app/webservice/client/WebServiceClient hands these to the native
 * handlers in app/payment/authorisation, which call the auth host through the Custom*ScaApi
 * interfaces, whose Gson has no naming policy, so answers are in the models' own names:
 * {"success":true,"data":{"redirectionUrl":...}}). The requests are BankData's thirdPartyRequests.
 *  - POST CustomerAuthorisation/{ImmediatePayment,ScheduledPayment,StandingOrder,DomesticVrpConsents}
 *    AuthorisationSca/UpdatePaymentAuthorisations (form: selectedAccountIndex, selectedPaymentReason,
 *    paymentHow): authorises the first request of that kind still awaiting it, from the account at
 *    that index: an immediate payment leaves the account at once, a scheduled payment and a
 *    standing order are set up on it, a VRP consent is bound to it. With the header
 *    __obCustAuthChallenge true (the app answers challenges natively) the answer is first an SCA
 *    challenge (obScaChallenge, from ScaApi), and the authorisation runs once it is answered
 *    (Security/AuthenticateUsingSca/AuthenticateChallenge), its answer the challenge's reply.
 */
package stubserver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

final class AuthorisationsApi {

    private AuthorisationsApi() {}

    static void register(BankServer s) {
        for (String kind : List.of("ImmediatePayment", "ScheduledPayment", "StandingOrder", "DomesticVrpConsents")) {
            s.route("POST", "/CustomerAuthorisation/" + kind + "AuthorisationSca/UpdatePaymentAuthorisations", ex -> update(ex, kind));
        }
    }

    private static Reply update(Exchange ex, String kind) {
        Sessions.Session s = ex.requireLogin();
        BankData data = ex.data();
        BankData.ThirdPartyRequest r = data.thirdPartyRequests.stream()
                .filter(q -> q.kind.equals(kind) && "AwaitingAuthorisation".equals(q.status)).findFirst().orElse(null);
        if (r == null) return fail("M011");
        BankData.Account from;
        try {
            from = data.accounts.get(Integer.parseInt(String.valueOf(ex.param("selectedAccountIndex"))));
        } catch (RuntimeException e) {
            return fail("M011");
        }
        String reason = ex.param("selectedPaymentReason");
        Supplier<Reply> authorise = () -> authorise(data, r, from, reason);
        if (!"true".equalsIgnoreCase(ex.header("__obCustAuthChallenge"))) return authorise.get();
        Map<String, Object> challenge = Json.parseObject(ScaApi.challenge(ex, s, authorise).body);
        Map<String, Object> details = Json.objAt(Json.objAt(challenge, "ScaChallenge"), "ScaDetails");
        return Reply.json(200, Json.obj("success", false, "obScaChallenge", Json.obj("scaDetails", camel(details))));
    }

    private static Reply authorise(BankData data, BankData.ThirdPartyRequest r, BankData.Account from, String reason) {
        LocalDate today = LocalDate.now();
        switch (r.kind) {
            case "ImmediatePayment":
                if (r.amount.compareTo(from.availableBalance()) > 0) return fail("M011");
                from.post(r.payeeName + " " + r.reference, "FASTER PAYMENT", r.amount.negate(), today, data.newId("TX"));
                break;
            case "ScheduledPayment": {
                BankData.ScheduledPayment p = new BankData.ScheduledPayment();
                p.id = data.newId("SP");
                p.fromAccountId = from.id;
                p.payeeName = r.payeeName;
                p.amount = r.amount;
                p.date = r.date;
                p.reference = r.reference;
                data.scheduledPayments.add(p);
                break;
            }
            case "StandingOrder":
                data.addStandingOrder(from, r.payeeName, r.amount, r.frequency, r.date, r.reference);
                break;
            default:
                break;
        }
        r.status = "Authorised";
        r.accountId = from.id;
        r.paymentReason = reason;
        return Reply.json(200, Json.obj("success", true, "data", Json.obj("redirectionUrl", r.redirectUrl + "?consentId=" + r.id)));
    }

    private static Reply fail(String code) {
        return Reply.json(200, Json.obj("success", false, "errorCode", code));
    }

    /** The gateway's PascalCase tree in the models' own names ("RcaFactor" to "rcaFactor"). */
    @SuppressWarnings("unchecked")
    private static Object camel(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                m.put(Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1), camel(e.getValue()));
            }
            return m;
        }
        if (v instanceof List) return ((List<Object>) v).stream().map(AuthorisationsApi::camel).collect(java.util.stream.Collectors.toList());
        return v;
    }
}
