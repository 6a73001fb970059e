package com.ea.arabianauction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.activity.SplashScreen;
import com.ea.arabianauction.server.EARequestManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the app the way its user does, under Robolectric, against the stub server: one server for
 * the whole run (the app reads its address once), reset to its seed before each test.
 */
public final class AppDriver {
    private static StubServer server;

    private AppDriver() {
    }

    /** The stub server, started on first use; the setting ea.baseFeedURL points the app at it. */
    public static synchronized StubServer server() {
        try {
            if (server == null) {
                server = StubServer.start(0);
                System.setProperty("ea.baseFeedURL", server.baseUrl());
            } else {
                server.reset();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // a new application per test: the request queue, the singletons and the app's static
        // state start again as on a fresh start
        restoreStatics();
        EARequestManager.instance = null;
        installProviders();
        return server;
    }

    /** Classes whose static state lives from one app start to the next in one test JVM. */
    private static final String[] STATEFUL = {
            "com.ea.arabianauction.modal.Consts", "com.ea.arabianauction.util.Util",
            "com.ea.arabianauction.ArabianAuction", "com.ea.arabianauction.manager.SessionManager",
            "com.ea.arabianauction.manager.AuctionsManager", "com.ea.arabianauction.manager.UserProfileManager",
            "com.ea.arabianauction.manager.SharedPrefManager", "com.ea.arabianauction.util.ActivityLifeCycleHandler",
            "com.ea.arabianauction.util.ImageUtil", "com.ea.arabianauction.fragments.SideMenuFragment",
            "com.ea.arabianauction.fragments.HomeFragment", "com.ea.arabianauction.fragments.AuctionListingFragment",
            "com.ea.arabianauction.fragments.AuctionSearchBarFragment", "com.ea.arabianauction.adapter.AuctionListingAdapter",
            "com.ea.arabianauction.activity.PropertyMapActivity", "com.ea.arabianauction.activity.MainActivity",
            "com.ea.arabianauction.activity.DocumentViewActivity"};
    private static java.util.Map<java.lang.reflect.Field, Object> snapshot;

    private static void restoreStatics() {
        try {
            boolean take = snapshot == null;
            if (take) {
                snapshot = new java.util.HashMap<>();
            }
            for (String name : STATEFUL) {
                for (java.lang.reflect.Field f : Class.forName(name).getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!java.lang.reflect.Modifier.isStatic(m) || java.lang.reflect.Modifier.isFinal(m)
                            || android.content.Context.class.isAssignableFrom(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (take) {
                        snapshot.put(f, f.get(null));
                    } else {
                        f.set(null, snapshot.get(f));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Does the host's part that Robolectric leaves out: creates the manifest's content providers. */
    @SuppressWarnings("unchecked")
    private static void installProviders() {
        try {
            android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
            android.content.pm.ProviderInfo[] providers = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo p : providers) {
                Class<? extends android.content.ContentProvider> c =
                        (Class<? extends android.content.ContentProvider>) Class.forName(p.name);
                Robolectric.buildContentProvider(c).create(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the network threads run until the condition holds. */
    public static void runUntil(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + seconds + " s");
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the app settle for a while of app time (animations, timers, replies). */
    public static void settle(int millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the launcher activity with the given intent (or none) and waits for the next screen it opens. */
    public static <T extends Activity> T launch(Intent intent, Class<T> expected) {
        ActivityController<SplashScreen> splash = intent == null
                ? Robolectric.buildActivity(SplashScreen.class).setup()
                : Robolectric.buildActivity(SplashScreen.class, intent).setup();
        return next(splash.get(), expected, 30);
    }

    /** Waits until {@code from} starts an activity, checks its class and creates it with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected, int seconds) {
        final Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, seconds);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("opened " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /**
     * Logs in through the app's own login screen (LoginActivity with LoginFragment and
     * account/login), as a user does, and waits until the screen reports success.
     */
    public static void login(String username, String password) {
        com.ea.arabianauction.activity.LoginActivity login =
                Robolectric.buildActivity(com.ea.arabianauction.activity.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.login_username_et)).setText(username);
        ((android.widget.EditText) login.findViewById(R.id.login_pwdname_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        runUntil(login::isFinishing, 20);
        if (shadowOf(login).getResultCode() != Activity.RESULT_OK) {
            throw new AssertionError("login refused for " + username);
        }
    }

    /** Clicks a view and lets the app handle it. */
    public static void click(View v) {
        if (!v.performClick()) {
            throw new AssertionError("view " + v + " has no click listener");
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static Looper mainLooper() {
        return Looper.getMainLooper();
    }

    /**
     * Loads a web page as the browser would and returns the address the page then sends the
     * browser to (its "next" link or refresh target), or null when it sends it nowhere.
     */
    public static String browse(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            String html = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("id=\"next\" href=\"([^\"]+)\"").matcher(html);
            if (!m.find()) {
                m = java.util.regex.Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;url=([^\"]+)\"").matcher(html);
                if (!m.find()) {
                    return null;
                }
            }
            return m.group(1).replace("&amp;", "&");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Like next, but returns the screen's controller, for a screen the test comes back to
     * (returnTo) after the ones it opens have finished.
     */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected, int seconds) {
        final Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, seconds);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("opened " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    /** The screens above have finished: the host stops this one and brings it back to the front. */
    public static void returnTo(ActivityController<? extends Activity> screen) {
        screen.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the side menu from the action bar, expands a group and taps one of its entries, as a
     * user does, and follows the screen the entry opens.
     */
    public static <T extends Activity> T sideMenu(Activity from, String group, String entry, Class<T> expected) {
        shadowOf(from).clickMenuItem(R.id.action_menu);
        slideDrawer(from);
        android.widget.ExpandableListView menu = from.findViewById(R.id.expandableListView);
        android.widget.ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (!texts(adapter.getGroupView(g, false, null, menu)).contains(group)) {
                continue;
            }
            int flatGroup = menu.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(g));
            menu.performItemClick(adapter.getGroupView(g, false, null, menu), flatGroup, adapter.getGroupId(g));
            settle(300);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, menu);
                if (texts(child).contains(entry)) {
                    int flat = menu.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(g, c));
                    menu.performItemClick(child, flat, adapter.getChildId(g, c));
                    slideDrawer(from);
                    return next(from, expected, 10);
                }
            }
        }
        throw new AssertionError("no side menu entry " + group + " / " + entry);
    }

    /**
     * Lets the side menu drawer slide open or shut (the menu acts when it has shut). Robolectric
     * draws no frames, so the frames' part is done here: the drawer's computeScroll on each 16 ms
     * tick, as a draw pass calls it.
     */
    public static void slideDrawer(Activity a) {
        androidx.drawerlayout.widget.DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }
}
