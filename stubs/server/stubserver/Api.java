/*
 * Answers the app's JSON endpoints from the in-memory Store. handle strips the path, runs
 * store.expireCarts, finds the session user from the authtoken and dispatches in three steps:
 * exact paths that need no session or check it themselves, then account/, auctions/ and checkout
 * paths that require one, and last the category tags. Every reply starts from ok() or err(), so
 * each carries an "Error" object. Item replies in listings, details, watch lists and carts go
 * through itemJson and auctionInfo, so they share one shape. Handlers change the Store's records
 * in place, and two flows span two calls: placeBid stores a Pending that confirmBid turns into a
 * Bid, and requestRefund stores a Refund that confirmRefund applies.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import stubserver.Store.Bid;
import stubserver.Store.Category;
import stubserver.Store.Deposit;
import stubserver.Store.Item;
import stubserver.Store.Message;
import stubserver.Store.Pending;
import stubserver.Store.Purchase;
import stubserver.Store.Refund;
import stubserver.Store.User;

/**
 * The /v2/ endpoints. Every reply is a JSON object shaped as the app's model classes read it and
 * carries "Error": {} on success, or code/en/ar/error/errorMessage on failure (HTTP 200 both).
 */
class Api {

    /**
     * The state every handler reads and changes; apart from the random source below, Api keeps
     * nothing between requests.
     */
    private final Store store;
    /**
     * Source of the four-digit activation codes that register and sendActivation make.
     */
    private final Random random = new Random();

    Api(Store store) {
        this.store = store;
    }

    // ---- reply helpers -----------------------------------------------------------------------

    static JsonObject ok() {
        // An empty "Error" object marks success; handlers add their own fields to this object.
        JsonObject o = new JsonObject();
        o.add("Error", new JsonObject());
        return o;
    }

