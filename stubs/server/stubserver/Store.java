package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stub server's in-memory state, seeded from stubs/seed.json. Times in the seed are offsets
 * in seconds from server start ("endsIn"); everything else is taken as written. "{host}" in any
 * seeded text stands for this server (http://127.0.0.1:port/).
 */
class Store {

    // ---- seeded data -------------------------------------------------------------------------

    static class Category {
        int type;
        int template;
        String tag;                 // listing path (online/physical) or base of "<tag>/buynow/list"
        String nature;              // online | physical | buynow | none
        String titlephraseKey;
        String icon;
        List<String> aliases = new ArrayList<>();   // other path prefixes the app uses for it
        JsonObject venue;           // physical: {en, ar, lat, long}
        long dateIn;                // physical: auction date, seconds from start
        JsonObject requirements;    // {infoEn, infoAr, RequirementsEn, RequirementsAr}
        String noteEn, noteAr;
    }

    static class Item {
        int id;
        int type;
        int lot;
        String titleEn, titleAr;
        String image;
        long startPrice;
        int minIncrement;
        long endsIn;                // seconds from start; negative = already closed
        boolean stopped;
        String itemSource;
        JsonObject data = new JsonObject();     // template fields as the listing sends them
        JsonObject details = new JsonObject();  // extra fields only the details reply carries
        // state
        long endsAt;
        Long currentPrice;
        int bids;
        Integer highestBidder;
        long modifiedAt;
        Integer cartHolder;
        long cartUntil;
        boolean sold;
    }

    static class User {
        int id;
        String username, password, name, email, code, mobile;
        String nationality = "", country = "", city = "", address = "", pobox = "";
        String lang = "en", maillist = "1";
        int activated;
        String activationCode;
        String lastLogin;
        List<JsonObject> extraMobiles = new ArrayList<>();
        List<JsonObject> extraEmails = new ArrayList<>();
        JsonObject traffic;         // nameOnCertificate, unifiedNumber, licenseNumber, issueState, plateNumber, plateState, plateCode
        List<JsonObject> documents = new ArrayList<>();  // documentId, documentType, documentNumber, documentIssuer, documentLink
        List<JsonObject> owners = new ArrayList<>();     // id, name, trafficno, file
        List<JsonObject> addresses = new ArrayList<>();  // DeliveryAddress keys
        List<Integer> watch = new ArrayList<>();
        List<JsonObject> wishes = new ArrayList<>();     // id, auctionType, number
        List<Integer> alerts = new ArrayList<>();
        int smsEnabled = 1, emailEnabled = 1;     // the primary mobile / e-mail receive messages
        String deviceToken;
        boolean deleted;
        // the order being checked out from the cart
        Integer orderOwnerId, orderAddressId;
        String orderDeliveryMethodId;
    }

    static class Deposit {
        int depositId;
        int userId;
        int type;                   // 0 others, 1 plates, 9 property
        long amount;
        int depositType;            // 2 cheque, 3 online, 4 cash/bank, 10 special
        int refundStatus;           // 0 refundable, 2 processing
        String dateIn;
        String receiptNumber, chequeAccount, chequeNumber, chequeDate, bankName, bankBranch;
    }

    static class Message {
        int id;
        int userId;
        String senderTitleEn, senderTitleAr, subject, body, sentDate;
        int status;
        List<String> replies = new ArrayList<>();
    }

    static class Bid {
        int userId;
        int itemId;
        long amount;
        boolean proxy;
        long at;
    }

    static class Purchase {
        int id;
        int userId;
        List<Integer> itemIds = new ArrayList<>();
        List<Long> amounts = new ArrayList<>();
        double deliveryCost;
        double fees;
        int statusType;             // 1 paid, 2 shipped, 3 delivered
        String paymentDate, expectedDeliveryDate, deliveryDate, shipmentNumber;
        Integer ownerId, addressId;
        String deliveryMethodId;
    }

    static class Seed {
        JsonObject config = new JsonObject();
        JsonArray phrases = new JsonArray();
        List<Category> categories = new ArrayList<>();
        List<Item> items = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Deposit> deposits = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Bid> bids = new ArrayList<>();
        List<Purchase> purchases = new ArrayList<>();
        JsonObject statics = new JsonObject();
    }

    static class Pending {
        String id;
        int userId, itemId;
        long amount;
        boolean proxy;
        JsonObject result;          // reply once confirmed (confirmbid is idempotent per id)
    }

    static class Refund {
        int confirmId, depositId, userId;
        long amount;
        boolean confirmed;
    }

    // ---- state -------------------------------------------------------------------------------

    final long t0 = System.currentTimeMillis();
    volatile String host = "http://127.0.0.1/";
    volatile boolean paymentsSucceed;

    final JsonObject config;
    final JsonArray phrases;
    final JsonObject statics;
    final List<Category> categories;
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final List<User> users;
    final List<Deposit> deposits;
    final List<Message> messages;
    final List<Bid> bids;
    final List<Purchase> purchases;
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final Map<String, Pending> pending = new LinkedHashMap<>();
    final Map<Integer, Refund> refunds = new LinkedHashMap<>();
    final List<String> outbox = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextId = 90000;
    private long lastNow;

    Store(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        Seed seed = StubServer.GSON.fromJson(text, Seed.class);
        config = seed.config;
        phrases = seed.phrases;
        statics = seed.statics;
        categories = seed.categories;
        users = seed.users;
        deposits = seed.deposits;
        messages = seed.messages;
        bids = seed.bids;
        purchases = seed.purchases;
        for (Item it : seed.items) {
            Category c = category(it.type);
            it.endsAt = c != null && "physical".equals(c.nature) && it.endsIn == 0
                    ? t0 + c.dateIn * 1000 : t0 + it.endsIn * 1000;
            it.modifiedAt = t0;
            items.put(it.id, it);
        }
        for (Bid b : bids) {
            b.at = t0 + b.at * 1000;
            Item it = items.get(b.itemId);
            if (it != null && (it.currentPrice == null || b.amount > it.currentPrice)) {
                it.currentPrice = b.amount;
                it.highestBidder = b.userId;
            }
            if (it != null) {
                it.bids++;
            }
        }
        for (Purchase p : purchases) {
            for (int id : p.itemIds) {
                if (items.containsKey(id)) {
                    items.get(id).sold = true;
                }
            }
        }
    }

    /** stubs/seed.json: system property stubserver.seed, else found from the working directory or the class location. */
    static File findSeed() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) {
            return new File(prop);
        }
        List<File> tries = new ArrayList<>();
        tries.add(new File("stubs/seed.json"));
        tries.add(new File("../stubs/seed.json"));
        tries.add(new File("seed.json"));
        try {
            File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParentFile()) {
                tries.add(new File(dir, "stubs/seed.json"));
            }
        } catch (Exception ignored) {
        }
        tries.add(new File("/work/main/stubs/seed.json"));
        for (File f : tries) {
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/seed.json not found (set -Dstubserver.seed=...)");
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Server clock in ms; strictly increasing, so every reply carries a new Ticks value. */
    long now() {
        long n = System.currentTimeMillis();
        if (n <= lastNow) {
            n = lastNow + 1;
        }
        lastNow = n;
        return n;
    }

    int newId() {
        return ++nextId;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String cfg(String key, String def) {
        JsonElement e = config.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    int cfgInt(String key, int def) {
        JsonElement e = config.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    /** Deep copy with "{host}" replaced by this server's address. */
    JsonElement local(JsonElement e) {
        if (e == null) {
            return null;
        }
        return JsonParser.parseString(StubServer.GSON.toJson(e).replace("{host}", host));
    }

    String local(String s) {
        return s == null ? null : s.replace("{host}", host);
    }

    Category category(int type) {
        for (Category c : categories) {
            if (c.type == type) {
                return c;
            }
        }
        return null;
    }

    /** The category a path prefix names: its tag, "<tag>/buynow/list", "<tag>/buynow" or an alias. */
    Category categoryByTag(String tag) {
        String t = tag.toLowerCase();
        if (t.endsWith("/buynow/list")) {
            t = t.substring(0, t.length() - 12);
        } else if (t.endsWith("/buynow")) {
            t = t.substring(0, t.length() - 7);
        }
        for (Category c : categories) {
            if (c.tag.equalsIgnoreCase(t)) {
                return c;
            }
        }
        for (Category c : categories) {
            for (String a : c.aliases) {
                if (a.equalsIgnoreCase(t)) {
                    return c;
                }
            }
        }
        return null;
    }

    User userByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = sessions.get(token);
        if (id == null) {
            return null;
        }
        User u = userById(id);
        return u == null || u.deleted ? null : u;
    }

    User userById(Integer id) {
        if (id == null) {
            return null;
        }
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** By username, e-mail or mobile (case-insensitive). */
    User findUser(String key) {
        if (key == null) {
            return null;
        }
        String k = key.trim();
        for (User u : users) {
            if (u.deleted) {
                continue;
            }
            if (k.equalsIgnoreCase(u.username) || k.equalsIgnoreCase(u.email) || k.equals(u.mobile)
                    || k.equals(u.code + u.mobile)) {
                return u;
            }
        }
        return null;
    }

    boolean isOpen(Item it, long now) {
        return !it.sold && it.endsAt > now;
    }

    /** Closed items the user led when they closed (stopped ones excepted). */
    List<Item> won(User u, long now) {
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) {
            if (it.endsAt <= now && !it.stopped && it.highestBidder != null && it.highestBidder == u.id) {
                out.add(it);
            }
        }
        return out;
    }

    List<Item> unpaidWins(User u, long now) {
        List<Item> out = new ArrayList<>();
        for (Item it : won(u, now)) {
            if (!it.sold) {
                out.add(it);
            }
        }
        return out;
    }

    /** Auction types bid against one deposit: 1 plates, 9 property, 0 everything else. */
    static int depositType(int auctionType) {
        switch (auctionType) {
            case 1: case 7: case 12: case 15: case 21:
                return 1;
            case 8: case 9: case 25:
                return 9;
            default:
                return 0;
        }
    }

    long depositOf(User u, int depositType) {
        long sum = 0;
        for (Deposit d : deposits) {
            if (d.userId == u.id && d.type == depositType && d.refundStatus == 0) {
                sum += d.amount;
            }
        }
        return sum;
    }

    /** Sum of the bids the user leads on open items bid against this deposit (except one item). */
    long exposure(User u, int depositType, int exceptItemId, long now) {
        long sum = 0;
        for (Item it : items.values()) {
            if (it.id != exceptItemId && isOpen(it, now) && it.highestBidder != null
                    && it.highestBidder == u.id && depositType(it.type) == depositType) {
                sum += it.currentPrice;
            }
        }
        return sum;
    }

    int cartMinutes() {
        return cfgInt("cartMinutes", 15);
    }

    /** Drops cart holds that ran out. */
    void expireCarts(long now) {
        for (Item it : items.values()) {
            if (it.cartHolder != null && it.cartUntil <= now) {
                it.cartHolder = null;
                it.modifiedAt = now;
            }
        }
    }

    List<Item> cartOf(User u, long now) {
        expireCarts(now);
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) {
            if (it.cartHolder != null && it.cartHolder == u.id && !it.sold) {
                out.add(it);
            }
        }
        return out;
    }

    /** The entry of a user's list (owners, addresses, documents) whose id key holds this id. */
    static JsonObject byId(List<JsonObject> list, String key, Integer id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject owner(User u, Integer id) {
        return byId(u.owners, "id", id);
    }

    JsonObject address(User u, Integer id) {
        JsonObject a = byId(u.addresses, "addressID", id);
        if (a != null || id == null) {
            return a;
        }
        for (JsonElement b : branches()) {
            if (b.getAsJsonObject().has("id") && b.getAsJsonObject().get("id").getAsInt() == id) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray branches() {
        JsonElement b = statics.get("branches");
        return b == null ? new JsonArray() : b.getAsJsonArray();
    }

    JsonArray deliveryMethods() {
        JsonElement e = statics.get("deliveryMethods");
        return e == null ? new JsonArray() : local(e).getAsJsonArray();
    }

    double deliveryCost(String methodId) {
        for (JsonElement e : deliveryMethods()) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("Id").getAsString().equals(methodId)) {
                return Double.parseDouble(m.get("Cost").getAsString());
            }
        }
        return 0;
    }

    void send(String kind, String to, String text) {
        outbox.add(kind + " to " + to + ": " + text);
    }
}
