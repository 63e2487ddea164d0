/*
 * Stand-in for the bank's servers (stubs/server): what the stand-in bank holds, in memory: one
 * customer (passnumber, memorable data, login state), a registered device, accounts with balances
 * and transactions, saved payees, standing orders, scheduled payments and Direct Debits, cards with their
 * freeze, contactless and gambling settings, savings goals, an overdraft, secure messages,
 * preferences and settings, third parties' (Open Banking) requests awaiting the customer's
 * authorisation, plus the server-side settings (app version floor, CMS bundles,
 * device-risk signature lists). Seeded afresh at each start, dates relative to the start day;
 * the endpoints read and change it under the BankServer's lock. Among the accounts are a mortgage
 * and a fixed-rate bond near its maturity. Among the payees are one whose payments wait for a
 * fraud check, one whose payment or deletion is soft rejected and one the bank stops paying; a
 * transfer into the ISA is soft rejected.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BankData {

    public final Customer customer = new Customer();
    public final List<Device> devices = new ArrayList<>();
    public final List<Account> accounts = new ArrayList<>();
    public final List<Payee> payees = new ArrayList<>();
    public final List<StandingOrder> standingOrders = new ArrayList<>();
    public final List<ScheduledPayment> scheduledPayments = new ArrayList<>();
    public final List<DirectDebit> directDebits = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<SavingsGoal> savingsGoals = new ArrayList<>();
    public final List<SecureMessage> messages = new ArrayList<>();
    /** The customer's answers to campaign prompts, as the app sent them (CapturePromptResponse). */
    public final List<Map<String, Object>> promptResponses = new ArrayList<>();
    /** The bank's interstitial prompts for the customer (InterstitialPromptModel's fields, PascalCase), none to start with. */
    public final List<Map<String, Object>> interstitialPrompts = new ArrayList<>();
    public final Preferences preferences = new Preferences();
    public final ServerSettings settings = new ServerSettings();
    /** Devices known to the device-risk service, by the id it gave them. */
    public final Map<String, RiskDevice> riskDevices = new LinkedHashMap<>();
    /** The behavioural SDK's messages as its upload service received them, oldest first (BehaviourService). */
    public final List<Map<String, Object>> behaviourMessages = new ArrayList<>();
    /** The upload service's session id for each customer session id it has seen. */
    public final Map<String, String> behaviourSessions = new LinkedHashMap<>();
    /** The chat service's account (brand) and what it keeps of the customer's chat. */
    public final Chat chat = new Chat();
    /** Payments and other actions waiting for the customer's approval in a secure message (SecureAuthApi). */
    public final List<AuthRequest> authRequests = new ArrayList<>();
    /** The merchants that card payments go to, by the payment's description (transaction enrichment). */
    public final Map<String, Merchant> merchants = new LinkedHashMap<>();
    /** Third parties' (Open Banking) requests waiting for the customer to authorise them in the app (AuthorisationsApi). */
    public final List<ThirdPartyRequest> thirdPartyRequests = new ArrayList<>();

    private int nextId = 1000;

    public String newId(String prefix) { return prefix + (nextId++); }

    // ------------------------------------------------------------------ model

    public static final class Customer {
        public String customerNumber;
        public String title, firstName, lastName;
        public LocalDate dateOfBirth;
        public String email, mobile;
        public List<String> address = new ArrayList<>();
        public String postcode;
        /** The passnumber's digits; logins ask for three of them by position (1-based). */
        public String passnumber;
        public String memorableName, memorablePlace;
        public LocalDate memorableDate;
        public int passnumberFailures;
        public boolean passnumberBlocked;
        public int rcaFailures;
        /** Set after too many failed logins; LoginWithGuid answers M511 until then. */
        public Instant channelLockedUntil;
        public LocalDateTime lastLogin;
        public int tourVersionSeen;
        public int termsVersionAccepted;
        public Map<String, Object> cookiePreference;
        public String selfieStatus = "4";
        /** The capture's security block that came with the active selfie (SyneTraApi), null when none came. */
        public String selfieSecurityBlock;
        public String warningMessage;
        public Boolean paymOptIn;
        /** Customer due diligence: the band of the review that is due (0 none, 1 to 3 due, 4 past due), its date and the skips left. */
        public int cddBand;
        public LocalDate cddDueDate;
        public int cddSkipsLeft = 1;

        public String fullName() { return title + " " + firstName + " " + lastName; }

        public char passnumberDigit(int position) { return passnumber.charAt(position - 1); }
    }

    public static final class Device {
        /** Base64 of 16 bytes, what the app keeps as "MOBILE DEVICE GUID". */
        public String guid;
        /** The Android id (Settings.Secure.ANDROID_ID) the device was registered with. */
        public String androidId;
        public String friendlyName, modelName, platformName, osVersion;
        public LocalDateTime registeredAt;
        /** Base64 CLID the device must present at its next LoginWithGuid; null until first seen. */
        public String clid;
        public String previousClid;
        public int nlidCount;
        public String clientSecret;
        /** Base64 X.509 SubjectPublicKeyInfo of the device's biometric EC key; null when not set up. */
        public String biometricPublicKey;
        /** The push token registered for the device (Customer/PushRegistration/Register); null until then. */
        public String pushToken;
        /** Set when the customer's strong authentication on this device uplifted it (Security/SyneTra). */
        public LocalDateTime upliftedAt;
        public String riskDeviceId;
        public boolean active = true;
        public final List<String> integrityFailures = new ArrayList<>();
    }

    public enum AccountType { CURRENT, SAVINGS, ISA, CREDIT_CARD, LOAN, MORTGAGE, BOND }

    public static final class Account {
        public String id;
        public AccountType type;
        public String productName;
        public String nickname;
        public String sortCode, accountNumber;
        /** Ledger balance; for a credit card or a loan, what is owed is negative. */
        public BigDecimal balance;
        public BigDecimal interestRate;
        public BigDecimal creditLimit;
        public Overdraft overdraft;
        public LocalDate openedDate;
        public boolean paperless;
        public boolean hidden;
        /** Set: a transfer into this account is soft rejected with this reason until the customer confirms. */
        public String transferSoftReject;
        /** A bond's maturity date; null for any other account. */
        public LocalDate maturityDate;
        /** Newest first. */
        public final List<Transaction> transactions = new ArrayList<>();

        public String displayName() { return nickname != null ? nickname : productName; }

        /** Balance plus any arranged overdraft or unused credit limit. */
        public BigDecimal availableBalance() {
            BigDecimal available = balance.subtract(pendingTotal());
            if (overdraft != null) available = available.add(overdraft.limit);
            if (creditLimit != null) available = creditLimit.add(balance).subtract(pendingTotal());
            return available.setScale(2, RoundingMode.HALF_UP);
        }

        public BigDecimal pendingTotal() {
            BigDecimal total = BigDecimal.ZERO;
            for (Transaction t : transactions) if (t.pending) total = total.add(t.amount.negate());
            return total;
        }

        /** Posts a transaction today (newest first) and moves the balance. */
        public Transaction post(String description, String kind, BigDecimal amount, LocalDate date, String id) {
            Transaction t = new Transaction();
            t.id = id;
            t.date = date;
            t.description = description;
            t.kind = kind;
            t.amount = amount.setScale(2, RoundingMode.HALF_UP);
            balance = balance.add(t.amount);
            t.balanceAfter = balance;
            transactions.add(0, t);
            return t;
        }
    }

    public static final class Transaction {
        public String id;
        public LocalDate date;
        public String description;
        /** Payment kind: CARD, DIRECT DEBIT, STANDING ORDER, FASTER PAYMENT, TRANSFER, CREDIT, INTEREST. */
        public String kind;
        /** Money in is positive, money out negative. */
        public BigDecimal amount;
        public BigDecimal balanceAfter;
        public boolean pending;
        public String category;
        /** Money in only: the payer's reference and the account number it came from (null when none). */
        public String reference, senderAccount;
    }

    /** A merchant as the transaction enrichment service describes it. */
    public static final class Merchant {
        public String name, website, logoUrl;
        /** Where the shop is; all null for one that trades online only. */
        public String address, phone;
        public Double latitude, longitude;
    }

    /** The card payment with that id in any account, or null. */
    public Transaction transaction(String id) {
        for (Account a : accounts) {
            for (Transaction t : a.transactions) if (t.id.equals(id)) return t;
        }
        return null;
    }

    /** The merchant that a card payment went to, or null for any other transaction. */
    public Merchant merchant(Transaction t) {
        return t != null && "CARD".equals(t.kind) ? merchants.get(t.description) : null;
    }

    public static final class Overdraft {
        public BigDecimal limit;
        /** Equivalent annual rate, percent. */
        public BigDecimal ear;
        public BigDecimal buffer;
        public LocalDate agreedDate;
        /** A reduction plan: the limit comes down by planStep on the plan's day each month up to planEnd; null when none. */
        public LocalDate planStart, planEnd;
        public BigDecimal planStep;
    }

    public static final class Payee {
        public String id;
        public String name;
        public String sortCode, accountNumber;
        public String reference;
        public LocalDate addedDate;
        public LocalDate lastPaid;
        /** Set: paying or deleting this payee is soft rejected with this reason until the customer confirms. */
        public String softReject;
        /** Payments to this payee are held for a fraud check (the fraud warning, then the risk accepted). */
        public boolean fraudCheck;
        /** The bank stops every payment to this payee (the transaction is terminated). */
        public boolean stopped;
        /** Set: a payment to this payee under another reference than its own is soft rejected with this reason until the customer answers. */
        public String referenceSoftReject;
    }

    public static final class StandingOrder {
        public String id;
        public String fromAccountId;
        /** A saved payee, or one of the customer's own accounts. */
        public String payeeId, toAccountId;
        public String payeeName;
        public BigDecimal amount;
        /** Weekly, Fortnightly, Every 4 weeks, Monthly, Quarterly, Half-yearly or Yearly. */
        public String frequency;
        public LocalDate firstDate, nextDate, finalDate;
        public String reference;
        /** Set: cancelling or amending this standing order, or deleting it as a regular payee, is soft rejected with this reason until the customer answers. */
        public String softReject;
    }

    /** A new standing order from an account, its first payment on firstDate; the caller names its payee. */
    public StandingOrder addStandingOrder(Account from, String payeeName, BigDecimal amount, String frequency,
            LocalDate firstDate, String reference) {
        StandingOrder o = new StandingOrder();
        o.id = newId("SO");
        o.fromAccountId = from.id;
        o.payeeName = payeeName;
        o.amount = amount;
        o.frequency = frequency;
        o.firstDate = firstDate;
        o.nextDate = firstDate;
        o.reference = reference;
        standingOrders.add(o);
        return o;
    }

    public static final class ScheduledPayment {
        public String id;
        public String fromAccountId;
        public String payeeId, toAccountId;
        public String payeeName;
        public BigDecimal amount;
        public LocalDate date;
        public String reference;
    }

    /** A Direct Debit mandate: the originator (service user) collects from the account. */
    public static final class DirectDebit {
        public String id;
        public String fromAccountId;
        public String name;
        public String originatorId;
        public String reference;
        public LocalDate lastPaid;
        public BigDecimal lastAmount;
    }

    public static final class Card {
        public String id;
        public String accountId;
        /** DEBIT or CREDIT. */
        public String type;
        public String scheme;
        public String pan;
        public String expiry;
        public String issueNumber;
        public String nameOnCard;
        public String status = "Active";
        public boolean frozen;
        public boolean contactless = true;
        public boolean gamblingBlock;
        public boolean onlinePayments = true;
        public boolean rcaEnabled;
        /** The card reader's secret: the stand-in card reader computes codes with it (rcaCode). */
        public String rcaSecret;

        public String last4() { return pan.substring(pan.length() - 4); }

        /** The card number as the app holds it (opaque to the app, the server maps it back). */
        public String encryptedCardNumber() {
            return ServerKeys.b64(ServerKeys.sha("SHA-256", ("card:" + pan).getBytes(StandardCharsets.UTF_8)));
        }

        /**
         * What the card reader shows for a challenge: eight digits from HMAC-SHA256 over the
         * unpredictable number (and the amount when one is given), key rcaSecret, truncated as
         * in HOTP.
         */
        public String rcaCode(String unpredictableNumber, String amount) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(rcaSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                String input = unpredictableNumber + (amount == null || amount.isEmpty() ? "" : "|" + amount);
                byte[] h = mac.doFinal(input.getBytes(StandardCharsets.UTF_8));
                int offset = h[h.length - 1] & 0x0f;
                int bin = ((h[offset] & 0x7f) << 24) | ((h[offset + 1] & 0xff) << 16)
                        | ((h[offset + 2] & 0xff) << 8) | (h[offset + 3] & 0xff);
                return String.format("%08d", bin % 100_000_000);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class SavingsGoal {
        public String id;
        public String accountId;
        public String name;
        public BigDecimal target;
        public LocalDate targetDate;
        public LocalDate createdDate;
        /** The picture the customer chose for the goal (an id of the app's goal images, 100-115). */
        public int imageReference = 100;
        /** The account's balance when the goal was set, from which progress is measured. */
        public BigDecimal startAmount = BigDecimal.ZERO;
        /** Set once the app has told the bank that the goal was reached. */
        public boolean reached;
    }

    public static final class SecureMessage {
        public String id;
        public String threadId;
        public String subject;
        public String body;
        public LocalDateTime sentAt;
        /** True for a message from the bank, false for one the customer sent. */
        public boolean fromBank;
        public boolean read;
        public boolean archived;
        public String category;
    }

    /** A secure-message authentication request: an action that the customer approves or rejects in the app. */
    public static final class AuthRequest {
        public String id;
        public String title, body;
        public String type = "Payment";
        public String tag;
        /** 0 waiting; then 1 approved, 2 rejected, 3 cancelled, 4 expired. */
        public int status;
        public LocalDateTime expires;
        /** An expired request that the customer has cleared from the list. */
        public boolean acknowledged;
    }

    /** A third party's request: a payment, a standing order, a scheduled payment or a VRP consent. */
    public static final class ThirdPartyRequest {
        public String id;
        /** ImmediatePayment, ScheduledPayment, StandingOrder or DomesticVrpConsents (the endpoints' names). */
        public String kind;
        public String tppName, redirectUrl;
        public String payeeName, payeeSortCode, payeeAccountNumber, reference;
        /** The payment's amount; for a VRP consent, the most for any one payment. */
        public BigDecimal amount;
        /** A scheduled payment's date, a standing order's first date. */
        public LocalDate date;
        public String frequency;
        /** AwaitingAuthorisation, then Authorised. */
        public String status = "AwaitingAuthorisation";
        /** The account the customer chose, and the payment's reason given. */
        public String accountId, paymentReason;
    }

    public static final class Preferences {
        public boolean marketingEmail, marketingPost, marketingPhone, marketingSms, marketingOnline;
        /** Whether the customer may be asked for marketing consent (IsEligibleForMarketingConsent). */
        public boolean marketingEligible = true;
        public boolean pushNotifications = true;
        public boolean balanceAlerts;
        public BigDecimal lowBalanceThreshold;
        public boolean quickBalance;
        public boolean biometricsEnabled;
        public boolean paperlessAll;
        public String contactPreference = "Email";
        public final Map<String, Object> settings = new LinkedHashMap<>();
    }

    public static final class ServerSettings {
        /** Older app versions get upgradeRequired in channel authentication. */
        public String minimumAppVersion = "80.0.0";
        public boolean stipActive;
        /** The authentication keys in use: "2022" gives prod2022, dev2022, ctc2022; "" the older ones. */
        public String authKeyGeneration = "2022";
        public long newFeatureDurationMs = 30L * 24 * 60 * 60 * 1000;
        public int currentTermsVersion = 7;
        public int currentTourVersion = 3;
        public int sessionIdleMinutes = 10;
        public int channelLockMinutes = 30;
        public int accessTokenSeconds = 300;
        public final Map<String, String> sdkKeys = new LinkedHashMap<>();
        /** CMS bundles: name to content (key to text); their versions are derived from the content. */
        public final Map<String, Map<String, String>> cmsBundles = new LinkedHashMap<>();
        /** CMS bundles whose entries are objects (FraudMessages: a title and body per payment purpose and channel). */
        public final Map<String, Map<String, Object>> cmsObjectBundles = new LinkedHashMap<>();
        /** Device-risk signature lists: type (malware, root) to version. */
        public final Map<String, String> riskSignatureVersions = new LinkedHashMap<>();
        /** When true, device-risk log calls answer ShowTamperError (a device found compromised). */
        public boolean reportTamper;
        /** While above 0 the behavioural SDK's upload service is down: each upload answers 503 and counts one off. */
        public int behaviourOutages;

        public String bundleVersion(String name) {
            Map<String, String> content = cmsBundles.get(name);
            String text = Json.write(content);
            return "84.2." + ServerKeys.hex(ServerKeys.sha("SHA-256", text.getBytes(StandardCharsets.UTF_8))).substring(0, 8);
        }
    }

    /** The chat service: the brand's service domains, campaigns, connectors and its consumers. */
    public static final class Chat {
        public String brandId;
        /** The bootstrap (CSDS) host, which names the domain of each service. */
        public String csdsHost;
        public final Map<String, String> domains = new LinkedHashMap<>();
        /** Campaigns that engage a consumer at an entry point: campaignId, engagementId, engagementRevision, connectorId, entryPoint, windowId. */
        public final List<Map<String, Object>> campaigns = new ArrayList<>();
        /** Engagement windows by id: their welcome message (isEnabled, text, whenToPresent). */
        public final Map<String, Map<String, Object>> windows = new LinkedHashMap<>();
        /** The account's site settings (property id to value) and the SDK configuration on the CDN domain. */
        public final Map<String, String> siteSettings = new LinkedHashMap<>();
        public final Map<String, Object> sdkConfiguration = new LinkedHashMap<>();
        /** The identity connectors: id, type, configuration {issuerDisplayName, ...}. */
        public final List<Map<String, Object>> connectors = new ArrayList<>();
        /** The brand's agents' profiles by user id: userId, nickname, firstName, lastName, pictureUrl. */
        public final Map<String, Map<String, Object>> agents = new LinkedHashMap<>();
        /** Consumers by consumer id (the chat token's subject). */
        public final Map<String, ChatConsumer> consumers = new LinkedHashMap<>();
        /** Events the SDK reported to the event manager. */
        public final List<Object> events = new ArrayList<>();
        /** The SDK's trace exports (OTLP/JSON bodies), as they came. */
        public final List<Object> traces = new ArrayList<>();
    }

    public static final class ChatConsumer {
        public String id;
        /** The bank customer the consumer stands for (the host app JWT's subject), or null when anonymous. */
        public String customerNumber;
        public String visitorId;
        /** Push registrations: "appId|deviceToken" to platform. */
        public final Map<String, String> pushDevices = new LinkedHashMap<>();
        /** Unread agent messages by conversation id. */
        public final Map<String, Integer> unread = new LinkedHashMap<>();
        /** Proactive messages not yet opened: transactionId, message, campaignId, engagementId, conversationId, dateCreated. */
        public final List<Map<String, Object>> pendingMessages = new ArrayList<>();
        /** Conversations by id. */
        public final Map<String, ChatConversation> conversations = new LinkedHashMap<>();
    }

    public static final class ChatConversation {
        public String id;
        /** OPEN or CLOSE. */
        public String state = "OPEN";
        /** When it was opened (ms). */
        public long startTs = System.currentTimeMillis();
        /** Its messages in order: sequence, originatorId, role (CONSUMER or ASSIGNED_AGENT), eventId, message (or structured "content"), metadata, serverTimestamp. */
        public final List<Map<String, Object>> events = new ArrayList<>();
        /** The agent's video call invitation (its call dialog's metaData: serviceId, sessionState, notificationKey, mode, callLink), or null. */
        public Map<String, Object> callInvitation;
    }

    /** The chat consumer id of a bank customer in a brand: stable, and not the customer number itself. */
    public static String consumerIdFor(String brandId, String customerNumber) {
        return ServerKeys.hex(ServerKeys.sha("SHA-256", (brandId + "/" + customerNumber).getBytes(StandardCharsets.UTF_8))).substring(0, 32);
    }

    public static final class RiskDevice {
        public String id;
        /** Base64 X.509 key the device signs its payloads with (the SDK's device key); null for plain payloads. */
        public String publicKey;
        /** Anti-replay message ids the device has sent. */
        public final java.util.Set<String> seenMessageIds = new java.util.HashSet<>();
        public Instant registeredAt;
        public String payloadDigest;
        /** Signature list versions the device was last sent, by type. */
        public final Map<String, String> listVersions = new LinkedHashMap<>();
        public Instant lastLog;
        public int logCount;
    }

    // ------------------------------------------------------------------ look-ups

    public Account account(String id) {
        if (id == null) return null;
        for (Account a : accounts) {
            if (a.id.equals(id) || id.equals(a.accountNumber) || id.equals(a.sortCode.replace("-", "") + a.accountNumber)) return a;
        }
        return null;
    }

    public Device deviceByGuid(String guid) {
        if (guid == null) return null;
        // A GUID sent unencoded in a form comes back with its '+' turned into ' '.
        String g = guid.trim().replace(' ', '+');
        for (Device d : devices) if (d.guid.equals(g)) return d;
        return null;
    }

    public Card cardByEncryptedNumber(String encrypted) {
        if (encrypted == null) return null;
        for (Card c : cards) if (c.encryptedCardNumber().equals(encrypted.trim()) || c.pan.equals(encrypted.trim())) return c;
        return null;
    }

    public Card rcaCard() {
        for (Card c : cards) if (c.rcaEnabled && !c.frozen && "Active".equals(c.status)) return c;
        return null;
    }

    public Payee payee(String id) {
        for (Payee p : payees) if (p.id.equals(id)) return p;
        return null;
    }

    public int unreadMessages() {
        int n = 0;
        for (SecureMessage m : messages) if (m.fromBank && !m.read && !m.archived) n++;
        return n;
    }

    // ------------------------------------------------------------------ seed

    /** The bank as it stands at the start, with dates around today. */
    private static ThirdPartyRequest thirdParty(BankData d, String kind, String tpp, String payee, String sortCode, String number,
            String reference, String amount, LocalDate date, String frequency) {
        ThirdPartyRequest r = new ThirdPartyRequest();
        r.id = "OB" + (d.thirdPartyRequests.size() + 1);
        r.kind = kind;
        r.tppName = tpp;
        r.redirectUrl = "https://" + tpp.toLowerCase() + ".example/callback";
        r.payeeName = payee;
        r.payeeSortCode = sortCode;
        r.payeeAccountNumber = number;
        r.reference = reference;
        r.amount = new BigDecimal(amount);
        r.date = date;
        r.frequency = frequency;
        return r;
    }

    public static BankData seed() {
        BankData d = new BankData();
        LocalDate today = LocalDate.now();

        Customer c = d.customer;
        c.customerNumber = "4076218835";
        c.title = "Ms";
        c.firstName = "Alex";
        c.lastName = "Morgan";
        c.dateOfBirth = LocalDate.of(1988, 3, 14);
        c.email = "alex.morgan@mail.example";
        c.mobile = "07700 900123";
        c.address.add("12 Willow Court");
        c.address.add("Northfield");
        c.postcode = "NF4 2QT";
        c.passnumber = "58204";
        c.memorableName = "Bramble";
        c.memorablePlace = "Harrogate";
        c.memorableDate = LocalDate.of(1994, 6, 12);
        c.lastLogin = LocalDateTime.of(today.minusDays(3), LocalTime.of(19, 42));
        c.tourVersionSeen = 3;
        c.termsVersionAccepted = 7;
        c.paymOptIn = Boolean.TRUE;

        Device dev = new Device();
        dev.guid = "q9N2c0xPQ1uY3hE7ZkJt4w==";
        dev.androidId = "5f2a9c1e7b3d4a60";
        dev.friendlyName = "Alex's phone";
        dev.modelName = "Pixel 8";
        dev.platformName = "Android";
        dev.osVersion = "15";
        dev.registeredAt = LocalDateTime.of(today.minusMonths(8), LocalTime.of(10, 5));
        dev.clid = "3kP0b9Zr1qVh6W2yXc4TnA==";
        dev.nlidCount = 41;
        d.devices.add(dev);

        // Accounts
        Account current = account(d, "CUR1", AccountType.CURRENT, "Everyday Current Account", "60-14-32", "31926547", "0.00");
        current.openedDate = today.minusYears(6);
        current.paperless = true;
        Overdraft od = new Overdraft();
        od.limit = new BigDecimal("500.00");
        od.ear = new BigDecimal("39.90");
        od.buffer = new BigDecimal("10.00");
        od.agreedDate = today.minusYears(2);
        current.overdraft = od;

        Account saver = account(d, "SAV1", AccountType.SAVINGS, "Instant Access Saver", "60-14-32", "48201173", "0.00");
        saver.nickname = "Rainy day";
        saver.interestRate = new BigDecimal("2.50");
        saver.openedDate = today.minusYears(3);

        Account isa = account(d, "ISA1", AccountType.ISA, "Cash ISA", "60-14-32", "52877310", "0.00");
        isa.interestRate = new BigDecimal("3.75");
        isa.openedDate = today.minusYears(4);
        // A transfer into the ISA is soft rejected (it may go over the year's allowance).
        isa.transferSoftReject = "This transfer may take you over this tax year's ISA allowance. Check before you go on.";

        Account credit = account(d, "CC1", AccountType.CREDIT_CARD, "Credit Card", "60-14-32", "70019962", "0.00");
        credit.creditLimit = new BigDecimal("3000.00");
        credit.interestRate = new BigDecimal("24.90");
        credit.openedDate = today.minusYears(2);

        Account loan = account(d, "LOAN1", AccountType.LOAN, "Personal Loan", "60-14-32", "83310457", "0.00");
        loan.interestRate = new BigDecimal("6.90");
        loan.openedDate = today.minusMonths(14);

        Account mortgage = account(d, "MTG1", AccountType.MORTGAGE, "Repayment Mortgage", "60-14-32", "91846203", "-148250.00");
        mortgage.openedDate = today.minusYears(5);

        Account bond = account(d, "BND1", AccountType.BOND, "1 Year Fixed Rate Bond", "60-14-32", "57203318", "5000.00");
        bond.openedDate = today.minusMonths(11).minusDays(10);
        bond.maturityDate = bond.openedDate.plusYears(1);

        // Payees
        Payee landlord = payee(d, "PAY1", "Harbour Lettings", "20-45-77", "40418822", "FLAT 3 RENT", today.minusYears(1));
        Payee sam = payee(d, "PAY2", "Sam Morgan", "30-92-11", "11873402", "BIRTHDAY", today.minusMonths(5));
        Payee club = payee(d, "PAY3", "Northfield Rowing Club", "40-11-62", "90215546", "MEMBERSHIP AM", today.minusMonths(9));
        // Payments to Sam wait for a fraud check; paying or deleting the club is soft rejected;
        // the bank stops every payment to Quickline Traders.
        sam.fraudCheck = true;
        club.softReject = "The club's bank told us its account details changed recently. Check them with the club before you go on.";
        payee(d, "PAY4", "Quickline Traders", "50-22-81", "66120934", "INVOICE 2291", today.minusMonths(2)).stopped = true;

        // Transactions: generated over the last 60 days, oldest first, then balances set from
        // the opening figures.
        seedHistory(d, current, saver, isa, credit, loan, landlord, sam, club, today);

        // Standing orders and scheduled payments
        StandingOrder rent = new StandingOrder();
        rent.id = "SO1";
        rent.fromAccountId = current.id;
        rent.payeeId = landlord.id;
        rent.payeeName = landlord.name;
        rent.amount = new BigDecimal("725.00");
        rent.frequency = "Monthly";
        rent.firstDate = today.minusYears(1).withDayOfMonth(1);
        rent.nextDate = nextMonthDay(today, 1);
        rent.reference = landlord.reference;
        // Changing or ending the rent is soft rejected; so is paying the landlord under another reference.
        rent.softReject = "This standing order pays your rent. Check with Harbour Lettings before you change or cancel it.";
        landlord.referenceSoftReject = "Harbour Lettings matches rent payments by their reference. A different reference may delay your payment.";
        d.standingOrders.add(rent);

        StandingOrder save = new StandingOrder();
        save.id = "SO2";
        save.fromAccountId = current.id;
        save.toAccountId = saver.id;
        save.payeeName = saver.displayName();
        save.amount = new BigDecimal("150.00");
        save.frequency = "Monthly";
        save.firstDate = today.minusMonths(10).withDayOfMonth(26);
        save.nextDate = nextMonthDay(today, 26);
        save.reference = "SAVINGS";
        d.standingOrders.add(save);

        ScheduledPayment gift = new ScheduledPayment();
        gift.id = "SP1";
        gift.fromAccountId = current.id;
        gift.payeeId = sam.id;
        gift.payeeName = sam.name;
        gift.amount = new BigDecimal("40.00");
        gift.date = today.plusDays(9);
        gift.reference = "CONCERT TICKET";
        d.scheduledPayments.add(gift);

        ScheduledPayment fees = new ScheduledPayment();
        fees.id = "SP2";
        fees.fromAccountId = current.id;
        fees.payeeId = club.id;
        fees.payeeName = club.name;
        fees.amount = new BigDecimal("95.00");
        fees.date = today.plusDays(21);
        fees.reference = club.reference;
        d.scheduledPayments.add(fees);

        // Direct Debits, as the history collects them
        d.directDebits.add(directDebit(current, "DD1", "Northfield Energy", "274015", "NE-0048213", today, 5, "84.00"));
        d.directDebits.add(directDebit(current, "DD2", "Mobile Network", "631998", "07700900123", today, 12, "18.00"));

        // Cards
        Card debit = new Card();
        debit.id = "CARD1";
        debit.accountId = current.id;
        debit.type = "DEBIT";
        debit.scheme = "Visa";
        debit.pan = "4929110256874419";
        debit.expiry = String.format("%02d/%02d", today.getMonthValue(), (today.getYear() + 3) % 100);
        debit.issueNumber = "02";
        debit.nameOnCard = "MS A MORGAN";
        debit.rcaEnabled = true;
        debit.rcaSecret = "card-reader-" + debit.pan;
        d.cards.add(debit);

        Card cc = new Card();
        cc.id = "CARD2";
        cc.accountId = credit.id;
        cc.type = "CREDIT";
        cc.scheme = "Mastercard";
        cc.pan = "5413330089011542";
        cc.expiry = String.format("%02d/%02d", today.plusMonths(7).getMonthValue(), (today.getYear() + 2) % 100);
        cc.issueNumber = "01";
        cc.nameOnCard = "MS A MORGAN";
        cc.gamblingBlock = true;
        d.cards.add(cc);

        // Savings goals on the saver
        SavingsGoal holiday = new SavingsGoal();
        holiday.id = "GOAL1";
        holiday.accountId = saver.id;
        holiday.name = "Summer holiday";
        holiday.target = new BigDecimal("2000.00");
        holiday.targetDate = today.plusMonths(6).withDayOfMonth(1);
        holiday.createdDate = today.minusMonths(4);
        d.savingsGoals.add(holiday);

        SavingsGoal bike = new SavingsGoal();
        bike.id = "GOAL2";
        bike.accountId = saver.id;
        bike.name = "New bike";
        bike.target = new BigDecimal("850.00");
        bike.targetDate = today.plusMonths(2).withDayOfMonth(15);
        bike.createdDate = today.minusMonths(1);
        d.savingsGoals.add(bike);

        // Secure messages
        d.messages.add(message(d, "T1", "Your new debit card is on its way",
                "Your replacement Visa debit card ending " + debit.last4() + " was sent today. It should arrive within 5 working days.",
                LocalDateTime.of(today.minusDays(2), LocalTime.of(9, 15)), true, false, "Cards"));
        d.messages.add(message(d, "T2", "Changes to your savings rate",
                "From the first of next month the rate on your " + saver.productName + " will be " + saver.interestRate.toPlainString() + "% AER.",
                LocalDateTime.of(today.minusDays(12), LocalTime.of(14, 0)), true, true, "Savings"));
        d.messages.add(message(d, "T3", "Question about a payment",
                "Hello, I can't see my payment to " + club.name + " from last month. Can you check it please?",
                LocalDateTime.of(today.minusDays(20), LocalTime.of(18, 30)), false, true, "Payments"));
        d.messages.add(message(d, "T3", "RE: Question about a payment",
                "Thanks for your message. The payment was sent on time and has been received by the payee.",
                LocalDateTime.of(today.minusDays(19), LocalTime.of(11, 5)), true, false, "Payments"));

        // Third parties' requests awaiting authorisation
        d.thirdPartyRequests.add(thirdParty(d, "ImmediatePayment", "QuickPay", "Willow Deli", "15-20-41", "66120934", "ORDER 5521", "18.50", null, null));
        d.thirdPartyRequests.add(thirdParty(d, "ScheduledPayment", "BillSorted", "Northfield Energy", "09-01-28", "21457790", "ACC 88412", "64.20", today.plusDays(5), null));
        d.thirdPartyRequests.add(thirdParty(d, "StandingOrder", "BillSorted", "Harbour Lettings", "20-45-77", "40418822", "PARKING BAY", "35.00", today.plusDays(14), "Monthly"));
        d.thirdPartyRequests.add(thirdParty(d, "DomesticVrpConsents", "SweepWise", "Alex Morgan", "60-14-32", "48201173", "SWEEP", "250.00", null, null));

        // Preferences
        Preferences p = d.preferences;
        p.marketingEmail = true;
        p.marketingOnline = true;
        p.balanceAlerts = true;
        p.lowBalanceThreshold = new BigDecimal("100.00");
        p.quickBalance = false;
        p.settings.put("showBalanceOnLogin", Boolean.TRUE);
        p.settings.put("statementFrequency", "Monthly");
        p.settings.put("travelNotice", null);

        // Server side
        ServerSettings s = d.settings;
        s.sdkKeys.put("mitek", "MTK-" + ServerKeys.hex(ServerKeys.sha("SHA-256", "mitek licence".getBytes(StandardCharsets.UTF_8))).substring(0, 24));
        s.sdkKeys.put("medallia", "MDL-" + ServerKeys.hex(ServerKeys.sha("SHA-256", "medallia licence".getBytes(StandardCharsets.UTF_8))).substring(0, 24));
        Map<String, String> text = new LinkedHashMap<>();
        text.put("login.greeting.morning", "Good morning");
        text.put("login.greeting.afternoon", "Good afternoon");
        text.put("login.greeting.evening", "Good evening");
        // The texts that the app's code reads by CMS key ({0} and {1} are filled in by the app)
        text.put("BACT0087", "You have no accounts to show.");
        text.put("BACT0200", "We'll text you when your balance goes below the amount you choose.");
        text.put("BACT0201", "Read the balance alerts terms and conditions");
        text.put("BACT0202", "Balance alerts terms");
        text.put("BACT0203", "<p>Balance alerts are sent by text to your mobile number. They show your balance at the time they are sent, which may not include payments that are still going through.</p>");
        text.put("BACT0280", "0345 300 0000");
        text.put("BACT0316", "0345 300 0000");
        text.put("BACT0331", "Home insurance");
        text.put("BACT0333", "Life insurance");
        text.put("BACT0334", "https://www.bank.example/help/contact-us");
        text.put("BACT0454", "Move balances from other credit cards to this card and pay them off at a lower rate.");
        text.put("BACT0456", "% for {0} months");
        text.put("BACT0458", "% of the amount (at least £{0})");
        text.put("BACT0465", "The transfer usually takes up to 5 working days.");
        text.put("BACT0466", "Keep paying your other card until the transfer shows on it.");
        text.put("BACT0579", "How we use your information");
        text.put("BACT0580", "We use your information to run your accounts and keep them safe.");
        text.put("BACT0611", "<p>These terms cover your use of Internet Banking.</p>");
        text.put("BACT0614", "https://www.bank.example/legal/banking-app-terms");
        text.put("BACT0651", "https://www.bank.example/legal/internet-banking-terms");
        text.put("BACT0660", "Some of your accounts can't be used here");
        text.put("BACT0661", "Please call us to find out more about these accounts.");
        text.put("BACT0773", "A fee is added to each balance transfer.");
        text.put("BACT0783", "Lines are open 8am to 8pm every day.");
        text.put("BACT0811", "You have one more chance to enter your passnumber before it is locked.");
        text.put("BACT0863", "Junior ISA");
        text.put("BACT0864", "Child Trust Fund");
        text.put("BACT0977", "Increase your credit limit");
        text.put("BACT0978", "We'll check your circumstances before we give you a higher limit.");
        text.put("BACT0979", "A higher limit can make it harder to pay off what you owe.");
        text.put("BACT1059", "Reduce your arranged overdraft");
        text.put("BACT1060", "An arranged overdraft lets you borrow up to a limit we agree with you.");
        text.put("BACT1061", "Interest is charged on what you borrow.");
        text.put("BACT1063", "We can't give you the overdraft you asked for, but we can offer you a lower limit.");
        text.put("BACT1065", "Your new limit should show in your account straight away.");
        text.put("BACT1067", "Your new limit should show in your account straight away, but this can take up to 2 working days.");
        text.put("BACT1072", "As a student you can borrow up to your agreed limit interest free.");
        text.put("BACT1073", "Interest is charged on anything above your interest-free limit.");
        text.put("BACT1074", "You already have a student overdraft.");
        text.put("BACT1075", "Changes to your limit may affect your credit score.");
        text.put("BACT1076", "Please call us to change your arranged overdraft.");
        text.put("BACT1227", "https://www.bank.example/help/meeting-your-needs/contact-us");
        text.put("BACT1228", "https://www.bank.example/help/meeting-your-needs");
        text.put("BACT1239", "<p>Paperless statements and letters are put in your digital inbox instead of being posted.</p>");
        text.put("BACT1240", "We share information with fraud prevention agencies.");
        s.cmsBundles.put("NGBA_Text", text);
        Map<String, String> messages = new LinkedHashMap<>();
        messages.put("BAMSG0006", "Please try again, or reset your passnumber.");
        messages.put("BAMSG0036", "That passnumber isn't right");
        messages.put("BAMSG0038", "Enter the number of the card you're transferring from.");
        messages.put("BAMSG0120", "Balance alerts aren't available");
        messages.put("BAMSG0125", "Something went wrong");
        messages.put("BAMSG0132", "Please call us to unlock your access.");
        messages.put("BAMSG0133", "Your access is locked");
        messages.put("BAMSG0150", "Balance alerts can't be set up on this account.");
        messages.put("BAMSG0152", "Check your mobile number and try again.");
        messages.put("BAMSG0153", "Enter an amount between £1 and £99,999.");
        messages.put("BAMSG0154", "You can have up to 5 balance alerts.");
        messages.put("BAMSG0168", "That amount isn't allowed");
        messages.put("BAMSG0169", "Too many alerts");
        messages.put("BAMSG0171", "Mobile number not recognised");
        messages.put("BAMSG0228", "Please try again later.");
        messages.put("BAMSG0286", "Enter an amount between {0} and {1}.");
        messages.put("BAMSG0391", "You've reached your savings goals.");
        messages.put("BAMSG0398", "You've reached your savings goal of {0}.");
        messages.put("BAMSG0482", "Enter a valid card number of 14 to 16 digits.");
        messages.put("BAMSG0666", "You can't use the app right now");
        messages.put("BAMSG0667", "Please try again later.");
        messages.put("BAMSG0668", "Please try again later, or call us.");
        messages.put("BAMSG0671", "Quick balance has expired");
        messages.put("BAMSG0672", "Log in to turn quick balance on again.");
        messages.put("BAMSG0741", "Something went wrong");
        messages.put("BAMSG0742", "Please try again later.");
        messages.put("BAMSG0749", "This request has expired");
        messages.put("BAMSG0750", "Please start again.");
        messages.put("BAMSG0755", "You can't do this right now");
        messages.put("BAMSG0756", "Please try again later.");
        s.cmsBundles.put("NGBA_Message", messages);
        s.cmsBundles.put("ServiceMessage", new LinkedHashMap<>());
        s.cmsBundles.put("CA_Text", new LinkedHashMap<>());
        s.cmsBundles.put("CA_Message", new LinkedHashMap<>());
        // Scam warnings, keyed as the payment's purpose and then how the payee got in touch.
        Map<String, Object> fraud = new LinkedHashMap<>();
        fraud.put("Item", Json.obj("title", "Buying something?", "body", "Only pay for goods you have seen, through a trusted seller."));
        fraud.put("ItemSocialMedia", Json.obj("title", "Bought something on social media?",
                "body", "Sellers on social media may not be who they say. Pay with a card or a trusted payment service."));
        fraud.put("Invest", Json.obj("title", "Investing?", "body", "Check the firm is authorised before you send any money."));
        fraud.put("CryptoPhone", Json.obj("title", "Called about crypto?", "body", "We will never call to ask you to buy cryptocurrency."));
        fraud.put("Bill", Json.obj("title", "Paying a bill?", "body", "Check the bank details with the company you owe, using contact details you already trust."));
        // Every other purpose and channel that the app asks for: the purpose's own warning
        for (String purpose : List.of("Friend", "Item", "TradesPerson", "HousePurchase", "Bill", "Crypto", "Invest")) {
            fraud.putIfAbsent(purpose, Json.obj("title", "Is this payment genuine?", "body", "Criminals pretend to be people and firms you trust. Check who you're paying before you send money."));
            for (String channel : List.of("Email", "Phone", "WhatsApp", "SocialMedia", "Post", "Website", "InPerson", "AlreadyHadThem")) {
                fraud.putIfAbsent(purpose + channel, fraud.get(purpose));
            }
        }
        s.cmsObjectBundles.put("FraudMessages", fraud);
        s.riskSignatureVersions.put("malware", "2025.11.04");
        s.riskSignatureVersions.put("root", "2025.10.21");
        s.riskSignatureVersions.put("log_config", "7");

        // Chat: the brand that the app's chat start names (app/fingerprint/EvdeDexManager), its
        // service domains, one campaign and connector, and the customer's consumer with an unread
        // agent message and a pending proactive message.
        Chat chat = d.chat;
        chat.brandId = "YOUR_BRAND_ID";
        chat.csdsHost = "csds.chat.example";
        chat.domains.put("idp", "idp.chat.example");
        chat.domains.put("smt", "smt.chat.example");
        chat.domains.put("asyncMessagingEnt", "messaging.chat.example");
        chat.domains.put("pusher", "push.chat.example");
        chat.domains.put("valdeRaDomain", "config.chat.example");
        chat.domains.put("leCdnDomain", "cdn.chat.example");
        chat.domains.put("swift", "cdn.chat.example");
        // the conversation history service (REST; the messaging host is the socket's alone)
        chat.domains.put("msgHist", "smt.chat.example");
        // the trace collector (OTLP/JSON, POST /v1/traces) on the monitoring host; "/100": every trace is sampled
        chat.domains.put("otelDomainConsumerSdk", "smt.chat.example/100");
        chat.campaigns.add(Json.obj("campaignId", "3561207010", "engagementId", "3561207110", "engagementRevision", "4",
                "connectorId", "2146371710", "entryPoint", "secure-messaging", "windowId", "3561207210"));
        // the app's own chat entries: help and contact us, a personal loan's pay-off, Visa disputes (debit and credit card)
        String[] entryPoints = {"mbhelpandcontactus", "mbpersonalloansettlement", "mbvisadisputes", "mbvisaccdisputes"};
        for (int i = 0; i < entryPoints.length; i++) {
            chat.campaigns.add(Json.obj("campaignId", "35612070" + (20 + i), "engagementId", "35612071" + (20 + i),
                    "engagementRevision", "1", "connectorId", "2146371710", "entryPoint", entryPoints[i], "windowId", "3561207210"));
        }
        chat.windows.put("3561207210", Json.obj("isEnabled", Boolean.TRUE,
                "text", "Welcome to chat with Stand-in bank. How can we help?", "whenToPresent", "FIRST_TIME_CONVERSATION"));
        chat.siteSettings.put("messaging.file.sharing.enabled", "true");
        chat.siteSettings.put("messaging.auto.messages", "true");
        chat.siteSettings.put("messaging.audio.sharing.enabled", "false");
        chat.siteSettings.put("messaging.android.sdk.analytics.enabled", "false");
        chat.siteSettings.put("messaging.sdk.event.manager.domain", chat.domains.get("valdeRaDomain"));
        chat.sdkConfiguration.put("android_SDK_min_version", "1.0.0");
        chat.sdkConfiguration.put("enablePhotoSharing", Boolean.TRUE);
        chat.connectors.add(Json.obj("id", 2146371710L, "type", 1, "configuration",
                Json.obj("issuerDisplayName", "Stand-in bank", "jwtValidationType", "PUBLIC_KEY")));
        chat.agents.put("agent-1", Json.obj("userId", "agent-1", "nickname", "Sam", "firstName", "Sam", "lastName", "Adeyemi",
                "pictureUrl", ""));
        ChatConsumer consumer = new ChatConsumer();
        consumer.customerNumber = c.customerNumber;
        consumer.id = consumerIdFor(chat.brandId, c.customerNumber);
        consumer.visitorId = "V" + consumer.id.substring(0, 12);
        ChatConversation conversation = new ChatConversation();
        conversation.id = "conv-" + consumer.id.substring(0, 8);
        conversation.events.add(Json.obj("sequence", 0, "originatorId", "agent-1", "role", "ASSIGNED_AGENT", "eventId", null,
                "message", "Hello " + c.firstName + ", your question about a payment is with us.",
                "serverTimestamp", Instant.now().minusSeconds(3600).toEpochMilli()));
        conversation.startTs = (long) conversation.events.get(0).get("serverTimestamp");
        // the agent's structured content: a card whose button offers call-back slots (a "scheduleSlotList" action)
        List<Object> slots = new ArrayList<>();
        for (int day = 1; day <= 2; day++) {
            for (int hour = 10; hour <= 11; hour++) {
                long start = LocalDate.now().plusDays(day).atTime(hour, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
                slots.add(Json.obj("id", "slot-" + day + "-" + hour, "start", start, "end", start + 1800, "title", "Call back about your payment"));
            }
        }
        conversation.events.add(Json.obj("sequence", 1, "originatorId", "agent-1", "role", "ASSIGNED_AGENT", "eventId", null,
                "contentType", "text/structured-content", "content", Json.obj("type", "vertical", "elements", Json.list(
                        Json.obj("type", "text", "text", "Would you like us to call you back?"),
                        Json.obj("type", "button", "title", "Book a call back", "click", Json.obj("actions", Json.list(
                                Json.obj("type", "scheduleSlotList", "title", "Call back", "slots", slots)))))),
                "serverTimestamp", Instant.now().minusSeconds(3500).toEpochMilli()));
        // and the agent's invitation to a video call, in a call dialog of the conversation
        conversation.callInvitation = Json.obj("serviceId", "call-" + consumer.id.substring(0, 8), "sessionState", "INVITED",
                "notificationKey", "INVITE", "mode", "VIDEO_CALL", "callLink", "https://call.chat.example/session/" + conversation.id);
        consumer.conversations.put(conversation.id, conversation);
        consumer.unread.put(conversation.id, 1);
        consumer.pendingMessages.add(Json.obj("transactionId", "tx-" + consumer.id.substring(0, 8),
                "message", "Stand-in bank: your card has been posted", "campaignId", "3561207010",
                "engagementId", "3561207110", "conversationId", "", "dateCreated", Instant.now().toEpochMilli()));
        chat.consumers.put(consumer.id, consumer);
        return d;
    }

    private static Account account(BankData d, String id, AccountType type, String name, String sortCode, String number, String balance) {
        Account a = new Account();
        a.id = id;
        a.type = type;
        a.productName = name;
        a.sortCode = sortCode;
        a.accountNumber = number;
        a.balance = new BigDecimal(balance);
        d.accounts.add(a);
        return a;
    }

    private static DirectDebit directDebit(Account from, String id, String name, String originatorId, String reference,
                                           LocalDate today, int day, String amount) {
        DirectDebit dd = new DirectDebit();
        dd.id = id;
        dd.fromAccountId = from.id;
        dd.name = name;
        dd.originatorId = originatorId;
        dd.reference = reference;
        dd.lastPaid = today.getDayOfMonth() >= day ? today.withDayOfMonth(day) : today.minusMonths(1).withDayOfMonth(day);
        dd.lastAmount = new BigDecimal(amount);
        return dd;
    }

    private static Payee payee(BankData d, String id, String name, String sortCode, String number, String ref, LocalDate added) {
        Payee p = new Payee();
        p.id = id;
        p.name = name;
        p.sortCode = sortCode;
        p.accountNumber = number;
        p.reference = ref;
        p.addedDate = added;
        d.payees.add(p);
        return p;
    }

    private static SecureMessage message(BankData d, String thread, String subject, String body, LocalDateTime at,
                                         boolean fromBank, boolean read, String category) {
        SecureMessage m = new SecureMessage();
        m.id = d.newId("MSG");
        m.threadId = thread;
        m.subject = subject;
        m.body = body;
        m.sentAt = at;
        m.fromBank = fromBank;
        m.read = read;
        m.category = category;
        return m;
    }

    private static LocalDate nextMonthDay(LocalDate today, int day) {
        LocalDate candidate = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        return candidate.isAfter(today) ? candidate : today.plusMonths(1).withDayOfMonth(day);
    }

    private static void seedHistory(BankData d, Account current, Account saver, Account isa, Account credit, Account loan,
                                    Payee landlord, Payee sam, Payee club, LocalDate today) {
        current.balance = new BigDecimal("1204.18");
        saver.balance = new BigDecimal("3180.00");
        isa.balance = new BigDecimal("12000.00");
        credit.balance = new BigDecimal("-128.40");
        loan.balance = new BigDecimal("-5210.77");

        String[] shops = {"GREENLEAF SUPERMARKET", "CORNER COFFEE CO", "NORTHFIELD FUEL", "BOOKWORM BOOKS", "METRO TRAVEL", "PIZZA PLANET"};
        String[] amounts = {"46.82", "3.45", "58.10", "12.99", "7.40", "18.50"};
        String[] streets = {"12 High Street", "3 Market Square", "Ring Road", "40 Church Lane", "Central Station", "7 Mill Street"};
        for (int i = 0; i < shops.length; i++) {
            addMerchant(d, shops[i], streets[i] + ", Northfield NF1 " + (i + 1) + "AB", "01632 9600" + (10 + i), 52.40 + i / 100.0, -1.50 - i / 100.0);
        }
        addMerchant(d, "ONLINE MARKETPLACE", null, null, null, null);
        LocalDate start = today.minusDays(60);
        for (LocalDate day = start; !day.isAfter(today); day = day.plusDays(1)) {
            int n = (int) (day.toEpochDay() % shops.length);
            if (day.getDayOfMonth() == 1) {
                saver.post("INTEREST", "INTEREST", saver.balance.multiply(saver.interestRate).divide(new BigDecimal("1200"), 2, RoundingMode.HALF_UP), day, d.newId("TX"));
                isa.post("INTEREST", "INTEREST", isa.balance.multiply(isa.interestRate).divide(new BigDecimal("1200"), 2, RoundingMode.HALF_UP), day, d.newId("TX"));
                current.post("STO " + landlord.name.toUpperCase() + " " + landlord.reference, "STANDING ORDER", new BigDecimal("-725.00"), day, d.newId("TX"));
            }
            if (day.getDayOfMonth() == 25) {
                Transaction salary = current.post("ACME ENGINEERING LTD SALARY", "CREDIT", new BigDecimal("2485.60"), day, d.newId("TX"));
                salary.reference = "ACME PAYROLL " + day.getMonthValue();
                salary.senderAccount = "20446781";
            }
            if (day.getDayOfMonth() == 26) {
                current.post("TO " + saver.productName.toUpperCase(), "TRANSFER", new BigDecimal("-150.00"), day, d.newId("TX"));
                Transaction saved = saver.post("FROM EVERYDAY CURRENT ACCOUNT", "TRANSFER", new BigDecimal("150.00"), day, d.newId("TX"));
                saved.reference = "MONTHLY SAVINGS";
                saved.senderAccount = current.accountNumber;
            }
            if (day.getDayOfMonth() == 5) {
                current.post("DD NORTHFIELD ENERGY", "DIRECT DEBIT", new BigDecimal("-84.00"), day, d.newId("TX"));
                current.post("DD PERSONAL LOAN REPAYMENT", "DIRECT DEBIT", new BigDecimal("-212.40"), day, d.newId("TX"));
                loan.post("REPAYMENT RECEIVED", "CREDIT", new BigDecimal("212.40"), day, d.newId("TX"));
            }
            if (day.getDayOfMonth() == 12) {
                current.post("DD MOBILE NETWORK", "DIRECT DEBIT", new BigDecimal("-18.00"), day, d.newId("TX"));
                credit.post("PAYMENT RECEIVED - THANK YOU", "CREDIT", new BigDecimal("100.00"), day, d.newId("TX"));
                current.post("CREDIT CARD PAYMENT", "TRANSFER", new BigDecimal("-100.00"), day, d.newId("TX"));
            }
            if (day.getDayOfWeek() != DayOfWeek.SUNDAY && day.toEpochDay() % 2 == 0) {
                current.post(shops[n], "CARD", new BigDecimal(amounts[n]).negate(), day, d.newId("TX"));
            }
            if (day.getDayOfWeek() == DayOfWeek.SATURDAY) {
                credit.post("ONLINE MARKETPLACE", "CARD", new BigDecimal("-" + (20 + n * 7) + ".99"), day, d.newId("TX"));
            }
            if (day.equals(today.minusDays(20))) {
                current.post("FP " + club.name.toUpperCase(), "FASTER PAYMENT", new BigDecimal("-95.00"), day, d.newId("TX"));
                club.lastPaid = day;
            }
            if (day.equals(today.minusDays(33))) {
                current.post("FP " + sam.name.toUpperCase() + " " + sam.reference, "FASTER PAYMENT", new BigDecimal("-30.00"), day, d.newId("TX"));
                sam.lastPaid = day;
            }
        }
        // One card payment not yet settled
        Transaction pending = current.post("CORNER COFFEE CO", "CARD", new BigDecimal("-4.20"), today, d.newId("TX"));
        pending.pending = true;
        current.balance = current.balance.add(new BigDecimal("4.20"));
        pending.balanceAfter = current.balance;

        for (Account a : List.of(current, saver, isa, credit, loan)) {
            a.transactions.sort(Comparator.comparing((Transaction t) -> t.date).reversed());
            for (Transaction t : a.transactions) {
                t.category = categorise(t);
            }
        }
    }

    private static void addMerchant(BankData d, String description, String address, String phone, Double latitude, Double longitude) {
        Merchant m = new Merchant();
        String name = description.charAt(0) + description.substring(1).toLowerCase(Locale.ROOT);
        String site = description.toLowerCase(Locale.ROOT).replace(" ", "");
        m.name = name;
        m.website = "www." + site + ".example";
        m.logoUrl = "https://logos.example/" + site + ".png";
        m.address = address;
        m.phone = phone;
        m.latitude = latitude;
        m.longitude = longitude;
        d.merchants.put(description, m);
    }

    private static String categorise(Transaction t) {
        String s = t.description;
        if (s.contains("SUPERMARKET")) return "Groceries";
        if (s.contains("COFFEE") || s.contains("PIZZA")) return "Eating out";
        if (s.contains("FUEL") || s.contains("TRAVEL")) return "Transport";
        if (s.contains("ENERGY") || s.contains("MOBILE")) return "Bills";
        if (s.contains("SALARY")) return "Income";
        if (s.startsWith("STO")) return "Housing";
        return "General";
    }
}
