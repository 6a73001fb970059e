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
    /** As server(), the first start on the given port (0: any free one). */
    public static synchronized StubServer server(int port) {
        try {
            if (server == null) {
                server = StubServer.start(port);
                System.setProperty("ea.baseFeedURL", server.baseUrl());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server();
    }

    /** Stops the stub server: the app's requests then fail to connect. */
    public static synchronized void serverDown() {
        downPort = server.port();
        server.stop();
    }

    private static int downPort;

    /** Starts the stub server again on its port, fresh from its seed. */
    public static synchronized StubServer serverUp() {
        try {
            server = StubServer.start(downPort);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** The dialog showing now, or null. */
    public static android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
    /** The visible views under root with the given id, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root.getId() == id) {
                out.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(all(((ViewGroup) root).getChildAt(i), id));
                }
            }
        }
        return out;
    }
    /** The user's answer to the notification permission the home screen asks for: allowed. */
    public static void allowNotifications() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }
    /**
     * The host's frames: lets the app run and draws its window every 16 ms of app time, so what
     * moves only while drawn (the drawer, scrollers) moves as on a screen.
     */
    public static void frames(Activity activity, int millis) {
        View window = activity.getWindow().getDecorView();
        for (int t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            window.draw(new android.graphics.Canvas());
        }
    }
}
