/*
 * Stand-in for the bank's servers (stubs/server): the gateway's balance text alerts that the
 * balance-alerts screens call (app/api2/NotificationsApi):
 *  - POST Customer/ViewAndMaintainNotifications/GetTextAlerts: the customer's mobile number and,
 *    for each current and savings account, its low and high balance alerts and its mini-statement
 *    alert (all off until set).
 *  - POST Customer/ViewAndMaintainNotifications/SetTextAlerts: the same model posted back; each
 *    account's alerts are kept as posted, and an account the customer does not hold is refused.
 * and the personal details that the profile screens call (app/api2/MySettingsApi):
 *  - POST Customer/MySettingsSca/RetrieveMySettings: greeting, email address and phone numbers.
 *  - POST Customer/MySettingsSca/UpdatePhoneNumber (a contact number as JSON), UpdateGreeting
 *    (form field greeting) and UpdateEmailAddress (form fields emailAddress and
 *    confirmEmailDeletion: an empty address is refused unless its deletion is confirmed).
 *  - POST Customer/MySettingsSca/ViewAddress: the customer's address lines and postcode.
 * and the paperless settings (app/api2/PaperlessStatementsApi):
 *  - POST Customer/PaperlessStatementsSca/GetPaperlessSettings: the email address, each account's
 *    paper-statement setting (loans are paper only) and the documents setting.
 *  - POST Customer/PaperlessStatementsSca/SetPaperlessSettings: the accounts and documents setting
 *    as posted, or with OnlyEmailUpdate the email address alone; the answer is the settings kept.
 * and the round-up (impulse saver) settings (app/payments/api/SolvaVikApi):
 *  - POST Payments/SolvaVik/GetSolvaVikSettingsForEdit: the current accounts that can be saved
 *    from, the savings accounts that can be saved to, the amount limits and the settings kept.
 *  - POST Payments/SolvaVik/SetSolvaVikSettings: opt in or out; the settings are kept when the
 *    source is a current account, the target a savings account and every amount within the limits.
 * and the change of address (app/api2/AddressApi):
 *  - POST Customer/ManageAddress/LookUpAddress (form field postcode): the addresses at a
 *    well-formed UK postcode, one per house number on the street that the postcode's outward code
 *    names; a malformed postcode finds none.
 *  - POST Customer/ManageAddress/UpdateToLookedUpAddress (form field index): moves the customer
 *    to that address of the last lookup (outcome 2), or changes nothing (outcome 0).
 * and the customer's registered devices (app/api2/DeviceApi, device/registration):
 *  - POST Customer/DeviceAuthentication/GetBoundDevicesByCustomer: the device of the session as
 *    the current device (index 0) and the customer's other active devices (index 1 + their place
 *    among the others), with the device limit.
 *  - POST Customer/DeviceAuthentication/UpdateCustomerDeviceDetails (form fields deviceIndex,
 *    modifiedName) and DeregisterCustomerDevice (form field deviceIndex): rename a device, or
 *    take another device off; each answers with the devices as they are after it.
 * and the marketing preferences (app/api2/MarketingPreferencesApi):
 *  - POST Customer/MarketingPreferences/IsEligibleForMarketingConsent: email, post, phone and
 *    online-ads consent as held, or M414 for a customer who may not be asked.
 *  - POST Customer/MarketingPreferences/UpdateMarketingPreferences: the same model posted back;
 *    each channel answered yes or no is kept, an unspecified one is left as it was.
 * and the customer due diligence intercept after log-in (app/api2/CddApi):
 *  - POST Customer/CustomerDueDiligence/GetInterceptInformation: the review that is due (its band,
 *    days left and whether it may still be skipped); not required again once skipped this session.
 *  - POST Customer/CustomerDueDiligence/UpdateCddSkipStatus: uses one skip, refused when none is left.
 *  - POST Customer/CustomerDueDiligence/GetCddHandoffUrl: the web review's address, with a token.
 * and the latest terms (app/communication/TermsApi: Communication/TermsAndConditions/GetLatest),
 * the change of passnumber (app/api2/PassnumberApi: Customer/ZaltaNexSca/SetNewPassnumber, the
 * new passnumber as {"passnumber": ...} encrypted with the "user" key; six digits, not one digit
 * repeated (M416), not in numerical order (M417)), taking biometric log-in off
 * (app/api2/BiometricsApi: Customer/RegisterBiometricsSca/DeactivateTouchId) and switching it on
 * (BiometricsApi: Customer/RegisterBiometricsSca/ActivateTouchId, and app/api2/TouchIdSettingsApi:
 * Customer/MySettings/ActivateTouchID; the blocks of app/auth3/TouchIdKeyManager encrypted to the
 * authentication key: the device GUID's length and bytes, then the device key's uncompressed EC
 * point, which becomes the device's biometric public key).
 * and the push registration (app/api2/PushRegistrationApi: Customer/PushRegistration/Register, form
 * field pushToken): the token is kept on the session's device.
 * The alerts, the paperless and round-up settings, the last address lookup, the greeting and the
 * home and work numbers are held per BankData, beside the rest of the server's data; the mobile
 * number, email address and address are the customer's own.
 */
