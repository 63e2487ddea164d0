/*
 * Stand-in for the bank's servers (stubs/server): the gateway's enrolment and registration
 * endpoints, for a device that is not registered yet (a session after channel authentication).
 *  - POST Security/IdentifyCustomer/IdentifyWithCustomerNumber and IdentifyWithAccountNumber: the
 *    customer's details (customer number, or name with an account's sort code and number or the
 *    e-mail address; date of birth and postcode where given) identify the customer on the session.
 *  - POST Security/Enrol/EnrolmentOptionsForIdentifiedCustomer and EnrolmentOptionsfromCustomerNumber:
 *    the factors that the customer can enrol with (passnumber positions, card reader challenge,
 *    one-time code to the mobile number held, selfie).
 *  - POST Security/Enrol/RequestOTP and ResendOTP: a one-time code "sent" to the mobile number
 *    (held on the session, see sentCode), valid OTP_MINUTES, with MAX_RESENDS resends.
 *  - POST Security/Enrol/Authenticate (encrypted blocks: passnumber digits with the one-time code,
 *    or a card reader code): registers the device and answers its new GUID. AuthenticateWithSelfie
 *    (PassnumberAndSelfie: passnumber digits and the selfie's SHA-512 in the blocks, the selfie in
 *    the body, which must be the customer's active one) does the same.
 *  - POST Security/Registration/RequestOtc, VerifyOtc and RegisterCustomer: online-banking
 *    registration of the identified customer (a one-time code, then the passnumber and memorable
 *    data encrypted to the registration key).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class EnrolmentApi {
    static final int OTP_MINUTES = 10;
    static final int MAX_RESENDS = 3;
    private static final DateTimeFormatter GATEWAY_DATE = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.US);

    private EnrolmentApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Security/IdentifyCustomer/IdentifyWithCustomerNumber", EnrolmentApi::identifyWithCustomerNumber);
        s.route("POST", "/Security/IdentifyCustomer/IdentifyWithAccountNumber", EnrolmentApi::identifyWithAccountNumber);
        s.route("POST", "/Security/Enrol/EnrolmentOptionsForIdentifiedCustomer", EnrolmentApi::options);
        s.route("POST", "/Security/Enrol/EnrolmentOptionsfromCustomerNumber", EnrolmentApi::optionsFromCustomerNumber);
        s.route("POST", "/Security/Enrol/RequestOTP", EnrolmentApi::requestOtp);
        s.route("POST", "/Security/Enrol/ResendOTP", EnrolmentApi::resendOtp);
        s.route("POST", "/Security/Enrol/Authenticate", EnrolmentApi::authenticate);
        s.route("POST", "/Security/Enrol/AuthenticateWithSelfie", EnrolmentApi::authenticateWithSelfie);
        s.route("POST", "/Security/Registration/RequestOtc", EnrolmentApi::requestOtc);
        s.route("POST", "/Security/Registration/VerifyOtc", EnrolmentApi::verifyOtc);
        s.route("POST", "/Security/Registration/RegisterCustomer", EnrolmentApi::registerCustomer);
    }

    /** The one-time code last sent on the session (what the customer's phone received), or null. */
    public static String sentCode(Sessions.Session s) {
        return (String) s.attributes.get("otp");
    }

    // ------------------------------------------------------------------ identify

    private static LocalDate date(Object value) {
        String t = value == null ? null : value.toString().trim();
        if (t == null || t.isEmpty()) return null;
        try {
            return LocalDateTime.parse(t, GATEWAY_DATE).toLocalDate();
        } catch (RuntimeException e) {
            return LocalDateTime.parse(t).toLocalDate();
        }
    }

    private static String squash(String s) {
        return s == null ? "" : s.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
    }

    /** Date of birth and postcode, where the request gives them, must be the customer's. */
    private static boolean personalDetailsMatch(Map<String, Object> body, BankData.Customer c) {
        LocalDate dob = date(Json.get(body, "DateOfBirth"));
        if (dob != null && !dob.equals(c.dateOfBirth)) return false;
        String postcode = Json.str(body, "PostCode");
        boolean overseas = Boolean.TRUE.equals(Json.get(body, "AddressIsOverseas"));
        return overseas || postcode == null || squash(postcode).equals(squash(c.postcode));
    }

    private static Reply identified(Exchange ex, Sessions.Session s, boolean found, String notFound, Object answer) {
        int failures = (Integer) s.attributes.getOrDefault("identifyFailures", 0);
        if (!found) {
            s.attributes.put("identifyFailures", failures + 1);
            throw new Exchange.ApiError(failures + 1 >= 3 ? "M426" : notFound, null, "Customer not identified");
        }
        BankData.Customer c = ex.data().customer;
        if (c.channelLockedUntil != null && c.channelLockedUntil.isAfter(Instant.now())) {
            throw new Exchange.ApiError("M491", Json.obj("ChannelLockDuration", SecurityApi.lockMinutes(c)), "Channel locked");
        }
        s.attributes.put("identifyFailures", 0);
        s.attributes.put("enrolCustomer", c.customerNumber);
        s.attributes.put("enrolDeviceId", Json.str(ex.json(), "DeviceId"));
        s.attributes.put("enrolModel", Json.str(ex.json(), "ModelName"));
        return Reply.ok(answer);
    }

    private static Reply identifyWithCustomerNumber(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        Map<String, Object> body = ex.json();
        BankData.Customer c = ex.data().customer;
        boolean found = c.customerNumber.equals(squash(Json.str(body, "CustomerNumber"))) && personalDetailsMatch(body, c);
        return identified(ex, s, found, "M022", null);
    }

    private static Reply identifyWithAccountNumber(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        Map<String, Object> body = ex.json();
        BankData data = ex.data();
        BankData.Customer c = data.customer;
        boolean found = squash(c.lastName).equals(squash(Json.str(body, "LastName"))) && personalDetailsMatch(body, c);
        String first = Json.str(body, "FirstName");
        if (first != null && !squash(first).equals(squash(c.firstName))) found = false;
        String sortCode = squash(Json.str(body, "SortCode"));
        String number = squash(Json.str(body, "AccountNumber"));
        String email = Json.str(body, "Email");
        boolean held = false;
        for (BankData.Account a : data.accounts) {
            if (!number.isEmpty() && number.equals(squash(a.accountNumber)) && (sortCode.isEmpty() || sortCode.equals(squash(a.sortCode)))) held = true;
        }
        if (email != null && c.email != null && email.trim().equalsIgnoreCase(c.email)) held = true;
        // The one-time code for registration goes to the mobile number held (VerifyExistingCustomerResponseModel)
        String mobile = maskedMobile(c.mobile);
        return identified(ex, s, found && held, "M021", Json.obj("OTCChannel", mobile != null ? "0" : "1",
                "ObfuscatedMobileNumber", mobile == null ? null : mobile.replace("** ***", "xx-xxx"), "IsNotRegistered", c.passnumber == null));
    }

    private static BankData.Customer requireIdentified(Exchange ex, Sessions.Session s) {
        BankData.Customer c = ex.data().customer;
        if (!c.customerNumber.equals(s.attributes.get("enrolCustomer"))) throw new Exchange.ApiError("M011", null, "Customer not identified on the session");
        return c;
    }

    // ------------------------------------------------------------------ options

    private static String maskedMobile(String mobile) {
        String d = mobile == null ? "" : mobile.replaceAll("\\D", "");
        return d.length() < 6 ? null : d.substring(0, 3) + "** ***" + d.substring(d.length() - 3);
    }

    private static Reply options(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        BankData data = ex.data();
        BankData.Customer c = requireIdentified(ex, s);
        if (c.channelLockedUntil != null && c.channelLockedUntil.isAfter(Instant.now())) {
            throw new Exchange.ApiError("M491", Json.obj("ChannelLockDuration", SecurityApi.lockMinutes(c)), "Channel locked");
        }
        if (c.passnumber != null) {
            SecurityApi.newFactors(s, data);
        } else {
            s.positions = new int[0];
            s.unpredictableNumber = ServerKeys.randomDigits(8);
        }
        List<Object> positions = new ArrayList<>();
        if (!c.passnumberBlocked && c.passnumber != null) for (int p : s.positions) positions.add('0' + p);
        BankData.Card card = data.rcaCard();
        String mobile = maskedMobile(c.mobile);
        boolean selfie = "0".equals(c.selfieStatus);
        boolean passnumber = !c.passnumberBlocked && c.passnumber != null;

        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> rca = ScaApi.cardReaderFactor(s, card);
        Map<String, Object> pn = ScaApi.factor(passnumber);
        pn.put("Positions", positions);
        Map<String, Object> sms = ScaApi.factor(mobile != null);
        sms.put("MobileNumber", mobile);
        sms.put("NemJwtOtp", null);
        m.put("RcaFactorDetails", rca);
        m.put("PassnumberFactorDetails", pn);
        m.put("SmsOtpFactorDetails", sms);
        m.put("SelfieFactorDetails", ScaApi.factor(selfie));
        m.put("CustomerWarningMessage", c.passnumberFailures == 2 ? "M493" : null);
        m.put("ChannelLockDuration", 0);
        m.put("PassnumberSmsOtpMethodAvailable", passnumber && mobile != null);
        m.put("RcaMethodAvailable", card != null);
        m.put("PassnumberSelfieMethodAvailable", passnumber && selfie);
        return Reply.ok(m);
    }

    private static Reply optionsFromCustomerNumber(Exchange ex) {
        identifyWithCustomerNumber(ex);
        return options(ex);
    }

    // ------------------------------------------------------------------ one-time codes

    private static void sendCode(Sessions.Session s) {
        // Three digits and three letters, the form that the app's code entry takes (isPlateCode)
        StringBuilder code = new StringBuilder(ServerKeys.randomDigits(3));
        for (int i = 0; i < 3; i++) code.append((char) ('A' + ServerKeys.randomInt(26)));
        s.attributes.put("otp", code.toString());
        s.attributes.put("otpExpires", Instant.now().plusSeconds(60L * OTP_MINUTES));
        s.attributes.put("otpFailures", 0);
    }

    private static Reply requestOtp(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        BankData.Customer c = requireIdentified(ex, s);
        if (maskedMobile(c.mobile) == null) throw new Exchange.ApiError("M425", null, "No mobile number to send a code to");
        sendCode(s);
        s.attributes.put("otpResends", MAX_RESENDS);
        return Reply.ok(Boolean.TRUE);
    }

    private static Reply resendOtp(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        requireIdentified(ex, s);
        int left = (Integer) s.attributes.getOrDefault("otpResends", 0);
        if (sentCode(s) == null || left <= 0) throw new Exchange.ApiError("M425", null, "No resend left");
        sendCode(s);
        s.attributes.put("otpResends", left - 1);
        return Reply.ok(Json.obj("SmsResendsRemaining", left - 1));
    }

    /**
     * Checks a one-time code against the one sent. A wrong one counts: the first answers wrong, the
     * second lastChance, the third locked (the code is then used up); an old one answers expired.
     */
    private static void checkCode(Sessions.Session s, String given, String wrong, String lastChance, String locked, String expired) {
        String code = sentCode(s);
        Instant expires = (Instant) s.attributes.get("otpExpires");
        if (code == null) throw new Exchange.ApiError("M011", null, "No code was sent");
        if (expires.isBefore(Instant.now())) throw new Exchange.ApiError(expired, null, "Code expired");
        if (code.equalsIgnoreCase(given == null ? "" : given.trim())) return;
        int failures = (Integer) s.attributes.get("otpFailures") + 1;
        s.attributes.put("otpFailures", failures);
        if (failures >= 3) {
            s.attributes.remove("otp");
            throw new Exchange.ApiError(locked, null, "Code wrong three times");
        }
        throw new Exchange.ApiError(failures == 2 ? lastChance : wrong, null, "Code wrong");
    }

    // ------------------------------------------------------------------ enrol the device

    private static Reply authenticate(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        BankData data = ex.data();
        BankData.Customer c = requireIdentified(ex, s);
        Map<String, Object> body = ex.json();
        byte[] plain = SecurityApi.open(ex, s, Json.str(body, "RsaEncryptedBlock"), Json.str(body, "AesEncryptedBlock"));
        Map<String, Object> j = Json.parseObject(new String(plain, StandardCharsets.UTF_8));
        if (!s.canary.equals(Json.str(j, "ServerCanary"))) throw new Exchange.ApiError("M011", null, "ServerCanary is not the session's");
        String option = String.valueOf(Json.get(body, "EnrolmentOption"));
        boolean rcaCustomer = data.rcaCard() != null;
        switch (option) {
            case "3": case "PassnumberAndOTP":
                checkCode(s, Json.str(j, "oneTimePasscode"), "M490", "M492", rcaCustomer ? "M495" : "M496", rcaCustomer ? "M494" : "M499");
                try {
                    SecurityApi.checkPassnumber(s, data, SecurityApi.digitsOf(Json.listAt(j, "submittedPassNoDigits")));
                } catch (Exchange.ApiError e) {
                    throw c.passnumberBlocked ? new Exchange.ApiError(rcaCustomer ? "M497" : "M498", null, e.getMessage()) : e;
                }
                break;
            case "1": case "RCA":
                SecurityApi.checkCardReader(s, data, Json.str(j, "EncryptedCardNumber"), Json.str(j, "CardIssueNumber"), Json.str(j, "RcaToken"));
                break;
            default:
                throw new Exchange.ApiError("M011", null, "EnrolmentOption " + option);
        }
        c.passnumberFailures = 0;
        s.attributes.remove("otp");
        return Reply.ok(enrolDevice(s, data, c));
    }

    private static Reply authenticateWithSelfie(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        BankData data = ex.data();
        BankData.Customer c = requireIdentified(ex, s);
        Map<String, Object> body = ex.json();
        String option = String.valueOf(Json.get(body, "EnrolmentOption"));
        if (!option.equals("4") && !option.equals("PassnumberAndSelfie")) throw new Exchange.ApiError("M011", null, "EnrolmentOption " + option);
        byte[] plain = SecurityApi.open(ex, s, Json.str(body, "RsaEncryptedBlock"), Json.str(body, "AesEncryptedBlock"));
        Map<String, Object> j = Json.parseObject(new String(plain, StandardCharsets.UTF_8));
        SecurityApi.checkPassnumber(s, data, SecurityApi.digitsOf(Json.listAt(j, "submittedPassNoDigits")));
        ScaApi.checkSelfie(data, Json.str(body, "Selfie"), j);
        c.passnumberFailures = 0;
        return Reply.ok(enrolDevice(s, data, c));
    }

    /** Registers the session's phone as a new device of the customer: the enrolment answer. */
    private static Map<String, Object> enrolDevice(Sessions.Session s, BankData data, BankData.Customer c) {
        boolean rcaCustomer = data.rcaCard() != null;
        BankData.Device d = new BankData.Device();
        d.guid = ServerKeys.b64(ServerKeys.random(16));
        d.androidId = (String) s.attributes.get("enrolDeviceId");
        d.modelName = (String) s.attributes.get("enrolModel");
        d.friendlyName = d.modelName;
        d.platformName = "Android";
        d.registeredAt = LocalDateTime.now();
        data.devices.add(d);
        BankData.Preferences p = data.preferences;
        boolean consented = p.marketingEmail || p.marketingPost || p.marketingPhone || p.marketingSms || p.marketingOnline;
        return Json.obj("DeviceGuid", d.guid, "CustomerNumber", c.customerNumber,
                "RcaStatus", rcaCustomer ? "1" : "3", "ShowConsents", p.marketingEligible && !consented, "ShowManageDevices", data.devices.size() > 1);
    }

    // ------------------------------------------------------------------ registration

    private static Reply requestOtc(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        BankData.Customer c = requireIdentified(ex, s);
        if (maskedMobile(c.mobile) == null) throw new Exchange.ApiError("M425", null, "No mobile number to send a code to");
        int left = (Integer) s.attributes.getOrDefault("otcResends", MAX_RESENDS + 1);
        if (left <= 0) throw new Exchange.ApiError("M419", null, "No resend left");
        sendCode(s);
        s.attributes.put("otcResends", left - 1);
        return Reply.ok(Json.obj("Status", "0", "RemainingResends", left - 1,
                "Timeout", ((Instant) s.attributes.get("otpExpires")).atZone(java.time.ZoneId.systemDefault()).toLocalDateTime().format(GATEWAY_DATE)));
    }

    private static Reply verifyOtc(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        BankData.Customer c = requireIdentified(ex, s);
        checkCode(s, ex.param("oneTimeCode"), "M420", "M420", "M430", "M431");
        s.attributes.remove("otp");
        s.attributes.put("otcVerified", Boolean.TRUE);
        return Reply.ok(Json.obj("CustomerNumber", c.customerNumber, "RemainingRetries", 3,
                "Timeout", LocalDateTime.now().plusMinutes(OTP_MINUTES).format(GATEWAY_DATE)));
    }

    private static Reply registerCustomer(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        BankData.Customer c = requireIdentified(ex, s);
        if (!Boolean.TRUE.equals(s.attributes.get("otcVerified"))) throw new Exchange.ApiError("M011", null, "One-time code not verified");
        String encrypted = ex.param("encryptedData");
        Map<String, Object> j;
        try {
            j = Json.parseObject(new String(ex.keys().decryptOaep("regman", encrypted), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new Exchange.ApiError("M011", null, "encryptedData does not open: " + e.getMessage());
        }
        String passnumber = Json.str(j, "Passnumber");
        Map<String, Object> memorable = Json.objAt(j, "MemorableData");
        if (passnumber == null || !passnumber.matches("\\d+") || memorable == null) throw new Exchange.ApiError("M011", null, "Passnumber or memorable data missing");
        c.memorableName = Json.str(memorable, "Name");
        c.memorablePlace = Json.str(memorable, "Place");
        String date = Json.str(memorable, "Date");
        if (date != null) c.memorableDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("ddMMyyyy"));
        c.passnumberBlocked = false;
        c.passnumberFailures = 0;
        // Set last: a registered customer is one with a passnumber, and the rest is in place by then.
        c.passnumber = passnumber;
        s.attributes.remove("otcVerified");
        return Reply.ok(Boolean.TRUE);
    }
}