    /**
     * Builds the failure form: the code and both language texts sit inside "Error", and the
     * English text is copied into "error" and "errorMessage" too, so all three keys read the same
     * message. The top level holds nothing else unless the caller adds fields, as listing does
     * after noAuction.
     */
    static JsonObject err(String code, String en, String ar) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("en", en);
        e.addProperty("ar", ar);
        e.addProperty("error", en);
        e.addProperty("errorMessage", en);
        JsonObject o = new JsonObject();
        o.add("Error", e);
        return o;
    }

    /**
     * Code "599" is the reply for every endpoint that needs a session when the authtoken matches
     * no user.
     */
    private static JsonObject noSession() {
        return err("599", "Please log in to continue.", "يرجى تسجيل الدخول للمتابعة.");
    }

    private static JsonObject notFound() {
        return err("404", "The item was not found.", "العنصر غير موجود.");
    }

    /**
     * Sent by listing when a full, non-delta request has nothing to show; listing still adds its
     * header and an empty list after it.
     */
    private static JsonObject noAuction() {
        return err("211", "There is no auction running in this category at the moment.",
                "لا يوجد مزاد قائم في هذه الفئة حاليا.");
    }

    /**
     * Turns an absent value into an empty string, so trim, equals and isEmpty can be called on it
     * without a null check.
     */
    private static String s(String v) {
        return v == null ? "" : v;
    }

    /**
     * Parses a whole number leniently. "1,250" gives 1250 once the commas are gone. "12.7" fails
     * Long.parseLong and gives 12 through the truncating cast of Double.parseDouble. null or "abc"
     * fail both parsers and give def. Commas are removed only for the first attempt, so "1,250.5"
     * falls through to def.
     */
    private static long num(String v, long def) {
        try {
            return Long.parseLong(v.trim().replace(",", ""));
        } catch (Exception e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (Exception e2) {
                return def;
            }
        }
    }

    /**
     * Makes a new SimpleDateFormat on each call, so requests share no formatter instance; zone is
     * a TimeZone id such as "GMT" or "GMT+4".
     */
    static String fmt(long ms, String pattern, Locale locale, String zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(new Date(ms));
    }

    /** "yyyy-MM-dd HH:mm:ss GMT", the form the app parses (AuctionDate.date, MessageVO.sentDate). */
    static String gmt(long ms) {
        // The " GMT" suffix is appended as text outside the pattern, so it is always the literal
        // word whatever the zone would format to.
        return fmt(ms, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH, "GMT") + " GMT";
    }

    private static String dateEn(long ms) {
        // The English and Arabic display dates both use the fixed GMT+4 zone, so they show the
        // same clock time; only the month names follow the locale.
        return fmt(ms, "dd MMM yyyy, hh:mm a", Locale.ENGLISH, "GMT+4");
    }

    private static String dateAr(long ms) {
        return fmt(ms, "dd MMMM yyyy, hh:mm a", new Locale("ar"), "GMT+4");
    }

    // ---- dispatch ----------------------------------------------------------------------------

    Object handle(StubServer.Req r) {
        // Leading and trailing slashes are stripped, so "/auctions/" and "auctions" reach the same
        // case. lp, the lower-cased copy, drives all matching, while path keeps its case for
        // category lookups and inquiry messages.
        String path = r.path;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String lp = path.toLowerCase();
        // One clock reading serves the whole request, so every countdown, date and open check in
        // this reply uses the same instant.
        long now = store.now();
        // Runs before the user lookup and before any reply is built, so whatever store.expireCarts
        // changes is already in place when carts, counters and listings are read below.
        store.expireCarts(now);
        // u is null when the token is absent or unknown; each branch below decides whether that is
        // allowed.
        User u = store.userByToken(r.p("authtoken"));

        // These paths work without a session or check it themselves. Only a path that falls out of
        // this switch reaches the account block below, which refuses a missing session.
        switch (lp) {
            // The version alone lets a caller decide whether it needs the full "phrases" reply,
            // which sends the same version with the table.
            case "phrases/version": {
                JsonObject o = ok();
                o.addProperty("version", store.cfg("phrasesVersion", "1"));
                return o;
            }
            case "phrases": {
                JsonObject o = ok();
                o.addProperty("version", store.cfg("phrasesVersion", "1"));
                o.add("Phrases", store.local(store.phrases));
                return o;
            }
            case "auctions":
                // A signed-in caller's deviceId replaces the stored device token on every auctions
                // call; a caller without a session is served without one.
                if (u != null && r.p("deviceId") != null) {
                    u.deviceToken = r.p("deviceId");
                }
                return auctions(u, now);
            case "common/mobilecodes":
            case "common/countries":
            case "common/states":
            case "common/contactus":
            case "common/contactus2":
            case "common/faqs":
            case "common/aboutus":
            case "common/termsandconditions":
            case "image/carimages":
                // Each of these keys is looked up in store.statics; a key that statics lack gives
                // null.
                return staticReply(lp);
            case "cars/makes":
                return makes(now);
            case "account/getbranches": {
                JsonObject o = ok();
                o.add("ContactUs", store.local(store.branches()));
                return o;
            }
            case "common/inquiry":
                return inquiry(r, path);
            case "account/login":
                return login(r, now);
            case "account/validate":
                return validate(r, u);
            case "account/register":
                return register(r, now);
            case "account/activate":
                return activate(r, u);
            case "account/sendactivation":
                return sendActivation(r, u);
            case "account/forgotpassword":
                return forgotPassword(r);
            // Matched here because its path doesn't start with account/, so the session check of
            // the block below would not cover it.
            case "bhrbuynow/buynow/remove":
                return u == null ? noSession() : cartRemove(r, u, now);
            case "account/logout":      // a session the server no longer holds is ended either way
                store.sessions.remove(r.p("authtoken"));
                return ok();
            default:
                break;
        }
        // FAQ sub-pages go to staticReply, which answers a missing entry with an empty Faqs list
        // instead of null.
        if (lp.startsWith("common/faqs/")) {
            return staticReply(lp);
        }
        // account() answers null for a path it has no case for. Such a path still goes on to the
        // category lookup, so "account/xyz" is finally treated as a category tag.
        if (lp.startsWith("account/") || lp.startsWith("auctions/") || lp.equals("checkout")) {
            if (u == null) {
                return noSession();
            }
            Object o = account(lp, r, u, now);
            if (o != null) {
                return o;
            }
        }
        // Both spellings are passed: lp for matching and path, with its case kept, for the inquiry
        // text.
        return category(path, lp, r, u, now);
    }

    /** Category paths: listing, details, watch, share, requirements, inquiry, buy-now book. */
    private Object category(String path, String lp, StubServer.Req r, User u, long now) {
        // Each suffix is cut off and the rest is looked up as a category tag, e.g.
        // "cars/watch/add" gives the tag "cars".
        String[] suffixes = {"/watch/add", "/watch/remove", "/share/sms", "/share/email", "/requirements",
                "/inquiry", "/buynow/book"};
        for (String suffix : suffixes) {
            if (lp.endsWith(suffix)) {
                Category c = store.categoryByTag(lp.substring(0, lp.length() - suffix.length()));
                // Only requirements and booking need the category itself. Watch, share and inquiry
                // go ahead even when the prefix names no category, since they work from the item
                // id or the message.
                if (c == null && (suffix.equals("/requirements") || suffix.equals("/buynow/book"))) {
                    return null;
                }
                switch (suffix) {
                    case "/watch/add":
                    case "/watch/remove":
                        return watch(r, u, suffix.endsWith("add"));
                    case "/share/sms":
                    case "/share/email":
                        // substring(7) drops the seven characters of "/share/", leaving "sms" or
                        // "email" for share().
                        return share(r, suffix.substring(7));
                    // Empty defaults are added first, so the four keys exist even for a category
                    // without requirements; the category's own values then overwrite them key by
                    // key.
                    case "/requirements": {
                        JsonObject o = ok();
                        o.addProperty("infoEn", "");
                        o.addProperty("infoAr", "");
                        o.add("RequirementsEn", new JsonArray());
                        o.add("RequirementsAr", new JsonArray());
                        if (c.requirements != null) {
                            merge(o, store.local(c.requirements).getAsJsonObject());
                        }
                        return o;
                    }
                    case "/inquiry":
                        return inquiry(r, path);
                    default:
                        // Reached only for "/buynow/book", whose missing category was already
                        // refused above, so c is not null here.
                        return u == null ? noSession() : book(r, u, c, now);
                }
            }
        }
        // A numeric last segment means an item page. For "plates/buynow/list/57" the id is 57, and
        // the prefix becomes the tag "plates" once the buy-now suffix is stripped. slash > 0 keeps
        // a bare number from matching.
        int slash = lp.lastIndexOf('/');
        String last = slash < 0 ? lp : lp.substring(slash + 1);
        if (slash > 0 && last.matches("\\d+")) {
            Category c = store.categoryByTag(lp.substring(0, slash).replaceAll("/buynow(/list)?$", ""));
            if (c == null) {
                return null;
            }
            return details(c, Integer.parseInt(last), u, now);
        }
        // Any other path must be a whole category tag; null here means no endpoint matched.
        Category c = store.categoryByTag(lp);
        if (c == null) {
            return null;
        }
        // A planid parameter turns the category request into a lookup in the "plans" object of
        // store.statics; the category only has to exist.
        if (r.p("planid") != null) {
            JsonObject o = ok();
            JsonObject plans = store.statics.getAsJsonObject("plans");
            JsonElement plan = plans == null ? null : plans.get(r.p("planid"));
            if (plan == null) {
                return err("404", "The plan was not found.", "الباقة غير موجودة.");
            }
            o.add("Details", store.local(plan));
            return o;
        }
        // listing handles a missing user itself and shows the public view.
        return listing(c, r, u, now);
    }

    /**
     * Each case runs with a non-null u, because handle returns noSession before calling here. null
     * means this path has no case here.
     */
    private Object account(String lp, StubServer.Req r, User u, long now) {
        switch (lp) {
            case "account/changepassword":
                // The new password is stored only after the old one matches and a non-empty new
                // one is given.
                if (!s(r.p("oldpassword")).equals(u.password)) {
                    return err("463", "The current password is incorrect.", "كلمة المرور الحالية غير صحيحة.");
                }
                if (s(r.p("password")).isEmpty()) {
                    return err("464", "Please enter a new password.", "يرجى إدخال كلمة مرور جديدة.");
                }
                u.password = r.p("password");
                return ok();
            case "account/changeemail": {
                String email = s(r.p("email")).trim();
                // The old e-mail must match the current one, case ignored, before anything
                // changes.
                if (!s(r.p("oldemail")).trim().equalsIgnoreCase(u.email)) {
                    return err("465", "The current e-mail is incorrect.", "البريد الإلكتروني الحالي غير صحيح.");
                }
                User other = store.findUser(email);
                // The new address must contain "@" and not belong to another user. Re-entering
                // one's own address passes, because then other == u.
                if (email.isEmpty() || !email.contains("@") || (other != null && other != u)) {
                    return err("459", "This e-mail cannot be used.", "لا يمكن استخدام هذا البريد الإلكتروني.");
                }
                u.email = email;
                return ok();
            }
            case "account/myaccount":
                return myAccount(u, now);
            case "account/updateprofile":
                return updateProfile(r, u);
            case "account/deleteaccount": {
                // The account is only flagged. The user stays in store.users, and validate and
                // register skip flagged users. Removing through the values() view drops every
                // session entry that maps to this user id.
                u.deleted = true;
                store.sessions.values().removeIf(id -> id == u.id);
                JsonObject o = ok();
                JsonObject res = new JsonObject();
                res.addProperty("MessageEn", "Your account has been deleted.");
                res.addProperty("MessageAr", "تم حذف حسابك.");
                o.add("Result", res);
                return o;
            }
            case "account/trafficinfo":
                return trafficInfo(u);
            case "account/trafficinfo/update":
                return trafficUpdate(r, u);
            case "account/documents":
                return documents(u, now);
            case "account/documents/add":
            case "account/documents/update":
                return documentUpload(r, u, lp.endsWith("add"));
            case "account/documents/remove": {
                // A missing or unparsable id becomes -1 and is compared like any other id; with no
                // match the reply is 404.
                int id = (int) num(r.p("documentid"), -1);
                if (!u.documents.removeIf(d -> d.get("documentId").getAsInt() == id)) {
                    return err("404", "The document was not found.", "المستند غير موجود.");
                }
                return ok();
            }
            case "account/watchlist":
                return watching(u, now, "watch");
            case "account/mybids":
                return watching(u, now, "bids");
            case "account/mywon":
                return watching(u, now, "won");
            case "account/wishlist":
                return wishList(u);
            case "account/wishlist/add":
                return wishAdd(r, u);
            case "account/wishlist/remove": {
                int id = (int) num(r.p("id"), -1);
                if (!u.wishes.removeIf(w -> w.get("id").getAsInt() == id)) {
                    return err("404", "The request was not found.", "الطلب غير موجود.");
                }
                return ok();
            }
            case "account/inbox":
                return inbox(u);
            case "account/updatemessage": {
                Message m = message(u, r.p("id"));
                // Status must be 0, 1 or 2; inbox counts 0 as new, 1 as read and the rest as
                // archived.
                int status = (int) num(r.p("status"), -1);
                if (m == null || status < 0 || status > 2) {
                    return err("404", "The message was not found.", "الرسالة غير موجودة.");
                }
                m.status = status;
                return ok();
            }
            case "account/replymessage": {
                Message m = message(u, r.p("id"));
                if (m == null || s(r.p("message")).trim().isEmpty()) {
                    return err("404", "The message was not found.", "الرسالة غير موجودة.");
                }
                // Each reply is kept on the message, where inbox appends it to the body, and a
                // copy goes to support through store.send.
                m.replies.add(r.p("message"));
                store.send("reply", "support", "re: " + m.subject + ": " + r.p("message"));
                return ok();
            }
            case "account/mycart":
                // mycart and getordersummary share cart(); the flag adds the address, owner and
                // fee parts of the summary.
                return cart(u, r.p("authtoken"), now, false);
            case "account/getordersummary":
                return cart(u, r.p("authtoken"), now, true);
            case "account/getmypurchases":
                return purchases(u);
            case "account/getpurchasedetails":
                return purchaseDetails(r, u);
            case "account/getdeliveryaddresses": {
                JsonObject o = ok();
                JsonArray a = new JsonArray();
                u.addresses.forEach(a::add);
                o.add("Addresses", a);
                return o;
            }
            case "account/selectdeliveryaddress":
                return selectAddress(r, u);
            case "account/adddeliveryaddress":
            case "account/updatedeliveryaddress":
                // Adding and updating share saveAddress; the flag says whether an existing address
                // has to be found first.
                return saveAddress(r, u, lp.endsWith("updatedeliveryaddress"));
            case "account/deletedeliveryaddress": {
                int id = (int) num(r.p("addressid"), -1);
                if (!u.addresses.removeIf(a -> a.get("addressID").getAsInt() == id)) {
                    return err("404", "The address was not found.", "العنوان غير موجود.");
                }
                // Clears the pending order's choice when it pointed at the removed address, so
                // orderAddressId keeps no removed id.
                if (u.orderAddressId != null && u.orderAddressId == id) {
                    u.orderAddressId = null;
                }
                return ok();
            }
            case "account/getmyowners":
                return owners(u);
            case "account/ownerselect":
                return selectOwner(r, u);
            case "account/deleteowner": {
                int id = (int) num(r.p("oid"), -1);
                if (!u.owners.removeIf(o -> o.get("id").getAsInt() == id)) {
                    return err("404", "The owner was not found.", "المالك غير موجود.");
                }
                // Likewise clears the pending order's owner when that owner is deleted.
                if (u.orderOwnerId != null && u.orderOwnerId == id) {
                    u.orderOwnerId = null;
                }
                return ok();
            }
            case "account/addowner":
                return addOwner(r, u);
            case "account/deposits":
                return deposits(u, now);
            case "account/requestrefund":
                return requestRefund(r, u, now);
            case "account/confirmrequestrefund":
                return confirmRefund(r, u);
            case "account/sendbankdetails":
                // Mode "sms", case ignored, sends to the code joined to the mobile; any other mode
                // sends to the e-mail.
                store.send("bankdetails", "sms".equalsIgnoreCase(r.p("mode")) ? u.code + u.mobile : u.email,
                        "bank account details for deposits");
                return ok();
            case "account/requestcallback":
                store.send("callback", u.code + u.mobile, "call-back request about a cheque deposit");
                return ok();
            case "account/addfcmtoken":
                // Overwrites the same device token that the auctions call sets from deviceId.
                u.deviceToken = r.p("fcmTokenHash");
                return ok();
            case "account/communications":
                return communications(u);
            case "account/communications/update":
                return communicationsUpdate(r, u);
            case "account/uploadreceipt":
                return uploadReceipt(r, u);
            case "checkout":
                return checkout(u, r.p("authtoken"), now);
            case "auctions/placebid":
                return placeBid(r, u, now);
            case "auctions/confirmbid":
                return confirmBid(r, u);
            case "auctions/alert": {
                // Only types for which store.category finds a category are stored, and each type
                // at most once.
                int type = (int) num(r.p("auctiontypeid"), -1);
                if (store.category(type) == null) {
                    return err("404", "Unknown auction.", "مزاد غير معروف.");
                }
                if (!u.alerts.contains(type)) {
                    u.alerts.add(type);
                }
                return ok();
            }
            default:
                return null;
        }
    }

    // ---- startup / reference -----------------------------------------------------------------

    private JsonObject staticReply(String key) {
        // The statics entry goes through store.local, and its top-level keys are merged into an ok
        // reply.
        JsonElement e = store.statics.get(key);
        if (e == null) {
            // Only FAQ sub-pages get the empty fallback; any other unknown key gives null.
            return key.startsWith("common/faqs/") ? faqsEmpty() : null;
        }
        JsonObject o = ok();
        merge(o, store.local(e).getAsJsonObject());
        return o;
    }

    private static JsonObject faqsEmpty() {
        JsonObject o = ok();
        o.add("Faqs", new JsonArray());
        return o;
    }

    /**
     * Builds the home reply: one tile per category in store.categories order, the app settings
     * (defaults 30 and 0 when the config lacks them), the optional Banner and Social blocks, the
     * current time as uaeTime, and the counters when a user is signed in.
     */
    private JsonObject auctions(User u, long now) {
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (Category c : store.categories) {
            list.add(auctionTile(c, now));
        }
        o.add("Auctions", list);
        o.addProperty("refreshInterval", store.cfgInt("refreshInterval", 30));
        o.addProperty("forceUpdate", store.cfgInt("forceUpdate", 0));
        o.addProperty("updateMSGEn", "");
        o.addProperty("updateMSGAr", "");
        o.addProperty("updateURL", "");
        o.addProperty("showPrevious", 1);
        o.addProperty("showPurchases", 1);
        o.addProperty("IncludePropertyLimit", "1");
        // Banner and Social appear only when statics hold them, so a reader must treat both as
        // optional.
        JsonElement banner = store.statics.get("banner");
        if (banner != null) {
            o.add("Banner", store.local(banner));
        }
        JsonElement social = store.statics.get("social");
        if (social != null) {
            o.add("Social", store.local(social));
        }
        o.add("uaeTime", auctionDate(now));
        if (u != null) {
            counters(o, u, now);
        }
        return o;
    }

    private JsonObject auctionTile(Category c, long now) {
        JsonObject a = new JsonObject();
        a.addProperty("type", c.type);
        a.addProperty("auctionTemplate", c.template);
        a.addProperty("APITag", apiTag(c));
        a.addProperty("titlephraseKey", c.titlephraseKey);
        a.addProperty("iconURL", store.host + "img/icons/" + c.icon + ".png");
        a.addProperty("iconSize", 0);
        a.addProperty("countBadge", "true");
        a.addProperty("badgeTopSpacingEn", "0");
        a.addProperty("badgeTopSpacingAr", "0");
        a.addProperty("badgeRightSpacingEn", "0");
        a.addProperty("badgeRightSpacingAr", "0");
        a.addProperty("iconPaddingEnable", "false");
        a.addProperty("showSubMenu", "0");
        a.addProperty("showSpecialInfoScreen", "false");
        // Tile counts come from the items that openItems accepts for this category; a category of
        // nature "none" shows zero whatever it holds.
        List<Item> open = openItems(c, now);
        int count = "none".equals(c.nature) ? 0 : open.size();
        long latest = 0;
        // The countdown runs to the last open item's end, not the first.
        for (Item it : open) {
            latest = Math.max(latest, it.endsAt);
        }
        a.addProperty("Live", "online".equals(c.nature) && count > 0 ? 1 : 0);
        JsonObject online = new JsonObject();
        online.addProperty("count", "online".equals(c.nature) ? count : 0);
        // Seconds left, clamped at 0: a latest end 90,500 ms after now gives 90.
        online.addProperty("endDate", "online".equals(c.nature) && count > 0 ? Math.max(0, (latest - now) / 1000) : 0);
        online.addProperty("specialAuction", 0);
        a.add("Online", online);
        JsonObject physical = new JsonObject();
        physical.addProperty("count", "physical".equals(c.nature) ? count : 0);
        // Only physical categories get venue and date. The date is c.dateIn seconds (times 1000)
        // added to store.t0.
        if ("physical".equals(c.nature)) {
            long date = store.t0 + c.dateIn * 1000;
            physical.addProperty("venueEn", c.venue.get("en").getAsString());
            physical.addProperty("venueAr", c.venue.get("ar").getAsString());
            physical.addProperty("dateEn", dateEn(date));
            physical.addProperty("dateAr", dateAr(date));
            physical.addProperty("date", gmt(date));
            physical.addProperty("lat", c.venue.get("lat").getAsString());
            physical.addProperty("long", c.venue.get("long").getAsString());
        }
        a.add("Physical", physical);
        JsonObject buyNow = new JsonObject();
        // Each tile carries all three blocks, Online, Physical and BuyNow, and only the block
        // matching the category's nature has a non-zero count.
        buyNow.addProperty("count", "buynow".equals(c.nature) ? count : 0);
        a.add("BuyNow", buyNow);
        return a;
    }

    /**
     * For an item page under this tag, category() strips "/buynow" or "/buynow/list" before
     * looking up the category.
     */
    private static String apiTag(Category c) {
        return "buynow".equals(c.nature) ? c.tag + "/buynow/list" : c.tag;
    }

    /**
     * Scans every item on each call; the result follows the iteration order of store.items.
     */
    private List<Item> openItems(Category c, long now) {
        List<Item> out = new ArrayList<>();
        for (Item it : store.items.values()) {
            if (it.type == c.type && store.isOpen(it, now)) {
                out.add(it);
            }
        }
        return out;
    }

    /**
     * Counts open items of template-4 categories by English make name. Ids are given in order of
     * first sighting, so they can change as items open and close. Three open items of make A seen
     * before one of make B give {1, A, 3} and {2, B, 1}.
     */
    private JsonObject makes(long now) {
        Map<String, JsonObject> makes = new LinkedHashMap<>();
        for (Item it : store.items.values()) {
            Category c = store.category(it.type);
            if (c == null || c.template != 4 || !store.isOpen(it, now) || !it.data.has("makeEn")) {
                continue;
            }
            String en = it.data.get("makeEn").getAsString();
            JsonObject m = makes.get(en);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("makeId", makes.size() + 1);
                m.addProperty("makeEn", en);
                // The Arabic name comes from the first item seen for that make and falls back to
                // the English name.
                m.addProperty("makeAr", it.data.has("makeAr") ? it.data.get("makeAr").getAsString() : en);
                m.addProperty("count", 0);
                makes.put(en, m);
            }
            m.addProperty("count", m.get("count").getAsInt() + 1);
        }
        JsonObject o = ok();
        JsonArray a = new JsonArray();
        makes.values().forEach(a::add);
        o.add("Makes", a);
        return o;
    }

    /**
     * Refused only when both message and name are blank. The path goes into the text, so an
     * inquiry from a category page says which category it came from.
     */
    private JsonObject inquiry(StubServer.Req r, String path) {
        if (s(r.p("message")).trim().isEmpty() && s(r.p("name")).trim().isEmpty()) {
            return err("470", "Please fill in the enquiry.", "يرجى تعبئة الاستفسار.");
        }
        store.send("inquiry", "support", path + " from " + s(r.p("name")) + " <" + s(r.p("email")) + ", "
                + s(r.p("mobile")) + ">: " + s(r.p("message")));
        return ok();
    }

    /**
     * kind is "sms" or "email". The target is checked before the item, so a blank target gives 471
     * even for an unknown item id. The text sent is the item's English title followed by its page
     * link.
     */
    private JsonObject share(StubServer.Req r, String kind) {
        String to = "sms".equals(kind) ? r.p("mobile") : r.p("email");
        Item it = store.items.get((int) num(r.p("itemid"), -1));
        if (to == null || to.trim().isEmpty()) {
            return err("471", "Please enter where to send it.", "يرجى إدخال جهة الإرسال.");
        }
        if (it == null) {
            return notFound();
        }
        store.send("share_" + kind, to, it.titleEn + " " + store.host + "page/item/" + it.id);
        return ok();
    }

    // ---- counters / deposit limits -----------------------------------------------------------

    private void counters(JsonObject o, User u, long now) {
        o.addProperty("myBidsCount", myBids(u, now).size());
        o.addProperty("watchingCount", watched(u, now).size());
        o.addProperty("myWonCount", store.won(u, now).size());
        int cart = store.cartOf(u, now).size();
        o.addProperty("MyCartCount", cart);
        o.addProperty("checkoutCount", cart + store.unpaidWins(u, now).size());
        // Only status 0 counts as new, the same rule inbox uses for newMSG.
        int fresh = 0;
        for (Message m : store.messages) {
            if (m.userId == u.id && m.status == 0) {
                fresh++;
            }
        }
        o.addProperty("messagesCount", fresh);
        o.add("DepositLimit", depositLimits(u, now));
    }

    /**
     * Builds one entry for each deposit group: 0, 1 and 9. With multiplier 10, a deposit of 5000
     * and an exposure of 20000, totallimit is 50000 and limit is 30000. An exposure above the
     * total clamps limit at 0. percentage is the integer 100 / multiplier, so 10 gives 10 and 3
     * gives 33. limitMultiplier must not be 0, or this division throws ArithmeticException.
     */
    private JsonArray depositLimits(User u, long now) {
        JsonArray a = new JsonArray();
        int multiplier = store.cfgInt("limitMultiplier", 10);
        for (int type : new int[]{0, 1, 9}) {
            long deposit = store.depositOf(u, type);
            long total = deposit * multiplier;
            long exposure = store.exposure(u, type, -1, now);
            JsonObject d = new JsonObject();
            d.addProperty("type", type);
            d.addProperty("deposit", deposit);
            d.addProperty("totallimit", total);
            d.addProperty("exposure", exposure);
            d.addProperty("limit", Math.max(0, total - exposure));
            // Group 9 gets larger bid bounds and a larger step than groups 0 and 1.
            d.addProperty("min", type == 9 ? 100000 : 10000);
            d.addProperty("max", type == 9 ? 10000000 : 2000000);
            d.addProperty("increment", type == 9 ? 50000 : 5000);
            d.addProperty("percentage", 100 / multiplier);
            d.addProperty("EnableOnlineDeposit", "1");
            d.addProperty("EnableBankDeposit", "1");
            d.addProperty("EnableCheckDeposit", "1");
            a.add(d);
        }
        return a;
    }

    /**
     * Open items the user has at least one bid on, in store.items order; each item scans all of
     * store.bids, so the cost grows with items times bids.
     */
    private List<Item> myBids(User u, long now) {
        List<Item> out = new ArrayList<>();
        for (Item it : store.items.values()) {
            if (store.isOpen(it, now) && hasBid(u, it)) {
                out.add(it);
            }
        }
        return out;
    }

    private List<Item> watched(User u, long now) {
        List<Item> out = new ArrayList<>();
        // Watched ids whose item is gone or not open are skipped here but stay in u.watch.
        for (int id : u.watch) {
            Item it = store.items.get(id);
            if (it != null && store.isOpen(it, now)) {
                out.add(it);
            }
        }
        return out;
    }

    private boolean hasBid(User u, Item it) {
        // A null user has no bids, which lets anonymous listings call auctionInfo safely.
        if (u == null) {
            return false;
        }
        for (Bid b : store.bids) {
            if (b.userId == u.id && b.itemId == it.id) {
                return true;
            }
        }
        return false;
    }

    // ---- items -------------------------------------------------------------------------------

    private static String idKey(int template) {
        // Template 9 gets null here, and itemJson sets its propertyId inside Info instead.
        // Template 5 gets the id both at top level and inside Info.
        switch (template) {
            case 1: return "plateId";
            case 4: return "carID";
            case 11: return "mobileId";
            case 5: return "surplusId";
            default: return null;
        }
    }

    private static String listKey(int template) {
        // Any template not listed, template 5 included, lists under "Surplus".
        switch (template) {
            case 1: return "Plates";
            case 4: return "Cars";
            case 9: return "Properties";
            case 11: return "Mobiles";
            default: return "Surplus";
        }
    }

    /** One item as the listings send it: template fields, common fields and AuctionInfo. */
    private JsonObject itemJson(Item it, User u, long now, Long ticks) {
        Category c = store.category(it.type);
        // Starts from what store.local gives for the item's data, then overwrites the id, title,
        // image, sharing, cart and tag fields on top.
        JsonObject o = store.local(it.data).getAsJsonObject();
        String idKey = idKey(c.template);
        if (idKey != null) {
            o.addProperty(idKey, it.id);
        }
        if (o.has("Info")) {
            JsonObject info = o.getAsJsonObject("Info");
            if (c.template == 9) {
                info.addProperty("propertyId", it.id);
            } else if (c.template == 5) {
                info.addProperty("surplusId", it.id);
            }
        }
        o.addProperty("titleEn", it.titleEn);
        o.addProperty("titleAr", it.titleAr);
        o.addProperty("image", store.local(it.image));
        o.addProperty("sharingLink", store.host + "page/item/" + it.id);
        o.addProperty("sharingMsgEn", "Have a look at " + it.titleEn + " on Arabian Auction");
        o.addProperty("sharingMsgAr", "شاهد " + it.titleAr + " على المزادات العربية");
        // isInCart is 1 only for the holder. isInCartOtherBidder is 1 for everyone else,
        // signed-out callers included, whenever someone holds the item.
        o.addProperty("isInCart", u != null && it.cartHolder != null && it.cartHolder == u.id ? 1 : 0);
        o.addProperty("isInCartOtherBidder", it.cartHolder != null && (u == null || it.cartHolder != u.id) ? 1 : 0);
        o.addProperty("APITag", apiTag(c));
        // ticks is passed on so auctionInfo can flag items changed after the caller's last
        // listing.
        o.add("AuctionInfo", auctionInfo(it, c, u, now, ticks));
        return o;
    }

    private JsonObject auctionInfo(Item it, Category c, User u, long now, Long ticks) {
        JsonObject a = new JsonObject();
        boolean buyNow = "buynow".equals(c.nature);
        a.addProperty("bids", it.bids);
        // Seconds to the end. It is 0 for buy-now and sold items, and 0 once the end has passed.
        a.addProperty("endDate", buyNow || it.sold ? 0 : Math.max(0, (it.endsAt - now) / 1000));
        a.addProperty("endDateEn", dateEn(it.endsAt));
        a.addProperty("endDateAr", dateAr(it.endsAt));
        a.addProperty("currencyEn", store.cfg("currencyEn", "AED"));
        a.addProperty("currencyAr", store.cfg("currencyAr", "درهم"));
        a.addProperty("startPrice", it.startPrice);
        // Buy-now items always show their fixed start price. Auctions show the last accepted bid,
        // or the start price before the first bid.
        a.addProperty("currentPrice", buyNow || it.currentPrice == null ? it.startPrice : it.currentPrice);
        a.addProperty("minIncrement", it.minIncrement);
        a.addProperty("lot", it.lot);
        a.addProperty("priority", 0);
        a.addProperty("hasBid", hasBid(u, it) ? 1 : 0);
        boolean highest = u != null && it.highestBidder != null && it.highestBidder == u.id;
        a.addProperty("isHighest", highest ? 1 : 0);
        a.addProperty("isWatching", u != null && u.watch.contains(it.id) ? 1 : 0);
        // A null ticks (details, watch lists, cart) gives 0. A delta listing flags items whose
        // modifiedAt is later than the caller's ticks.
        a.addProperty("isModified", ticks != null && it.modifiedAt > ticks ? 1 : 0);
        a.addProperty("isStop", it.stopped ? 1 : 0);
        a.addProperty("itemSource", it.itemSource == null ? "" : it.itemSource);
        // A derived id, e.g. type 4 gives 401.
        a.addProperty("auctionID", c.type * 100 + 1);
        // After the end, a user who bid gets a badge: won when they are the highest bidder, outbid
        // otherwise. Users who never bid get no badge.
        if (it.endsAt <= now && hasBid(u, it)) {
            // a hex colour without its "#": the app adds it (Color.parseColor("#" + wincolor))
            a.addProperty("wincolor", highest ? "2E7D32" : "E51937");
            a.addProperty("wintitleEn", highest ? "Won" : "Outbid");
            a.addProperty("wintitleAr", highest ? "فزت" : "تم تجاوز مزايدتك");
        }
        return a;
    }

    private void listingHeader(JsonObject o, Category c, User u, long now) {
        // Ticks is now as a string; sending it back as "ticks" turns the next listing into a
        // delta.
        o.addProperty("Ticks", String.valueOf(now));
        o.addProperty("RefreshInterval", store.cfgInt("refreshInterval", 30));
        o.addProperty("ShowBids", "buynow".equals(c.nature) ? 0 : 1);
        o.addProperty("ShowEndTime", "online".equals(c.nature) ? 1 : 0);
        // Buy-now sorts by price, physical by lot, and anything else by end time.
        o.addProperty("sortOption", "buynow".equals(c.nature) ? "Price" : "physical".equals(c.nature) ? "Lot" : "EndTime");
        o.addProperty("sortDirection", "Asc");
        o.addProperty("showPrevious", c.template == 9 ? 1 : 0);
        o.addProperty("imageLink", store.host + "img/");
        if (c.noteEn != null) {
            o.addProperty("noteEn", c.noteEn);
            o.addProperty("noteAr", c.noteAr);
        }
        if ("physical".equals(c.nature)) {
            // A physical category has one shared date, so its countdown is sent here once rather
            // than per item.
            long date = store.t0 + c.dateIn * 1000;
            o.add("AuctionDate", auctionDate(date));
            o.add("AuctionVenue", store.local(c.venue));
            o.addProperty("endDate", Math.max(0, (date - now) / 1000));
        }
        if (u != null) {
            counters(o, u, now);
            // MyCartExpiry is the time left on the earliest cart hold.
            List<Item> cart = store.cartOf(u, now);
            o.addProperty("MyCartExpiry", cartExpiry(cart, now));
        }
    }

    /** {en, ar, date}, the form of AuctionDate and uaeTime. */
    private static JsonObject auctionDate(long date) {
        JsonObject d = new JsonObject();
        d.addProperty("en", dateEn(date));
        d.addProperty("ar", dateAr(date));
        d.addProperty("date", gmt(date));
        return d;
    }

    /**
     * Takes the earliest cartUntil among the held items as whole seconds left, clamped at 0. Holds
     * ending 90,500 ms and 300,000 ms after now give 90. An empty cart gives 0, not the
     * Long.MAX_VALUE start value.
     */
    private static int cartExpiry(List<Item> cart, long now) {
        long until = Long.MAX_VALUE;
        for (Item it : cart) {
            until = Math.min(until, it.cartUntil);
        }
        return cart.isEmpty() ? 0 : (int) Math.max(0, (until - now) / 1000);
    }

    private JsonObject listing(Category c, StubServer.Req r, User u, long now) {
        // Chooses one of three modes: previous (closed lots), a delta since ticks, or the
        // currently open items.
        boolean previous = "1".equals(r.p("showPrevious"));
        // s() turns a missing ticks into "", num then gives -1, and the request becomes a full
        // listing; a negative ticks is treated the same way.
        long t = num(s(r.p("ticks")), -1);
        Long ticks = t < 0 ? null : t;
        List<Item> list = new ArrayList<>();
        for (Item it : store.items.values()) {
            if (it.type != c.type) {
                continue;
            }
            if (previous) {
                // Previous mode lists ended, unsold items of the category whatever their
                // modifiedAt.
                if (it.endsAt <= now && !it.sold) {
                    list.add(it);
                }
            } else if (ticks != null) {
                // changed since the caller's last reply, closings included
                if (it.modifiedAt > ticks || (it.endsAt > ticks && it.endsAt <= now)) {
                    list.add(it);
                }
            } else if (store.isOpen(it, now)) {
                list.add(it);
            }
        }
        // Only full listings report 211, when nothing is open or the category's nature is "none".
        // A delta with no changes is a plain ok with count 0.
        JsonObject o = ticks == null && (list.isEmpty() || "none".equals(c.nature)) ? noAuction() : ok();
        // Nature "none" always sends an empty list, after the error choice above has read the
        // list.
        if ("none".equals(c.nature)) {
            list.clear();
        }
        listingHeader(o, c, u, now);
        o.addProperty("count", list.size());
        JsonArray a = new JsonArray();
        for (Item it : list) {
            a.add(itemJson(it, u, now, ticks));
        }
        // The array key depends on the template, e.g. template 4 lists under "Cars".
        o.add(listKey(c.template), a);
        return o;
    }

    /** An item by its id (unique across categories), else by its lot in the type (cars are bid on by lot). */
    private Item find(int type, long id) {
        // The id is tried first, truncated to int. Only when no item has that id is it read as a
        // lot of the given type, and when several items share the lot, the last one in store.items
        // order wins.
        Item it = store.items.get((int) id);
        if (it == null) {
            for (Item x : store.items.values()) {
                if (x.type == type && x.lot == id) {
                    it = x;
                }
            }
        }
        return it;
    }

    private Object details(Category c, int id, User u, long now) {
        // find can return an item of another category when the id matches, so c is read again from
        // the item's own type.
        Item it = find(c.type, id);
        if (it == null) {
            return notFound();
        }
        c = store.category(it.type);
        JsonObject item = itemJson(it, u, now, null);
        // Fields from it.details overwrite listing fields of the same name.
        merge(item, store.local(it.details).getAsJsonObject());
        JsonObject o = ok();
        // Template 9 nests the item under "Property" and repeats the three sharing fields at top
        // level; other templates merge the item into the reply itself.
        if (c.template == 9) {
            o.add("Property", item);
            o.addProperty("sharingLink", item.get("sharingLink").getAsString());
            o.addProperty("sharingMsgEn", item.get("sharingMsgEn").getAsString());
            o.addProperty("sharingMsgAr", item.get("sharingMsgAr").getAsString());
        } else {
            merge(o, item);
        }
        // Plates always get a Documents array, empty when the details hold none.
        if (c.template == 1 && !o.has("Documents")) {
            o.add("Documents", new JsonArray());
        }
        // Detail pages have their own refresh interval, default 10, apart from the listings'
        // default of 30.
        o.addProperty("RefreshInterval", store.cfgInt("detailsRefreshInterval", 10));
        if ("physical".equals(c.nature)) {
            o.add("AuctionDate", auctionDate(store.t0 + c.dateIn * 1000));
            o.add("AuctionVenue", store.local(c.venue));
        }
        return o;
    }

    /**
     * Copies each top-level key of from into into, replacing any value already there; nested
     * objects are replaced whole, not merged.
     */
    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    // ---- bids / watch ------------------------------------------------------------------------

    private JsonObject placeBid(StubServer.Req r, User u, long now) {
        // The item is found by id, or by lot within the given auction type, as find does; a
        // missing id or amount becomes -1.
        Item it = find((int) num(r.p("auctiontype"), -1), num(r.p("itemid"), -1));
        long amount = num(s(r.p("bidamount")), -1);
        Category c = it == null ? null : store.category(it.type);
        // Checks run in this order and only the first failure is reported: closed or non-online
        // item (299), account not activated (829), amount too low (829), plates without a traffic
        // file unified number (898), over the deposit limit (871).
        if (it == null || c == null || !"online".equals(c.nature) || !store.isOpen(it, now) || it.stopped) {
            return err("299", "This bid cannot be submitted: the auction for this item is closed.",
                    "لا يمكن تقديم هذه المزايدة: المزاد على هذا العنصر مغلق.");
        }
        if (u.activated != 1) {
            return err("829", "Your account is not activated yet. Please activate it to bid.",
                    "حسابك غير مفعل بعد. يرجى تفعيله للمزايدة.");
        }
        // A current price of 12000 with increment 500 gives a minimum of 12500; before the first
        // bid, the start price itself is enough.
        long min = it.currentPrice == null ? it.startPrice : it.currentPrice + it.minIncrement;
        if (amount < min) {
            return err("829", "Invalid bid amount. The minimum bid is " + min + " " + store.cfg("currencyEn", "AED") + ".",
                    "قيمة المزايدة غير صحيحة. الحد الأدنى للمزايدة هو " + min + " " + store.cfg("currencyAr", "درهم") + ".");
        }
        if (c.template == 1 && (u.traffic == null || s(str(u.traffic, "unifiedNumber")).isEmpty())) {
            return err("898", "Please add your traffic file information before bidding on plates.",
                    "يرجى إضافة بيانات الملف المروري قبل المزايدة على اللوحات.");
        }
        // The limit is the deposit times the multiplier, less store.exposure called with this
        // item's id where depositLimits passes -1: 5000 × 10 − 20000 gives 30000.
        int depositType = Store.depositType(it.type);
        long limit = store.depositOf(u, depositType) * store.cfgInt("limitMultiplier", 10)
                - store.exposure(u, depositType, it.id, now);
        if (amount > limit) {
            return err("871", "You do not have enough bidding limit. Please increase your deposit.",
                    "ليس لديك حد مزايدة كاف. يرجى زيادة التأمين.");
        }
        // No bid exists yet. The amount waits as a Pending under a new id, returned as
        // bidConfirmId, until confirmBid.
        Pending p = new Pending();
        p.id = String.valueOf(store.newId());
        p.userId = u.id;
        p.itemId = it.id;
        p.amount = amount;
        p.proxy = "1".equals(r.p("isproxy"));
        store.pending.put(p.id, p);
        JsonObject o = ok();
        o.addProperty("bidConfirmId", p.id);
        return o;
    }

    private JsonObject confirmBid(StubServer.Req r, User u) {
        Pending p = store.pending.get(s(r.p("confirmbidid")));
        // Only the user who placed the pending bid may confirm it.
        if (p == null || p.userId != u.id) {
            return err("299", "This bid cannot be submitted.", "لا يمكن تقديم هذه المزايدة.");
        }
        // A confirmation that already succeeded returns its first reply again, so a repeated
        // confirm adds no second bid.
        if (p.result != null) {
            return p.result;
        }
        long now = store.now();
        Item it = store.items.get(p.itemId);
        // The open check and the minimum are run again, because time has passed and other bids may
        // have been confirmed since placeBid.
        if (!store.isOpen(it, now) || it.stopped) {
            return err("299", "This bid cannot be submitted: the auction for this item is closed.",
                    "لا يمكن تقديم هذه المزايدة: المزاد على هذا العنصر مغلق.");
        }
        long min = it.currentPrice == null ? it.startPrice : it.currentPrice + it.minIncrement;
        // A bid placed at 12500 is refused if another confirm has meanwhile raised the price to
        // 12500 with increment 500, since the minimum is now 13000. Failures are not stored in
        // p.result, so a later confirm is checked again.
        if (p.amount < min) {
            return err("829", "Another bid came first. The minimum bid is now " + min + ".",
                    "سبقتك مزايدة أخرى. الحد الأدنى للمزايدة الآن " + min + ".");
        }
        Bid b = new Bid();
        b.userId = u.id;
        b.itemId = it.id;
        b.amount = p.amount;
        b.proxy = p.proxy;
        b.at = now;
        // The bid is recorded and the item updated in one step; the new modifiedAt makes delta
        // listings pick the change up.
        store.bids.add(b);
        it.currentPrice = p.amount;
        it.highestBidder = u.id;
        it.bids++;
        it.modifiedAt = now;
        JsonObject o = ok();
        o.add("AuctionInfo", auctionInfo(it, store.category(it.type), u, now, null));
        p.result = o;
        return o;
    }

    private JsonObject watch(StubServer.Req r, User u, boolean add) {
        if (u == null) {
            return noSession();
        }
        Item it = store.items.get((int) num(r.p("itemid"), -1));
        if (it == null) {
            return notFound();
        }
        // Adding twice keeps one entry. remove(Integer.valueOf(...)) removes by value; remove(int)
        // would remove by index.
        if (add && !u.watch.contains(it.id)) {
            u.watch.add(it.id);
        } else if (!add) {
            u.watch.remove(Integer.valueOf(it.id));
        }
        return ok();
    }

    /** account/watchlist, mybids, mywon: the generic "Auctions" form grouped by template and type. */
    private JsonObject watching(User u, long now, String which) {
        // which selects the source: "watch" for open watched items, "bids" for open items with a
        // bid, anything else for store.won.
        List<Item> items = "watch".equals(which) ? watched(u, now) : "bids".equals(which) ? myBids(u, now) : store.won(u, now);
        // Nested LinkedHashMaps keep the first-seen order of templates and, within each template,
        // of types.
        Map<Integer, Map<Integer, JsonArray>> groups = new LinkedHashMap<>();
        for (Item it : items) {
            Category c = store.category(it.type);
            JsonObject row = itemJson(it, u, now, null);
            groups.computeIfAbsent(c.template, k -> new LinkedHashMap<>())
                    .computeIfAbsent(c.type, k -> new JsonArray()).add(row);
        }
        JsonArray auctions = new JsonArray();
        for (Map.Entry<Integer, Map<Integer, JsonArray>> g : groups.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("auctionTemplate", g.getKey());
            JsonArray types = new JsonArray();
            for (Map.Entry<Integer, JsonArray> e : g.getValue().entrySet()) {
                Category c = store.category(e.getKey());
                JsonObject ty = new JsonObject();
                ty.addProperty("itemAuctionType", c.type);
                ty.addProperty("APITag", apiTag(c));
                ty.addProperty("titlephraseKey", c.titlephraseKey);
                ty.addProperty("showMoreItems", 0);
                ty.add("AuctionItems", e.getValue());
                types.add(ty);
            }
            t.add("AuctionTypes", types);
            auctions.add(t);
        }
        JsonObject o = ok();
        o.add("Auctions", auctions);
        o.addProperty("RefreshInterval", store.cfgInt("refreshInterval", 30));
        counters(o, u, now);
        return o;
    }

    // ---- account -----------------------------------------------------------------------------

    private JsonObject profile(User u) {
        JsonObject p = new JsonObject();
        p.addProperty("name", u.name);
        p.addProperty("code", u.code);
        p.addProperty("mobile", u.mobile);
        p.addProperty("email", u.email);
        p.addProperty("username", u.username);
        p.addProperty("nationality", u.nationality);
        p.addProperty("country", u.country);
        p.addProperty("city", u.city);
        p.addProperty("address", u.address);
        p.addProperty("pobox", u.pobox);
        return p;
    }

    /** UserAccountVO / RegistrationVO. */
    private JsonObject accountReply(User u, String token, long now) {
        // token may be null when sendActivation is called without a session.
        JsonObject o = ok();
        o.addProperty("authToken", token);
        o.addProperty("activated", u.activated);
        // A user who has never logged in gets the current time in both languages; after that both
        // keys carry the stored English text.
        o.addProperty("lastLogin", u.lastLogin == null ? dateEn(now) : u.lastLogin);
        o.addProperty("lastLoginAr", u.lastLogin == null ? dateAr(now) : u.lastLogin);
        o.addProperty("mobile", u.mobile);
        o.add("Profile", profile(u));
        counters(o, u, now);
        return o;
    }

    private JsonObject login(StubServer.Req r, long now) {
        User u = store.findUser(r.p("username"));
        if (u == null || !s(r.p("password")).equals(u.password)) {
            return err("100", "Invalid username or password.", "اسم المستخدم أو كلمة المرور غير صحيحة.");
        }
        // Each login makes a new token; earlier tokens of the same user stay valid.
        String token = store.newToken();
        store.sessions.put(token, u.id);
        // The reply is built before lastLogin changes, so it shows the previous login, and the new
        // time is kept for the next one.
        JsonObject o = accountReply(u, token, now);
        u.lastLogin = dateEn(now);
        return o;
    }

    /**
     * Checks one field, picked in the order email, mobile, username. valid is 1 when no other live
     * user has it or when it is the caller's own.
     */
    private JsonObject validate(StubServer.Req r, User me) {
        User other;
        if (r.p("email") != null) {
            String email = r.p("email").trim();
            // A value without "@" is reported invalid without any lookup.
            if (!email.contains("@")) {
                JsonObject o = ok();
                o.addProperty("valid", 0);
                return o;
            }
            other = store.findUser(email);
        } else if (r.p("mobile") != null) {
            String code = s(r.p("code")).trim();
            // A code such as "12" becomes "+12" before comparing.
            if (!code.isEmpty() && !code.startsWith("+")) {
                code = "+" + code;    // an unencoded "+" arrives as a space
            }
            other = null;
            for (User x : store.users) {
                // A blank code matches any code; deleted users are skipped, and the last match in
                // store order is kept.
                if (!x.deleted && r.p("mobile").trim().equals(x.mobile) && (code.isEmpty() || code.equals(x.code))) {
                    other = x;
                }
            }
        } else {
            other = null;
            for (User x : store.users) {
                if (!x.deleted && s(r.p("username")).trim().equalsIgnoreCase(x.username)) {
                    other = x;
                }
            }
        }
        JsonObject o = ok();
        o.addProperty("valid", other == null || other == me ? 1 : 0);
        return o;
    }

    private JsonObject register(StubServer.Req r, long now) {
        String username = s(r.p("username")).trim();
        String email = s(r.p("email")).trim();
        String mobile = s(r.p("mobile")).trim();
        if (username.isEmpty() || email.isEmpty() || mobile.isEmpty() || s(r.p("password")).isEmpty()) {
            return err("466", "All fields are required.", "جميع الحقول مطلوبة.");
        }
        // Each live user is checked for username, then e-mail, then mobile, so the first
        // conflicting user in store order decides which code comes back.
        for (User x : store.users) {
            if (x.deleted) {
                continue;
            }
            if (username.equalsIgnoreCase(x.username)) {
                return err("458", "This username is already taken.", "اسم المستخدم مستخدم من قبل.");
            }
            if (email.equalsIgnoreCase(x.email)) {
                return err("459", "This e-mail is already registered.", "البريد الإلكتروني مسجل من قبل.");
            }
            if (mobile.equals(x.mobile)) {
                return err("457", "This mobile number is already registered.", "رقم الهاتف مسجل من قبل.");
            }
        }
        User u = new User();
        u.id = store.newId();
        u.username = username;
        u.password = r.p("password");
        u.name = s(r.p("name")).trim();
        u.email = email;
        u.code = s(r.p("code")).trim();
        u.mobile = mobile;
        u.lang = r.p("lang") == null ? "en" : r.p("lang");
        u.maillist = r.p("maillist") == null ? "0" : r.p("maillist");
        // The config value "true" for autoActivate lets new users bid without the activation step.
        u.activated = "true".equals(store.cfg("autoActivate", "false")) ? 1 : 0;
        // Zero-padded to four digits, e.g. 42 gives "0042".
        u.activationCode = String.format("%04d", random.nextInt(10000));
        store.users.add(u);
        store.send("activation", u.code + u.mobile, "activation code " + u.activationCode);
        // The new user is signed in at once and gets the same reply shape as login.
        String token = store.newToken();
        store.sessions.put(token, u.id);
        return accountReply(u, token, now);
    }

    /** By the session, else by the mobile / e-mail sent. */
    private User accountOf(StubServer.Req r, User u) {
        // Without a session, the e-mail is tried first, then the mobile, both through
        // store.findUser.
        if (u != null) {
            return u;
        }
        User x = store.findUser(r.p("email"));
        return x != null ? x : store.findUser(r.p("mobile"));
    }

    private JsonObject activate(StubServer.Req r, User me) {
        User u = accountOf(r, me);
        if (u == null) {
            return noSession();
        }
        // With no stored code, activation fails whatever is sent; the code is compared after
        // trimming.
        if (u.activationCode == null || !u.activationCode.equals(s(r.p("activationcode")).trim())) {
            return err("461", "The activation code is not correct.", "رمز التفعيل غير صحيح.");
        }
        u.activated = 1;
        return ok();
    }

    private JsonObject sendActivation(StubServer.Req r, User me) {
        User u = accountOf(r, me);
        if (u == null) {
            return noSession();
        }
        // Each contact field changes only when a usable value is sent; the code gets a "+" when it
        // lacks one.
        if (r.p("mobile") != null && !r.p("mobile").trim().isEmpty()) {
            u.mobile = r.p("mobile").trim();
        }
        if (r.p("code") != null && !r.p("code").trim().isEmpty()) {
            u.code = r.p("code").trim().startsWith("+") ? r.p("code").trim() : "+" + r.p("code").trim();
        }
        if (r.p("email") != null && r.p("email").contains("@")) {
            u.email = r.p("email").trim();
        }
        // A new code replaces the old one, so only the latest code sent can activate.
        u.activationCode = String.format("%04d", random.nextInt(10000));
        store.send("activation", u.code + u.mobile, "activation code " + u.activationCode);
        // A caller without a session gets a null authToken, so this call signs nobody in.
        return accountReply(u, me == null ? null : r.p("authtoken"), store.now());
    }

    private JsonObject forgotPassword(StubServer.Req r) {
        User u = store.findUser(r.p("email"));
        if (u == null) {
            return err("462", "No account was found for this username or e-mail.",
                    "لا يوجد حساب بهذا الاسم أو البريد الإلكتروني.");
        }
        // The link holds the user id and goes to the account's stored e-mail, not to the value
        // sent.
        store.send("forgotpassword", u.email, "password reset link " + store.host + "page/reset/" + u.id);
        return ok();
    }

    private JsonObject myAccount(User u, long now) {
        JsonObject o = ok();
        o.add("Profile", profile(u));
        o.add("Contacts", contacts(u));
        // Counts open watched items per type, in first-seen order.
        Map<Integer, Integer> byType = new LinkedHashMap<>();
        for (Item it : watched(u, now)) {
            byType.merge(it.type, 1, Integer::sum);
        }
        JsonArray w = new JsonArray();
        for (Map.Entry<Integer, Integer> x : byType.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("type", x.getKey());
            t.addProperty("count", x.getValue());
            w.add(t);
        }
        o.add("Watching", w);
        counters(o, u, now);
        return o;
    }

    /** MyAccountVO "Contacts": the primary mobile / e-mail first, then the additional ones. */
    private JsonObject contacts(User u) {
        // The primary contact is built from the user's own fields and always comes first; the
        // extras follow in stored order.
        JsonArray mobiles = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("code", u.code);
        m.addProperty("mobile", u.mobile);
        m.addProperty("primary", 1);
        m.addProperty("enabled", u.smsEnabled);
        mobiles.add(m);
        u.extraMobiles.forEach(mobiles::add);
        JsonArray emails = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("email", u.email);
        e.addProperty("primary", 1);
        e.addProperty("enabled", u.emailEnabled);
        emails.add(e);
        u.extraEmails.forEach(emails::add);
        JsonObject contacts = new JsonObject();
        contacts.add("Mobiles", mobiles);
        contacts.add("Emails", emails);
        return contacts;
    }

    private JsonObject communications(User u) {
        JsonObject o = ok();
        o.add("Profile", profile(u));
        o.add("Contacts", contacts(u));
        o.addProperty("lang", u.lang);
        return o;
    }

    /** One change: a contact (type sms|email, contact, code, primary, enabled; unknown ones are added) or lang. */
    private JsonObject communicationsUpdate(StubServer.Req r, User u) {
        // A lang without a type is a language change, and only "en" and "ar" are accepted; any
        // type makes the request a contact change.
        if (r.p("lang") != null && r.p("type") == null) {
            if (!r.p("lang").equals("en") && !r.p("lang").equals("ar")) {
                return err("466", "Unknown language.", "لغة غير معروفة.");
            }
            u.lang = r.p("lang");
            return ok();
        }
        String type = s(r.p("type"));
        String contact = s(r.p("contact")).trim();
        boolean sms = type.equalsIgnoreCase("sms");
        // type must be sms or email, case ignored; an e-mail contact must contain "@".
        if ((!sms && !type.equalsIgnoreCase("email")) || contact.isEmpty() || (!sms && !contact.contains("@"))) {
            return err("466", "Please enter a valid contact.", "يرجى إدخال وسيلة اتصال صحيحة.");
        }
        int enabled = "0".equals(r.p("enabled")) ? 0 : 1;
        boolean primary = "1".equals(r.p("primary"));
        String code = s(r.p("code")).trim();
        // A mobile code without "+" gets one, as validate does.
        if (sms && !code.isEmpty() && !code.startsWith("+")) {
            code = "+" + code;
        }
        List<JsonObject> extras = sms ? u.extraMobiles : u.extraEmails;
        String key = sms ? "mobile" : "email";
        // The contact is either the primary, one of the extras (matched ignoring case, the last
        // match wins), or new.
        boolean isPrimary = contact.equalsIgnoreCase(sms ? u.mobile : u.email);
        JsonObject extra = null;
        for (JsonObject x : extras) {
            if (contact.equalsIgnoreCase(x.get(key).getAsString())) {
                extra = x;
            }
        }
        // An unknown contact is first added as a non-primary extra, so the steps below can treat
        // it like a known one; its code falls back to the user's.
        if (!isPrimary && extra == null) {
            extra = new JsonObject();
            if (sms) {
                extra.addProperty("code", code.isEmpty() ? u.code : code);
            }
            extra.addProperty(key, contact);
            extra.addProperty("primary", 0);
            extras.add(extra);
        }
        // With primary mobile A and extras [B], contact B with primary=1 leaves extras [A], makes
        // B the primary and takes B's stored code.
        if (!isPrimary && primary) {
            // the old primary becomes an additional contact
            JsonObject old = new JsonObject();
            if (sms) {
                old.addProperty("code", u.code);
            }
            old.addProperty(key, sms ? u.mobile : u.email);
            old.addProperty("primary", 0);
            old.addProperty("enabled", sms ? u.smsEnabled : u.emailEnabled);
            extras.remove(extra);
            extras.add(0, old);
            if (sms) {
                u.mobile = contact;
                u.code = extra.has("code") ? extra.get("code").getAsString() : u.code;
            } else {
                u.email = contact;
            }
            isPrimary = true;
        }
        // enabled goes to the user's own flag for the primary and to the extra's entry otherwise;
        // it is 1 unless "0" is sent.
        if (isPrimary) {
            if (sms) {
                u.smsEnabled = enabled;
            } else {
                u.emailEnabled = enabled;
            }
        } else {
            extra.addProperty("enabled", enabled);
        }
        return ok();
    }

    /** Multipart (bank transfer receipt); kept for the deposits team, the deposit is credited once checked. */
    private Object uploadReceipt(StubServer.Req r, User u) {
        // The first uploaded file is stored under a new name and announced to the deposits team;
        // no deposit changes here.
        if (r.files.isEmpty()) {
            return err("467", "Please attach the receipt.", "يرجى إرفاق الإيصال.");
        }
        int id = store.newId();
        store.files.put("receipt" + id + ".jpg", r.files.values().iterator().next());
        store.send("receipt", "deposits", "receipt " + id + " from " + u.username + " auctiontype=" + s(r.p("auctiontype"))
                + " deposittype=" + s(r.p("deposittype")) + " amount=" + s(r.p("amount")) + " " + store.host + "files/receipt"
                + id + ".jpg");
        // The reply is the new id as plain text, not a JSON object.
        return String.valueOf(id);
    }

    /** Won auction items not paid yet, by category; each opens this server's checkout page for that type. */
    private JsonObject checkout(User u, String token, long now) {
        // Groups unpaid wins by type in first-seen order. Each entry's web URL carries the type,
        // the caller's token and the two callback names, with a language suffix added.
        Map<Integer, Integer> byType = new LinkedHashMap<>();
        for (Item it : store.unpaidWins(u, now)) {
            byType.merge(it.type, 1, Integer::sum);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Integer> x : byType.entrySet()) {
            Category c = store.category(x.getKey());
            JsonObject online = new JsonObject();
            online.addProperty("count", x.getValue());
            online.addProperty("TitlePhraseKey", c.titlephraseKey);
            online.addProperty("CheckOutIconURL", store.host + "img/icons/" + c.icon + ".png");
            String url = store.host + "pay/checkout?type=" + c.type + "&authtoken=" + token
                    + "&callback=eaandroidcallback&callbackfailure=eaandroidcallbackFailure";
            online.addProperty("CheckOutWebURLEn", url + "&lang=en");
            online.addProperty("CheckOutWebURLAr", url + "&lang=ar");
            JsonObject e = new JsonObject();
            e.addProperty("type", c.type);
            e.add("Online", online);
            a.add(e);
        }
        JsonObject o = ok();
        o.add("MyCheckOut", a);
        return o;
    }

    private JsonObject updateProfile(StubServer.Req r, User u) {
        // Code, mobile and e-mail may each be comma lists: the first entry is the primary, the
        // rest are extras. The -1 keeps empty entries, so indexes stay aligned. Mobile "A,,C" with
        // code "+1,+2,+3" gives primary A and one extra C with code "+3".
        String[] codes = s(r.p("code")).split(",", -1);
        String[] mobiles = s(r.p("mobile")).split(",", -1);
        String[] emails = s(r.p("email")).split(",", -1);
        // A name that is sent but blank is refused; an absent name leaves the name as it is.
        if (r.p("name") != null && r.p("name").trim().isEmpty()) {
            return err("466", "Please enter your name.", "يرجى إدخال الاسم.");
        }
        // A blank first e-mail keeps the current one; a taken one is refused before anything below
        // changes.
        if (!emails[0].trim().isEmpty()) {
            User other = store.findUser(emails[0].trim());
            if (other != null && other != u) {
                return err("459", "This e-mail is already registered.", "البريد الإلكتروني مسجل من قبل.");
            }
            u.email = emails[0].trim();
        }
        if (!mobiles[0].trim().isEmpty()) {
            u.mobile = mobiles[0].trim();
            u.code = codes[0].trim().isEmpty() ? u.code : codes[0].trim();
        }
        // Extras are replaced only when the parameter is sent, so sending just the primary clears
        // the extra mobiles.
        if (r.p("mobile") != null) {
            u.extraMobiles.clear();
            for (int i = 1; i < mobiles.length; i++) {
                if (mobiles[i].trim().isEmpty()) {
                    continue;
                }
                JsonObject m = new JsonObject();
                // When codes is shorter than mobiles, the extra gets the primary's code.
                m.addProperty("code", i < codes.length ? codes[i].trim() : u.code);
                m.addProperty("mobile", mobiles[i].trim());
                m.addProperty("primary", 0);
                m.addProperty("enabled", 1);
                u.extraMobiles.add(m);
            }
        }
        if (r.p("email") != null) {
            u.extraEmails.clear();
            for (int i = 1; i < emails.length; i++) {
                if (emails[i].trim().isEmpty()) {
                    continue;
                }
                JsonObject e = new JsonObject();
                e.addProperty("email", emails[i].trim());
                e.addProperty("primary", 0);
                e.addProperty("enabled", 1);
                u.extraEmails.add(e);
            }
        }
        if (r.p("name") != null) u.name = r.p("name").trim();
        if (r.p("nationality") != null) u.nationality = r.p("nationality");
        if (r.p("country") != null) u.country = r.p("country");
        if (r.p("city") != null) u.city = r.p("city");
        if (r.p("address") != null) u.address = r.p("address");
        if (r.p("pobox") != null) u.pobox = r.p("pobox");
        return ok();
    }

    /**
     * A null object, an absent key and a JSON null all give "".
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Every field is always sent, "" where unset, and the links go through store.local.
     */
    private JsonObject trafficInfo(User u) {
        JsonObject t = u.traffic == null ? new JsonObject() : u.traffic;
        JsonObject traffic = new JsonObject();
        traffic.addProperty("nameOnCertificate", str(t, "nameOnCertificate"));
        JsonObject file = new JsonObject();
        file.addProperty("unifiedNumber", str(t, "unifiedNumber"));
        file.addProperty("unifiedLink", store.local(str(t, "unifiedLink")));
        traffic.add("TrafficFile", file);
        JsonObject lic = new JsonObject();
        lic.addProperty("licenseNumber", str(t, "licenseNumber"));
        lic.addProperty("issueState", str(t, "issueState"));
        lic.addProperty("licenseLink", store.local(str(t, "licenseLink")));
        traffic.add("DriverLicense", lic);
        JsonObject plate = new JsonObject();
        plate.addProperty("plateNumber", str(t, "plateNumber"));
        plate.addProperty("plateState", str(t, "plateState"));
        plate.addProperty("plateCode", str(t, "plateCode"));
        plate.addProperty("plateLink", store.local(str(t, "plateLink")));
        traffic.add("VehiclePlate", plate);
        JsonObject o = ok();
        o.add("Traffic", traffic);
        return o;
    }

    private JsonObject trafficUpdate(StubServer.Req r, User u) {
        if (u.traffic == null) {
            u.traffic = new JsonObject();
        }
        // Maps lowercase request names to the stored keys; only the fields sent are changed.
        String[][] keys = {{"nameoncertificate", "nameOnCertificate"}, {"unifiednumber", "unifiedNumber"},
                {"platenumber", "plateNumber"}, {"platestate", "plateState"}, {"platecode", "plateCode"},
                {"licensenumber", "licenseNumber"}, {"issuestate", "issueState"}};
        boolean any = false;
        for (String[] k : keys) {
            if (r.p(k[0]) != null) {
                u.traffic.addProperty(k[1], r.p(k[0]).trim());
                any = true;
            }
        }
        // At least one field must be sent.
        if (!any) {
            return err("466", "Please fill in the traffic file details.", "يرجى تعبئة بيانات الملف المروري.");
        }
        if (r.p("platenumber") != null) {
            // The plate picture link is derived from the plate number in the "{host}" form, which
            // trafficInfo passes through store.local.
            u.traffic.addProperty("plateLink", "{host}img/plates/" + r.p("platenumber").trim() + ".png");
        }
        return ok();
    }

    private JsonObject documents(User u, long now) {
        JsonObject o = ok();
        JsonArray a = new JsonArray();
        for (JsonObject d : u.documents) {
            a.add(store.local(d));
        }
        o.add("Documents", a);
        counters(o, u, now);
        return o;
    }

    private JsonObject documentUpload(StubServer.Req r, User u, boolean add) {
        // The file comes from the field that DOC_KEY names, default "documentfile", or else from
        // any uploaded file.
        String key = r.p("DOC_KEY") == null ? "documentfile" : r.p("DOC_KEY");
        byte[] file = r.files.get(key);
        if (file == null && !r.files.isEmpty()) {
            file = r.files.values().iterator().next();
        }
        JsonObject doc;
        // Adding needs a file and gets a new id, with document type 5 by default. Updating looks
        // the id up among this user's documents only.
        if (add) {
            if (file == null) {
                return err("467", "Please attach the document image.", "يرجى إرفاق صورة المستند.");
            }
            doc = new JsonObject();
            doc.addProperty("documentId", store.newId());
            doc.addProperty("documentType", (int) num(s(r.p("documenttype")), 5));
            u.documents.add(doc);
        } else {
            doc = Store.byId(u.documents, "documentId", (int) num(r.p("documentid"), -1));
            if (doc == null) {
                return err("404", "The document was not found.", "المستند غير موجود.");
            }
        }
        if (r.p("documentnumber") != null) doc.addProperty("documentNumber", r.p("documentnumber"));
        if (r.p("documentissuer") != null) doc.addProperty("documentIssuer", r.p("documentissuer"));
        // Each new file gets a new name, and the earlier file stays in store.files. Without a
        // file, an existing link is kept and a new document gets "".
        if (file != null) {
            String name = "doc" + doc.get("documentId").getAsInt() + "-" + store.newId() + ".jpg";
            store.files.put(name, file);
            doc.addProperty("documentLink", "{host}files/" + name);
        } else if (!doc.has("documentLink")) {
            doc.addProperty("documentLink", "");
        }
        // ImageUploadTask hands a non-numeric body to the screen as is; UploadNewDocumentFragment
        // reads it as ImageUploadVO {url, documentId}.
        JsonObject o = ok();
        o.addProperty("documentId", doc.get("documentId").getAsInt());
        o.addProperty("url", store.local(doc.get("documentLink").getAsString()));
        return o;
    }

    private JsonObject wishList(User u) {
        JsonObject o = ok();
        Map<Integer, String> keys = wishKeys();
        // All six arrays are sent, empty ones included, so each key is always present.
        for (String k : keys.values()) {
            o.add(k, new JsonArray());
        }
        for (JsonObject w : u.wishes) {
            int type = w.get("auctionType").getAsInt();
            JsonObject e = new JsonObject();
            // Type 3 entries are mobiles; every other type is a plate list with empty code and
            // type 0.
            if (type == 3) {
                e.addProperty("mobileId", w.get("id").getAsInt());
                e.addProperty("mobileNumber", w.get("number").getAsString());
            } else {
                e.addProperty("plateId", w.get("id").getAsInt());
                e.addProperty("plateNumber", w.get("number").getAsString());
                e.addProperty("plateCode", "");
                e.addProperty("plateType", 0);
            }
            // keys.get(type) always finds an array, because wishAdd only stores types that
            // wishKeys lists.
            o.getAsJsonArray(keys.get(type)).add(e);
        }
        // One cap, wishMax, applies to every list.
        int max = store.cfgInt("wishMax", 5);
        o.addProperty("adPlatesMaxRequest", max);
        o.addProperty("uqPlatesMaxRequest", max);
        o.addProperty("mobileMaxRequest", max);
        o.addProperty("fujPlatesMaxRequest", max);
        o.addProperty("rakPlatesMaxRequest", max);
        o.addProperty("shjPlatesMaxRequest", max);
        o.addProperty("sharingMsgEn", "I am looking for this number on Arabian Auction");
        o.addProperty("sharingMsgAr", "أبحث عن هذا الرقم على المزادات العربية");
        return o;
    }

    private static Map<Integer, String> wishKeys() {
        // Maps each auction type to its reply key; the same map is the set of types wishAdd
        // accepts.
        Map<Integer, String> m = new LinkedHashMap<>();
        m.put(1, "ADPlates");
        m.put(7, "UQPlates");
        m.put(12, "FujPlates");
        m.put(15, "RAKPlates");
        m.put(21, "ShjPlates");
        m.put(3, "Mobiles");
        return m;
    }

    private JsonObject wishAdd(StubServer.Req r, User u) {
        int type = (int) num(r.p("auctiontype"), -1);
        String number = s(r.p("number")).trim();
        // The number must be letters and digits only.
        if (!wishKeys().containsKey(type) || number.isEmpty() || !number.matches("[0-9A-Za-z]+")) {
            return err("468", "Please enter a valid number.", "يرجى إدخال رقم صحيح.");
        }
        int count = 0;
        // Duplicates are found ignoring case within the same type. The cap counts per type, so
        // five entries of type 1 block a sixth of type 1 but not one of type 3.
        for (JsonObject w : u.wishes) {
            if (w.get("auctionType").getAsInt() == type) {
                count++;
                if (w.get("number").getAsString().equalsIgnoreCase(number)) {
                    return err("469", "This number is already in your wish list.", "هذا الرقم موجود في قائمة رغباتك.");
                }
            }
        }
        if (count >= store.cfgInt("wishMax", 5)) {
            return err("469", "You have reached the maximum number of requests.", "لقد وصلت إلى الحد الأقصى للطلبات.");
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", store.newId());
        w.addProperty("auctionType", type);
        w.addProperty("number", number);
        u.wishes.add(w);
        return ok();
    }

    private Message message(User u, String id) {
        // Only the caller's own messages match; an unparsable id becomes -1.
        int n = (int) num(s(id), -1);
        for (Message m : store.messages) {
            if (m.userId == u.id && m.id == n) {
                return m;
            }
        }
        return null;
    }

    private JsonObject inbox(User u) {
        JsonArray a = new JsonArray();
        int fresh = 0, read = 0, archived = 0;
        // Walking store.messages from its end lists the newest first; all messages go on one page.
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Message m = store.messages.get(i);
            if (m.userId != u.id) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("id", m.id);
            j.addProperty("status", m.status);
            j.addProperty("senderTitleEn", m.senderTitleEn);
            j.addProperty("senderTitleAr", m.senderTitleAr);
            j.addProperty("subject", m.subject);
            // the thread: the message, then the user's replies in the order sent
            StringBuilder body = new StringBuilder(m.body);
            for (String reply : m.replies) {
                body.append("\\n\\nYour reply: ").append(reply);
            }
            j.addProperty("body", body.toString());
            j.addProperty("sentDate", m.sentDate);
            a.add(j);
            if (m.status == 0) fresh++;
            else if (m.status == 1) read++;
            else archived++;
        }
        JsonObject o = ok();
        o.add("messages", a);
        o.addProperty("totalMSG", a.size());
        o.addProperty("newMSG", fresh);
        o.addProperty("readMSG", read);
        o.addProperty("archvicedMSG ", archived);
        o.addProperty("page", 1);
        o.addProperty("totalPage", 1);
        // itemPerPage is at least 1, even for an empty inbox.
        o.addProperty("itemPerPage", Math.max(1, a.size()));
        return o;
    }

    // ---- buy now / cart / purchases ----------------------------------------------------------

    private JsonObject book(StubServer.Req r, User u, Category c, long now) {
        Item it = store.items.get((int) num(r.p("plateid"), -1));
        // Only an unsold item of this very buy-now category can be booked.
        if (it == null || it.type != c.type || !"buynow".equals(c.nature) || it.sold) {
            return err("472", "This item is no longer available.", "هذا العنصر لم يعد متاحا.");
        }
        if (it.cartHolder != null && it.cartHolder != u.id) {
            return err("473", "This item is reserved by another bidder.", "هذا العنصر محجوز لمزايد آخر.");
        }
        // A repeat booking by the holder succeeds without extending the hold. A cartMinutes of 15
        // holds the item for 900000 ms; the L keeps the product in long arithmetic.
        if (it.cartHolder == null) {
            it.cartHolder = u.id;
            it.cartUntil = now + store.cartMinutes() * 60000L;
            it.modifiedAt = now;
        }
        return ok();
    }

    private JsonObject cartRemove(StubServer.Req r, User u, long now) {
        // The id is read from "PlateId", spelled differently from book's "plateid".
        Item it = store.items.get((int) num(s(r.p("PlateId")), -1));
        if (it == null || it.cartHolder == null || it.cartHolder != u.id) {
            return err("474", "This item is not in your cart.", "هذا العنصر ليس في سلتك.");
        }
        it.cartHolder = null;
        it.modifiedAt = now;
        return ok();
    }


    /**
     * Renames the stored owner keys to OID, Name and TrafficFileNumber; null in gives null out.
     */
    private JsonObject plateOwner(JsonObject owner) {
        if (owner == null) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.addProperty("OID", owner.get("id").getAsInt());
        p.addProperty("Name", owner.get("name").getAsString());
        p.addProperty("TrafficFileNumber", owner.get("trafficno").getAsString());
        return p;
    }

    /** account/mycart (MyCartListingModel) and account/getordersummary (+ Address, PlateOwner, Fees). */
    private JsonObject cart(User u, String token, long now, boolean summary) {
        List<Item> cart = store.cartOf(u, now);
        JsonArray plates = new JsonArray();
        long total = 0;
        for (Item it : cart) {
            plates.add(itemJson(it, u, now, null));
            // totalamount sums the start prices, the fixed buy-now prices that auctionInfo shows.
            total += it.startPrice;
        }
        JsonObject o = ok();
        o.addProperty("count", cart.size());
        o.addProperty("MyCartExpiry", cartExpiry(cart, now));
        o.addProperty("totalamount", total);
        o.addProperty("downpayment", 0);
        o.addProperty("OwnerCount", u.owners.size());
        o.addProperty("DeliveryAddressCount", u.addresses.size());
        JsonObject p = new JsonObject();
        p.add("BhrPlates", plates);
        o.add("Plates", p);
        o.add("DeliveryMethods", store.deliveryMethods());
        // The {0} placeholders are sent as they are.
        String url = store.host + "pay/checkout?authtoken=" + token
                + "&amount={0}&callback={0}&callbackfailure={0}&dmethodid={0}";
        o.addProperty("PaymentURLEn", url + "&lang=en");
        o.addProperty("PaymentURLAr", url + "&lang=ar");
        o.addProperty("ShowDeliveryFee", "1");
        // The summary adds the chosen address and owner when they exist, and the fees for the
        // number of items in the cart.
        if (summary) {
            JsonObject address = store.address(u, u.orderAddressId);
            if (address != null) {
                o.add("Address", address);
            }
            JsonObject owner = plateOwner(store.owner(u, u.orderOwnerId));
            if (owner != null) {
                o.add("PlateOwner", owner);
            }
            o.add("Fees", fees(cart.size()));
        }
        return o;
    }

    /** Id "1" is the courier fee (FeesItems.isCourierFee). */
    private JsonArray fees(int plates) {
        // Courier cost is store.deliveryCost("2"); the transfer fee is per item, so 3 plates at
        // the default 100 give 300.0.
        return fees(store.deliveryCost("2"), store.cfgInt("transferFee", 100) * (double) plates);
    }

    private JsonArray fees(double courier, double transfer) {
        JsonArray a = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("Id", "1");
        c.addProperty("HeadingEn", "Courier delivery");
        c.addProperty("HeadingAr", "التوصيل بالبريد السريع");
        c.addProperty("Amount", courier);
        c.addProperty("Cost", courier);
        a.add(c);
        JsonObject t = new JsonObject();
        t.addProperty("Id", "2");
        t.addProperty("HeadingEn", "Ownership transfer fee");
        t.addProperty("HeadingAr", "رسوم نقل الملكية");
        t.addProperty("Amount", transfer);
        t.addProperty("Cost", transfer);
        a.add(t);
        return a;
    }

    private Purchase purchase(User u, String invoice) {
        // Only the caller's own purchases match the invoice number.
        int id = (int) num(s(invoice), -1);
        for (Purchase p : store.purchases) {
            if (p.id == id && p.userId == u.id) {
                return p;
            }
        }
        return null;
    }

    private static String[] status(int type) {
        // Status types 3 and 2 have their own names; any other value shows as paid.
        switch (type) {
            case 3: return new String[]{"Delivered", "تم التوصيل", "#2E7D32"};
            case 2: return new String[]{"Shipped", "تم الشحن", "#F9A825"};
            default: return new String[]{"Paid", "مدفوع", "#1565C0"};
        }
    }

    private JsonObject purchases(User u) {
        JsonArray a = new JsonArray();
        // Walking from the end lists the newest purchase first.
        for (int i = store.purchases.size() - 1; i >= 0; i--) {
            Purchase p = store.purchases.get(i);
            if (p.userId != u.id) {
                continue;
            }
            String[] st = status(p.statusType);
            JsonObject j = new JsonObject();
            j.addProperty("id", p.id);
            j.addProperty("PaymentDate", p.paymentDate);
            double total = purchaseTotal(p);
            j.addProperty("totalamount", total);
            j.addProperty("PaidAmount", total);
            j.addProperty("StatusEn", st[0]);
            j.addProperty("StatusAr", st[1]);
            j.addProperty("StatusType", p.statusType);
            j.addProperty("StatusColor", st[2]);
            j.addProperty("ExpectedDeliveryDate", s(p.expectedDeliveryDate));
            j.addProperty("DeliveryDate", s(p.deliveryDate));
            j.addProperty("ShipmentURL", shipmentUrl(p));
            j.add("PurchaseDetails", purchaseLines(u, p));
            a.add(j);
        }
        JsonObject o = ok();
        o.add("Purchases", a);
        return o;
    }

    private static double purchaseTotal(Purchase p) {
        // Amounts of 5000 and 3000 with delivery 50 and fees 200 give 8250.
        double total = p.deliveryCost + p.fees;
        for (long amount : p.amounts) {
            total += amount;
        }
        return total;
    }

    private String shipmentUrl(Purchase p) {
        return p.shipmentNumber == null ? "" : store.host + "page/track?no=" + p.shipmentNumber;
    }

    private JsonArray purchaseLines(User u, Purchase p) {
        JsonArray a = new JsonArray();
        JsonObject owner = store.owner(u, p.ownerId);
        JsonObject address = store.address(u, p.addressId);
        // itemIds and amounts are parallel lists and are read at the same index.
        for (int i = 0; i < p.itemIds.size(); i++) {
            Item it = store.items.get(p.itemIds.get(i));
            Category c = it == null ? null : store.category(it.type);
            JsonObject d = new JsonObject();
            d.addProperty("InvoiceId", String.valueOf(p.id));
            d.addProperty("OwnerID", owner == null ? "" : owner.get("id").getAsString());
            d.addProperty("OwnerName", owner == null ? "" : owner.get("name").getAsString());
            d.add("Owner", plateOwner(owner));
            d.addProperty("deliveryMethodId", s(p.deliveryMethodId));
            d.addProperty("AuctionTypeID", it == null ? "" : String.valueOf(it.type));
            // PurchasesDetails.isPlateType: the plate and owner views are for "BHR_BUYNOW" lines
            d.addProperty("AuctionTypeName", it == null ? "" : c != null && c.template == 11 ? it.titleEn : "BHR_BUYNOW");
            d.addProperty("itemId", String.valueOf(p.itemIds.get(i)));
            d.addProperty("Amount", (double) p.amounts.get(i));
            d.addProperty("AddressID", p.addressId == null ? "" : String.valueOf(p.addressId));
            d.addProperty("AddressTitleEn", address == null ? "" : str(address, "title"));
            d.addProperty("AddressTitleAr", address == null ? "" : str(address, "title"));
            // Mobile lines get mobileNumber and categoryId; other found items get the plate fields
            // in both spellings.
            if (it != null && c != null && c.template == 11) {
                d.addProperty("mobileNumber", str(it.data, "mobileNumber"));
                d.addProperty("categoryId", it.data.has("categoryId") ? it.data.get("categoryId").getAsInt() : 0);
            } else if (it != null) {
                for (String k : new String[]{"plateNumber", "plateCode", "cdnSuffixShortPlate", "cdnSuffixLongPlate"}) {
                    d.addProperty(k, str(it.data, k));
                }
                d.addProperty("PlateNumber", str(it.data, "plateNumber"));
                d.addProperty("PlateCode", str(it.data, "plateCode"));
            }
            a.add(d);
        }
        return a;
    }

    private JsonObject purchaseDetails(StubServer.Req r, User u) {
        Purchase p = purchase(u, r.p("invoiceID"));
        if (p == null) {
            return err("404", "The purchase was not found.", "عملية الشراء غير موجودة.");
        }
        // Total is the sum of the line amounts alone: 8250 − 50 delivery − 200 fees gives 8000.
        JsonObject o = ok();
        // the screen shows Total plus the Fees lines
        o.addProperty("Total", purchaseTotal(p) - p.deliveryCost - p.fees);
        o.addProperty("DeliveryCharges", p.deliveryCost);
        o.addProperty("deliveryMethodId", s(p.deliveryMethodId));
        o.addProperty("ShipmentNumber", s(p.shipmentNumber));
        o.addProperty("ShipmentURL", shipmentUrl(p));
        o.addProperty("StatusType", p.statusType);
        JsonObject address = store.address(u, p.addressId);
        if (address != null) {
            o.add("Address", address);
        }
        JsonObject owner = plateOwner(store.owner(u, p.ownerId));
        if (owner != null) {
            o.add("Owner", owner);
        }
        o.add("PurchasesDetails", purchaseLines(u, p));
        o.add("Fees", fees(p.deliveryCost, p.fees));
        return o;
    }

    private JsonObject selectAddress(StubServer.Req r, User u) {
        Integer id = (int) num(s(r.p("addressid")), -1);
        if (store.address(u, id) == null) {
            return err("404", "The address was not found.", "العنوان غير موجود.");
        }
        String method = r.p("deliverymethodid");
        // With no method sent, "2" is chosen when the id is among the user's addresses, and "1"
        // otherwise.
        if (method == null) {
            method = Store.byId(u.addresses, "addressID", id) != null ? "2" : "1";
        }
        // invoiceId is read in either spelling. With one, that purchase is changed; without one,
        // the pending order's choice is.
        String invoice = r.p("invoiceId") != null ? r.p("invoiceId") : r.p("invoiceid");
        if (invoice != null && !invoice.isEmpty()) {
            Purchase p = purchase(u, invoice);
            if (p == null) {
                return err("404", "The purchase was not found.", "عملية الشراء غير موجودة.");
            }
            p.addressId = id;
            p.deliveryMethodId = method;
        } else {
            u.orderAddressId = id;
            u.orderDeliveryMethodId = method;
        }
        return ok();
    }

    private JsonObject saveAddress(StubServer.Req r, User u, boolean update) {
        JsonObject a;
        if (update) {
            a = Store.byId(u.addresses, "addressID", (int) num(s(r.p("addressID")), -1));
            if (a == null) {
                return err("404", "The address was not found.", "العنوان غير موجود.");
            }
        } else {
            a = new JsonObject();
        }
        String title = r.p("addressTitle") != null ? r.p("addressTitle") : r.p("sTitle");
        // Checked before an add stores anything, so a refused add leaves no entry, and a refused
        // update changes nothing.
        if (s(title).trim().isEmpty() || s(r.p("city")).trim().isEmpty()) {
            return err("466", "Please fill in the address title and city.", "يرجى تعبئة عنوان التوصيل والمدينة.");
        }
        if (!update) {
            a.addProperty("addressID", store.newId());
            u.addresses.add(a);
        }
        a.addProperty("title", title.trim());
        // The request's "mobile" is stored as "phone"; absent fields are stored as "".
        String[][] keys = {{"city", "city"}, {"area", "area"}, {"street", "street"}, {"building", "building"},
                {"floor", "floor"}, {"note", "note"}, {"code", "code"}, {"mobile", "phone"}};
        for (String[] k : keys) {
            a.addProperty(k[1], s(r.p(k[0])));
        }
        return ok();
    }

    private JsonObject owners(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject o : u.owners) {
            JsonObject j = new JsonObject();
            j.addProperty("id", o.get("id").getAsInt());
            j.addProperty("name", o.get("name").getAsString());
            j.addProperty("trafficno", o.get("trafficno").getAsString());
            // selected marks the owner chosen for the pending order.
            j.addProperty("selected", u.orderOwnerId != null && u.orderOwnerId == o.get("id").getAsInt() ? 1 : 0);
            a.add(j);
        }
        JsonObject o = ok();
        o.addProperty("totalNumberOfItems", a.size());
        o.add("owners", a);
        return o;
    }

    private JsonObject selectOwner(StubServer.Req r, User u) {
        int id = (int) num(s(r.p("oid")), -1);
        if (store.owner(u, id) == null) {
            return err("404", "The owner was not found.", "المالك غير موجود.");
        }
        // Works like selectAddress, but only the "invoiceId" spelling is read.
        String invoice = s(r.p("invoiceId"));
        if (!invoice.isEmpty()) {
            Purchase p = purchase(u, invoice);
            if (p == null) {
                return err("404", "The purchase was not found.", "عملية الشراء غير موجودة.");
            }
            p.ownerId = id;
        } else {
            u.orderOwnerId = id;
        }
        return ok();
    }

    /** Multipart; ImageUploadTask counts an int reply above 0 as done. */
    private Object addOwner(StubServer.Req r, User u) {
        String name = s(r.p("name")).trim();
        String trafficNo = s(r.p("trafficno")).trim();
        if (name.isEmpty() || trafficNo.isEmpty()) {
            return err("466", "Please enter the owner's name and traffic file number.",
                    "يرجى إدخال اسم المالك ورقم الملف المروري.");
        }
        // The first attached file, if any, becomes the owner's picture; the reply is the new id as
        // plain text.
        JsonObject o = new JsonObject();
        int id = store.newId();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("trafficno", trafficNo);
        if (!r.files.isEmpty()) {
            String file = "owner" + id + ".jpg";
            store.files.put(file, r.files.values().iterator().next());
            o.addProperty("file", "{host}files/" + file);
        }
        u.owners.add(o);
        return String.valueOf(id);
    }

    // ---- deposits / refunds ------------------------------------------------------------------

    private JsonObject deposits(User u, long now) {
        JsonObject o = ok();
        o.add("DepositLimit", depositLimits(u, now));
        o.addProperty("IncludePropertyLimit", "1");
        JsonArray plates = new JsonArray(), others = new JsonArray(), property = new JsonArray();
        // Splits the caller's deposits by group: 1 goes to AdPlates, 9 to DubaiProperty and any
        // other group to CarsUaq.
        for (Deposit d : store.deposits) {
            if (d.userId != u.id) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("depositId", d.depositId);
            j.addProperty("amount", d.amount);
            j.addProperty("refundStatus", d.refundStatus);
            j.addProperty("dateIn", d.dateIn);
            j.addProperty("depositType", d.depositType);
            j.addProperty("receiptNumber", s(d.receiptNumber));
            j.addProperty("chequeAccount", s(d.chequeAccount));
            j.addProperty("chequeNumber", s(d.chequeNumber));
            j.addProperty("chequeDate", s(d.chequeDate));
            j.addProperty("bankName", s(d.bankName));
            j.addProperty("bankBranch", s(d.bankBranch));
            (d.type == 1 ? plates : d.type == 9 ? property : others).add(j);
        }
        o.add("AdPlates", plates);
        o.add("CarsUaq", others);
        o.add("DubaiProperty", property);
        counters(o, u, now);
        return o;
    }

    private JsonObject requestRefund(StubServer.Req r, User u, long now) {
        int id = (int) num(s(r.p("depositid")), -1);
        long amount = num(s(r.p("amount")), -1);
        Deposit d = null;
        // Only the caller's deposits match, and the last match wins.
        for (Deposit x : store.deposits) {
            if (x.depositId == id && x.userId == u.id) {
                d = x;
            }
        }
        // Only deposits with refundStatus 0 can be refunded.
        if (d == null || d.refundStatus != 0) {
            return err("480", "This deposit cannot be refunded.", "لا يمكن استرداد هذا التأمين.");
        }
        // the deposit left must still cover the bids the user leads
        long needed = (store.exposure(u, d.type, -1, now) + store.cfgInt("limitMultiplier", 10) - 1)
                / store.cfgInt("limitMultiplier", 10);
        // needed is the exposure divided by the multiplier, rounded up: an exposure of 25001 with
        // multiplier 10 gives 2501. free is what the group's whole deposit leaves above that, and
        // the amount must also fit this one deposit.
        long free = store.depositOf(u, d.type) - needed;
        if (amount <= 0 || amount > d.amount || amount > free) {
            return err("481", "The refund amount is more than the refundable deposit.",
                    "مبلغ الاسترداد أكبر من التأمين القابل للاسترداد.");
        }
        // Nothing changes yet; the Refund waits under confirmId until confirmRefund.
        Refund f = new Refund();
        f.confirmId = store.newId();
        f.depositId = d.depositId;
        f.userId = u.id;
        f.amount = amount;
        store.refunds.put(f.confirmId, f);
        JsonObject o = ok();
        o.addProperty("confirmId", f.confirmId);
        return o;
    }

    private JsonObject confirmRefund(StubServer.Req r, User u) {
        Refund f = store.refunds.get((int) num(s(r.p("confirmid")), -1));
        if (f == null || f.userId != u.id) {
            return err("480", "This refund request was not found.", "طلب الاسترداد غير موجود.");
        }
        JsonObject o = ok();
        o.addProperty("confirmId", f.confirmId);
        // An already confirmed refund answers ok again and changes nothing.
        if (f.confirmed) {
            return o;
        }
        Deposit d = null;
        for (Deposit x : store.deposits) {
            if (x.depositId == f.depositId) {
                d = x;
            }
        }
        // The deposit is checked again, since it may have changed after the request was made.
        if (d == null || d.refundStatus != 0 || f.amount > d.amount) {
            return err("481", "The refund amount is more than the refundable deposit.",
                    "مبلغ الاسترداد أكبر من التأمين القابل للاسترداد.");
        }
        f.confirmed = true;
        // Refunding 4000 of a 10000 deposit leaves it at 6000 with status 0 and adds a new 4000
        // deposit with status 2; refunding all 10000 only sets status 2.
        if (f.amount == d.amount) {
            d.refundStatus = 2;
        } else {
            d.amount -= f.amount;
            Deposit part = new Deposit();
            part.depositId = store.newId();
            part.userId = u.id;
            part.type = d.type;
            part.amount = f.amount;
            part.depositType = d.depositType;
            part.refundStatus = 2;
            part.dateIn = d.dateIn;
            part.receiptNumber = d.receiptNumber;
            store.deposits.add(part);
        }
        return o;
    }
}