package stubserver;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class CustomerApi {

    private static final Map<BankData, Map<String, Map<String, Object>>> ALERTS = new WeakHashMap<>();
    /** Per BankData: "greeting", and the numbers by phone type ("1" home, "2" work). */
    private static final Map<BankData, Map<String, String>> DETAILS = new WeakHashMap<>();
    private static final String MOBILE = "3";
    /** Per BankData: the accounts (by id) whose paper statements are suppressed, and "documents". */
    private static final Map<BankData, java.util.Set<String>> PAPERLESS = new WeakHashMap<>();
    /** Per BankData: the round-up settings posted last ("optIn", "source", "target", "amounts"). */
    private static final Map<BankData, Map<String, Object>> SOLVAVIK = new WeakHashMap<>();
    static final double SAVER_MIN = 1.0, SAVER_MAX = 100.0;
    /** Per BankData: the addresses of the last lookup, each as its lines with the postcode last. */
    private static final Map<BankData, List<List<String>>> LOOKUP = new WeakHashMap<>();
    private static final java.util.regex.Pattern POSTCODE =
        java.util.regex.Pattern.compile("^([A-Z]{1,2}[0-9][A-Z0-9]?) ?([0-9][A-Z]{2})$");
    private static final String[] STREETS = {"High Street", "Station Road", "Church Lane", "Park Avenue", "Mill Road"};

    static final int DEVICE_LIMIT = 5;
    private static final DateTimeFormatter GATEWAY_DATE = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", java.util.Locale.US);

    private CustomerApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Customer/ViewAndMaintainNotifications/GetTextAlerts", CustomerApi::getTextAlerts);
        s.route("POST", "/Customer/ViewAndMaintainNotifications/SetTextAlerts", CustomerApi::setTextAlerts);
        s.route("POST", "/Customer/MySettingsSca/RetrieveMySettings", CustomerApi::retrieveMySettings);
        s.route("POST", "/Customer/MySettingsSca/UpdatePhoneNumber", CustomerApi::updatePhoneNumber);
        s.route("POST", "/Customer/MySettingsSca/UpdateGreeting", CustomerApi::updateGreeting);
        s.route("POST", "/Customer/MySettingsSca/UpdateEmailAddress", CustomerApi::updateEmailAddress);
        s.route("POST", "/Customer/MySettingsSca/ViewAddress", CustomerApi::viewAddress);
        s.route("POST", "/Customer/PaperlessStatementsSca/GetPaperlessSettings", CustomerApi::getPaperless);
        s.route("POST", "/Customer/PaperlessStatementsSca/SetPaperlessSettings", CustomerApi::setPaperless);
        s.route("POST", "/Payments/SolvaVik/GetSolvaVikSettingsForEdit", CustomerApi::getSolvaVik);
        s.route("POST", "/Payments/SolvaVik/SetSolvaVikSettings", CustomerApi::setSolvaVik);
        s.route("POST", "/Customer/ManageAddress/LookUpAddress", CustomerApi::lookUpAddress);
        s.route("POST", "/Customer/ManageAddress/UpdateToLookedUpAddress", CustomerApi::updateToLookedUpAddress);
        s.route("POST", "/Customer/DeviceAuthentication/GetBoundDevicesByCustomer", CustomerApi::boundDevices);
        s.route("POST", "/Customer/DeviceAuthentication/UpdateCustomerDeviceDetails", CustomerApi::renameDevice);
        s.route("POST", "/Customer/DeviceAuthentication/DeregisterCustomerDevice", CustomerApi::deregisterDevice);
        s.route("POST", "/Customer/MarketingPreferences/IsEligibleForMarketingConsent", CustomerApi::marketingPreferences);
        s.route("POST", "/Customer/MarketingPreferences/UpdateMarketingPreferences", CustomerApi::updateMarketingPreferences);
        s.route("POST", "/Customer/CustomerDueDiligence/GetInterceptInformation", CustomerApi::cddIntercept);
        s.route("POST", "/Customer/CustomerDueDiligence/UpdateCddSkipStatus", CustomerApi::cddSkip);
        s.route("POST", "/Customer/CustomerDueDiligence/GetCddHandoffUrl", CustomerApi::cddHandoff);
        s.route("POST", "/Communication/TermsAndConditions/GetLatest", CustomerApi::latestTerms);
        s.route("POST", "/Customer/ZaltaNexSca/SetNewPassnumber", CustomerApi::setNewPassnumber);
        s.route("POST", "/Customer/RegisterBiometricsSca/DeactivateTouchId", CustomerApi::deactivateBiometrics);
        s.route("POST", "/Customer/RegisterBiometricsSca/ActivateTouchId", CustomerApi::activateBiometrics);
        s.route("POST", "/Customer/MySettings/ActivateTouchID", CustomerApi::activateBiometrics);
        s.route("POST", "/Customer/PushRegistration/Register", CustomerApi::registerPush);
    }

    /** The customer's active devices other than the session's own, in BankData order; index i is i + 1. */
    private static List<BankData.Device> otherDevices(Exchange ex) {
        BankData.Device own = ex.requireLogin().device;
        List<BankData.Device> others = new ArrayList<>();
        for (BankData.Device d : ex.data().devices) if (d != own && d.active) others.add(d);
        return others;
    }

    /** The device at a deviceIndex of GetBoundDevicesByCustomer, or the refusal M011. */
    private static BankData.Device deviceAt(Exchange ex) {
        int index;
        try {
            index = Integer.parseInt(String.valueOf(ex.param("deviceIndex")).trim());
        } catch (NumberFormatException e) {
            throw new Exchange.ApiError("M011", null, "No deviceIndex");
        }
        if (index == 0) return ex.requireLogin().device;
        List<BankData.Device> others = otherDevices(ex);
        if (index < 1 || index > others.size()) throw new Exchange.ApiError("M011", null, "No device at " + index);
        return others.get(index - 1);
    }

    private static Map<String, Object> deviceModel(BankData.Device d, int index) {
        return Json.obj("DeviceIndex", index, "DeviceName", d.friendlyName, "DeviceStatus", d.active,
            "LastUsedDate", d.registeredAt == null ? null : GATEWAY_DATE.format(d.registeredAt));
    }

    /** RegisteredDevicesModel: the current device, the others and the limit. */
    private static Reply boundDevices(Exchange ex) {
        List<Object> others = new ArrayList<>();
        List<BankData.Device> list = otherDevices(ex);
        for (int i = 0; i < list.size(); i++) others.add(deviceModel(list.get(i), i + 1));
        return Reply.ok(Json.obj("CurrentDevice", deviceModel(ex.requireLogin().device, 0),
            "OtherDevices", others, "DeviceLimit", DEVICE_LIMIT));
    }

    private static Reply renameDevice(Exchange ex) {
        BankData.Device device = deviceAt(ex);
        String name = ex.param("modifiedName");
        if (name == null || name.isBlank()) throw new Exchange.ApiError("M011", null, "No device name");
        device.friendlyName = name.trim();
        return boundDevices(ex);
    }

    /** Another device is taken off (it can no longer log in); the session's own device is refused. */
    private static Reply deregisterDevice(Exchange ex) {
        BankData.Device device = deviceAt(ex);
        if (device == ex.requireLogin().device) throw new Exchange.ApiError("M011", null, "The current device cannot be deregistered here");
        device.active = false;
        return boundDevices(ex);
    }

    private static Reply lookUpAddress(Exchange ex) {
        ex.requireLogin();
        String postcode = ex.param("postcode") == null ? "" : ex.param("postcode").trim().toUpperCase(java.util.Locale.UK);
        java.util.regex.Matcher m = POSTCODE.matcher(postcode);
        List<List<String>> found = new ArrayList<>();
        if (m.matches()) {
            String outward = m.group(1), inward = m.group(2);
            String street = STREETS[Math.floorMod(outward.hashCode(), STREETS.length)];
            String town = outward.replaceAll("[0-9].*", "") + " Town";
            int houses = 2 + Math.floorMod(inward.hashCode(), 5);
            for (int n = 1; n <= houses; n++) {
                found.add(List.of(n + " " + street, town, outward + " " + inward));
            }
        }
        LOOKUP.put(ex.data(), found);
        List<Object> models = new ArrayList<>();
        for (List<String> lines : found) models.add(Json.obj("AddressLines", new ArrayList<Object>(lines), "CanChangeAddress", true));
        return Reply.ok(Json.obj("AddressLinesModels", models));
    }

    private static Reply updateToLookedUpAddress(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        List<List<String>> found = LOOKUP.getOrDefault(d, List.of());
        int index;
        try {
            index = Integer.parseInt(String.valueOf(ex.param("index")).trim());
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= found.size()) return Reply.ok(Json.obj("Outcome", "0"));
        List<String> lines = found.get(index);
        d.customer.address = new ArrayList<>(lines.subList(0, lines.size() - 1));
        d.customer.postcode = lines.get(lines.size() - 1);
        return Reply.ok(Json.obj("Outcome", "2"));
    }

    private static List<Integer> indexesOf(BankData d, BankData.AccountType type) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < d.accounts.size(); i++) if (d.accounts.get(i).type == type) list.add(i);
        return list;
    }

    private static Reply getSolvaVik(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        List<Integer> sources = indexesOf(d, BankData.AccountType.CURRENT);
        List<Integer> targets = indexesOf(d, BankData.AccountType.SAVINGS);
        Map<String, Object> kept = SOLVAVIK.getOrDefault(d, Map.of());
        List<Object> targetList = new ArrayList<>();
        for (int t : targets) targetList.add(Json.obj("AccountIndex", t, "PreConfirmationMessage", null));
        Object amounts = kept.getOrDefault("amounts", Json.list(1.0, 5.0, 10.0));
        return Reply.ok(Json.obj(
            "SourceAccountIndexes", new ArrayList<Object>(sources),
            "TargetAccountIndexesAndMessages", targetList,
            "SourceAccountData", null,
            "TargetAccountData", null,
            "MinimumSaverAmount", SAVER_MIN,
            "MaximumSaverAmount", SAVER_MAX,
            "TotalSessionTransferAmount", 0.0,
            "RemainingAmountToSave", SAVER_MAX,
            "SolvaVikOptIn", kept.getOrDefault("optIn", false),
            "SourceAccountIndex", kept.getOrDefault("source", sources.isEmpty() ? -1 : sources.get(0)),
            "TargetAccountIndex", kept.getOrDefault("target", targets.isEmpty() ? -1 : targets.get(0)),
            "TransferAmounts", amounts));
    }

    private static Reply setSolvaVik(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        Map<String, Object> posted = ex.json();
        Map<String, Object> kept = new LinkedHashMap<>(SOLVAVIK.getOrDefault(d, Map.of()));
        kept.put("optIn", Json.bool(posted, "SolvaVikOptIn", false));
        Map<String, Object> settings = Json.objAt(posted, "SolvaVikSettings");
        if (settings != null) {
            java.math.BigDecimal source = Json.decimal(Json.get(settings, "SourceAccountIndex"));
            java.math.BigDecimal target = Json.decimal(Json.get(settings, "TargetAccountIndex"));
            if (source == null || !indexesOf(d, BankData.AccountType.CURRENT).contains(source.intValue())
                    || target == null || !indexesOf(d, BankData.AccountType.SAVINGS).contains(target.intValue())) {
                throw new Exchange.ApiError("M011", null, "Round-ups go from a current account to a savings account");
            }
            List<Object> amounts = new ArrayList<>();
            List<Object> postedAmounts = Json.listAt(settings, "TransferAmounts");
            for (Object a : postedAmounts != null ? postedAmounts : List.of()) {
                java.math.BigDecimal amount = Json.decimal(a);
                if (amount == null || amount.doubleValue() < SAVER_MIN || amount.doubleValue() > SAVER_MAX) {
                    throw new Exchange.ApiError("M011", null, "Amount " + a + " is outside the limits");
                }
                amounts.add(amount.doubleValue());
            }
            kept.put("source", source.intValue());
            kept.put("target", target.intValue());
            kept.put("amounts", amounts);
        }
        SOLVAVIK.put(d, kept);
        return Reply.ok(null);
    }

    private static java.util.Set<String> paperless(BankData d) {
        return PAPERLESS.computeIfAbsent(d, k -> new java.util.HashSet<>());
    }

    private static List<Object> paperlessAccounts(BankData d, boolean updated) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < d.accounts.size(); i++) {
            BankData.Account a = d.accounts.get(i);
            if (a.type == BankData.AccountType.LOAN) continue;
            boolean suppressed = paperless(d).contains(a.id);
            list.add(Json.obj(
                "AccountType", a.type.name(),
                "AccountGroupType", a.type.name(),
                "AccountIndex", i,
                "AccountDescription", a.displayName(),
                "UIDisplayableAccountNumber", a.accountNumber,
                "AccountValidatedNumber", a.accountNumber,
                "PaperStatementIsSuppressed", suppressed,
                "OriginalPaperStatementIsSuppressed", suppressed,
                "PaperStatementIsSuppressedText", suppressed ? "Paperless" : "Paper",
                "AccountIsDisabledCreditCard", false,
                "Updated", updated,
                "AccountRequiresEmailAddress", true,
                "StatementSuppressionActionStatusCode", null));
        }
        return list;
    }

    private static List<Object> paperlessDocuments(BankData d) {
        return Json.list(Json.obj("IsDocumentOnline", paperless(d).contains("documents")));
    }

    private static Reply getPaperless(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        List<Object> ineligible = new ArrayList<>();
        for (int i = 0; i < d.accounts.size(); i++) {
            BankData.Account a = d.accounts.get(i);
            if (a.type != BankData.AccountType.LOAN) continue;
            ineligible.add(Json.obj(
                "AccountType", a.type.name(),
                "AccountGroupType", a.type.name(),
                "AccountIndex", i,
                "AccountDescription", a.displayName(),
                "UIDisplayableAccountNumber", a.accountNumber,
                "PaperlessPreferenceActionFlag", "2"));
        }
        return Reply.ok(Json.obj(
            "EmailAddress", d.customer.email,
            "PaperlessAccountSettings", paperlessAccounts(d, false),
            "PaperlessIneligibleAccountSettings", ineligible,
            "PaperlessDocumentSettings", paperlessDocuments(d)));
    }

    private static Reply setPaperless(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        Map<String, Object> posted = ex.json();
        String email = Json.str(posted, "NewEmailAddress");
        if (email != null && !email.isBlank()) d.customer.email = email.trim();
        else if (Json.bool(posted, "ConfirmEmailDeletion", false)) d.customer.email = null;
        if (!Json.bool(posted, "OnlyEmailUpdate", false)) {
            List<Object> accounts = Json.listAt(posted, "PaperlessAccountSettings");
            if (accounts != null) {
                for (Object o : accounts) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> setting = (Map<String, Object>) o;
                    java.math.BigDecimal at = Json.decimal(Json.get(setting, "AccountIndex"));
                    int index = at == null ? -1 : at.intValue();
                    if (index < 0 || index >= d.accounts.size() || d.accounts.get(index).type == BankData.AccountType.LOAN) {
                        throw new Exchange.ApiError("M011", null, "Account " + index + " cannot go paperless");
                    }
                    String id = d.accounts.get(index).id;
                    if (Json.bool(setting, "PaperStatementIsSuppressed", false)) paperless(d).add(id);
                    else paperless(d).remove(id);
                }
            }
            List<Object> documents = Json.listAt(posted, "PaperlessDocumentSettings");
            if (documents != null && !documents.isEmpty()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> doc = (Map<String, Object>) documents.get(0);
                if (Json.bool(doc, "IsDocumentOnline", false)) paperless(d).add("documents");
                else paperless(d).remove("documents");
            }
        }
        return Reply.ok(Json.obj(
            "PaperlessAccountSettings", paperlessAccounts(d, true),
            "PaperlessDocumentSettings", paperlessDocuments(d),
            "UpdateTimeStampFlag", true,
            "EmailUpdateStatus", null,
            "ErrorMessageCode", null));
    }

    private static Map<String, String> details(BankData d) {
        return DETAILS.computeIfAbsent(d, k -> new LinkedHashMap<>());
    }

    private static Reply retrieveMySettings(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        List<Object> numbers = new ArrayList<>();
        if (d.customer.mobile != null) numbers.add(number(MOBILE, d.customer.mobile));
        for (String type : List.of("1", "2")) {
            String n = details(d).get(type);
            if (n != null) numbers.add(number(type, n));
        }
        return Reply.ok(Json.obj(
            "Greeting", details(d).get("greeting"),
            "EmailAddress", d.customer.email,
            "GreetingLookupSuccessful", true,
            "EmailLookupSuccessful", true,
            "ContactNumbers", numbers,
            "CanViewAddress", !d.customer.address.isEmpty()));
    }

    private static Map<String, Object> number(String type, String number) {
        return Json.obj("ContactPhoneType", type, "DialingCode", null, "Number", number);
    }

    private static Reply updatePhoneNumber(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        String type = ex.param("ContactPhoneType");
        String number = ex.param("Number");
        if (number == null || number.isBlank() || !List.of("1", "2", MOBILE).contains(type)) {
            throw new Exchange.ApiError("M011", null, "Bad contact number: " + type + " " + number);
        }
        if (MOBILE.equals(type)) d.customer.mobile = number.trim();
        else details(d).put(type, number.trim());
        return Reply.ok(true);
    }

    private static Reply updateGreeting(Exchange ex) {
        ex.requireLogin();
        String greeting = ex.param("greeting");
        if (greeting == null) throw new Exchange.ApiError("M011", null, "No greeting");
        details(ex.data()).put("greeting", greeting.trim());
        return Reply.ok(null);
    }

    private static Reply updateEmailAddress(Exchange ex) {
        ex.requireLogin();
        String email = ex.param("emailAddress");
        boolean deletion = Boolean.parseBoolean(ex.param("confirmEmailDeletion"));
        if ((email == null || email.isBlank()) && !deletion) {
            throw new Exchange.ApiError("M011", null, "An empty email address needs its deletion confirmed");
        }
        ex.data().customer.email = email == null || email.isBlank() ? null : email.trim();
        return Reply.ok(null);
    }

    private static Reply viewAddress(Exchange ex) {
        ex.requireLogin();
        BankData.Customer c = ex.data().customer;
        List<Object> lines = new ArrayList<>(c.address);
        if (c.postcode != null) lines.add(c.postcode);
        return Reply.ok(Json.obj("AddressLines", lines, "CanChangeAddress", true));
    }

    private static Map<String, Map<String, Object>> alerts(BankData d) {
        return ALERTS.computeIfAbsent(d, k -> new LinkedHashMap<>());
    }

    private static boolean alertable(BankData.Account a) {
        return a.type == BankData.AccountType.CURRENT || a.type == BankData.AccountType.SAVINGS;
    }

    private static Reply getTextAlerts(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        List<Object> notifications = new ArrayList<>();
        for (BankData.Account a : d.accounts) {
            if (!alertable(a)) continue;
            Map<String, Object> kept = alerts(d).getOrDefault(a.id, Map.of());
            notifications.add(Json.obj(
                "AccountNo", a.id,
                "DisplayAccountName", a.displayName(),
                "DisplayAccountNumber", a.accountNumber,
                "LowBalanceAlertValue", kept.get("LowBalanceAlertValue"),
                "LowBalanceAlertSubscribed", Json.bool(kept, "LowBalanceAlertSubscribed", false),
                "HighBalanceAlertValue", kept.get("HighBalanceAlertValue"),
                "HighBalanceAlertSubscribed", Json.bool(kept, "HighBalanceAlertSubscribed", false),
                "StatementAlertSubscribed", Json.bool(kept, "StatementAlertSubscribed", false),
                "StatementAlertFrequency", kept.get("StatementAlertFrequency"),
                "StatementAlertOffset", kept.get("StatementAlertOffset")));
        }
        return Reply.ok(Json.obj("MobileNumber", d.customer.mobile, "Notifications", notifications));
    }

    private static Reply setTextAlerts(Exchange ex) {
        ex.requireLogin();
        BankData d = ex.data();
        Map<String, Object> posted = ex.json();
        List<Object> notifications = Json.listAt(posted, "Notifications");
        Map<String, Map<String, Object>> next = new LinkedHashMap<>(alerts(d));
        if (notifications != null) {
            for (Object o : notifications) {
                @SuppressWarnings("unchecked")
                Map<String, Object> n = (Map<String, Object>) o;
                String accountNo = Json.str(n, "AccountNo");
                boolean held = d.accounts.stream().anyMatch(a -> alertable(a) && a.id.equals(accountNo));
                if (!held) throw new Exchange.ApiError("M011", null, "No alerts for account " + accountNo);
                next.put(accountNo, new LinkedHashMap<>(n));
            }
        }
        alerts(d).clear();
        alerts(d).putAll(next);
        return Reply.ok(null);
    }

    // ------------------------------------------------------------------ marketing preferences

    /** MarketingPreferenceIndicator's wire codes: 0 yes, 1 no. */
    private static String indicator(boolean yes) { return yes ? "0" : "1"; }

    private static Reply marketingPreferences(Exchange ex) {
        ex.requireLogin();
        BankData.Preferences p = ex.data().preferences;
        if (!p.marketingEligible) throw new Exchange.ApiError("M414", null, "Not eligible for marketing consent");
        return Reply.ok(Json.obj(
            "AllowEmailMarketing", indicator(p.marketingEmail),
            "AllowMailMarketing", indicator(p.marketingPost),
            "AllowPhoneMarketing", indicator(p.marketingPhone),
            "AllowOnlineAds", indicator(p.marketingOnline),
            "IsEligibleForConsentCapture", Boolean.TRUE));
    }

    /** An indicator as posted: true for yes, false for no, null for unspecified (or absent). */
    private static Boolean answered(Map<String, Object> posted, String key) {
        Object v = Json.get(posted, key);
        String code = v == null ? "" : v instanceof Number ? String.valueOf(((Number) v).intValue()) : String.valueOf(v).trim();
        switch (code) {
            case "0": case "Yes": return Boolean.TRUE;
            case "1": case "No": return Boolean.FALSE;
            default: return null;
        }
    }

    private static Reply updateMarketingPreferences(Exchange ex) {
        ex.requireLogin();
        BankData.Preferences p = ex.data().preferences;
        if (!p.marketingEligible) throw new Exchange.ApiError("M414", null, "Not eligible for marketing consent");
        Map<String, Object> posted = ex.json();
        Boolean email = answered(posted, "AllowEmailMarketing"), mail = answered(posted, "AllowMailMarketing");
        Boolean phone = answered(posted, "AllowPhoneMarketing"), online = answered(posted, "AllowOnlineAds");
        if (email != null) p.marketingEmail = email;
        if (mail != null) p.marketingPost = mail;
        if (phone != null) p.marketingPhone = phone;
        if (online != null) p.marketingOnline = online;
        return Reply.ok(null);
    }

    // ------------------------------------------------------------------ customer due diligence

    private static final String CDD_SKIPPED = "cdd.skipped";

    /** InterceptInfoModel: the customer's due review, if any, as of today. */
    private static Reply cddIntercept(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData.Customer c = ex.data().customer;
        boolean due = c.cddBand > 0 && c.cddDueDate != null;
        long daysLeft = due ? Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), c.cddDueDate)) : 0;
        return Reply.ok(Json.obj(
            "InterceptRequired", due && !s.attributes.containsKey(CDD_SKIPPED),
            "SkipAllowed", due && c.cddSkipsLeft > 0,
            "Band", String.valueOf(due ? c.cddBand : 0),
            "NumberOfDueDaysLeft", (int) daysLeft,
            "EarliestRefreshDate", due ? c.cddDueDate.atStartOfDay().format(GATEWAY_DATE) : null,
            "LastResponseDate", null));
    }

    private static Reply cddSkip(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData.Customer c = ex.data().customer;
        if (c.cddBand <= 0 || c.cddSkipsLeft <= 0) throw new Exchange.ApiError("M011", null, "The review can't be skipped");
        c.cddSkipsLeft--;
        s.attributes.put(CDD_SKIPPED, Boolean.TRUE);
        return Reply.ok(null);
    }

    private static Reply cddHandoff(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        String token = ServerKeys.b64url(ServerKeys.random(24));
        s.attributes.put("cdd.handoff", token);
        return Reply.ok(Json.obj("CddHandoffUrl", "https://" + ex.host + "/cdd/review?handoff=" + token));
    }

    // ------------------------------------------------------------------ terms, passnumber, biometrics

    private static Reply latestTerms(Exchange ex) {
        ex.requireSession();
        int version = ex.data().settings.currentTermsVersion;
        return Reply.ok(Json.obj("TermsAndConditions",
            "Terms and conditions, version " + version + ". These terms apply to the app and to the accounts you reach with it."));
    }

    private static Reply setNewPassnumber(Exchange ex) {
        ex.requireLogin();
        String encrypted = ex.param("encryptedNewPassnumber");
        if (encrypted == null) throw new Exchange.ApiError("M011", null, "No passnumber");
        String passnumber;
        try {
            passnumber = Json.str(Json.parseObject(new String(ex.keys().decryptOaep("user", encrypted),
                java.nio.charset.StandardCharsets.UTF_8)), "passnumber");
        } catch (RuntimeException e) {
            throw new Exchange.ApiError("M011", null, "Passnumber does not open: " + e.getMessage());
        }
        if (passnumber == null || !passnumber.matches("\\d{6}")) throw new Exchange.ApiError("M011", null, "A passnumber is six digits");
        if (passnumber.chars().distinct().count() == 1) return Reply.ok(Json.obj("ErrorCode", "M416"));
        if ("0123456789".contains(passnumber) || "9876543210".contains(passnumber)) return Reply.ok(Json.obj("ErrorCode", "M417"));
        BankData.Customer c = ex.data().customer;
        c.passnumber = passnumber;
        c.passnumberFailures = 0;
        return Reply.ok(null);
    }

    private static Reply deactivateBiometrics(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        ex.data().preferences.biometricsEnabled = false;
        if (s.device != null) s.device.biometricPublicKey = null;
        return Reply.ok(null);
    }

    /** X.509 SubjectPublicKeyInfo header of a P-256 public key, before its 65-byte uncompressed point. */
    private static final byte[] P256_SPKI_HEADER = ServerKeys.unb64("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgA=");

    private static Reply activateBiometrics(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        Map<String, Object> body = ex.json();
        byte[] plain = SecurityApi.open(ex, s, Json.str(body, "RsaEncryptedBlock"), Json.str(body, "AesEncryptedBlock"));
        int guidLength = plain.length == 0 ? 0 : plain[0] & 0xff;
        if (plain.length != 1 + guidLength + 65 || plain[1 + guidLength] != 4) throw new Exchange.ApiError("M375", null, "Not a GUID and an uncompressed EC point");
        String guid = ServerKeys.b64(java.util.Arrays.copyOfRange(plain, 1, 1 + guidLength));
        if (s.device == null || !s.device.guid.equals(guid)) throw new Exchange.ApiError("M375", null, "GUID " + guid + " is not the session's device");
        byte[] spki = java.util.Arrays.copyOf(P256_SPKI_HEADER, P256_SPKI_HEADER.length + 65);
        System.arraycopy(plain, 1 + guidLength, spki, P256_SPKI_HEADER.length, 65);
        s.device.biometricPublicKey = ServerKeys.b64(spki);
        ex.data().preferences.biometricsEnabled = true;
        return Reply.ok(null);
    }

    private static Reply registerPush(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        String token = ex.param("pushToken");
        if (token == null || token.isEmpty()) throw new Exchange.ApiError("M001", null, "No pushToken");
        s.device.pushToken = token;
        return Reply.ok(null);
    }
}
