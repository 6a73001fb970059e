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

    /** The stub server, started on first use; the settings ea.baseFeedURL and ea.plateCdnURL point the app at it. */
    public static synchronized StubServer server() {
        closeAll();
        watchScreens();
        clearAnimations();
        allowNotifications();
        // as on a device without Play services, the advertising-id service can't be bound: the
        // Facebook SDK's app-link fetch at every start would otherwise wait for it for good, on a
        // thread of the pool that the app's uploads (AsyncTask) need too
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            if (server == null) {
                startOn(0);
            } else {
                server.reset();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // a new application per test: the request queue, the singletons and the app's static
        // state start again as on a fresh start
        restoreStatics();
        if (EARequestManager.instance != null) {
            EARequestManager.instance.stop();
        }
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

    /**
     * Lets the main looper and the network threads run until the condition holds and no request
     * of the app is still on its way (a reply that lands later could change what the test reads).
     * A condition that fails on views still being laid out counts as not yet holding.
     */
    public static void runUntil(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        RuntimeException last = null;
        while (true) {
            try {
                if (done.getAsBoolean() && requestsPending() == 0) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + seconds + " s", last);
            }
            step();
        }
    }

    /** 100 ms of app time on the main looper, and a moment for the network threads and the services the app started. */
    private static void step() {
        runStartedServices();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The app's requests queued and not yet answered (their replies not yet handed to the app). */
    private static int requestsPending() {
        if (EARequestManager.instance == null) {
            return 0;
        }
        int[] pending = {0};
        EARequestManager.instance.getRequestQueue("").cancelAll(request -> {
            pending[0]++;
            return false;
        });
        return pending[0];
    }

    private static int serviceStarts;

    /** Does the host's part that Robolectric leaves out: creates and starts each service the app started, as the system does. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends android.app.Service> c = (Class<? extends android.app.Service>) Class.forName(i.getComponent().getClassName());
                Robolectric.buildService(c, i).create().startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A finger's tap at a point of a view (in its own coordinates), handed to its window as the system does. */
    public static void tap(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The map a map fragment holds, once it is ready. */
    public static com.google.android.gms.maps.GoogleMap map(com.google.android.gms.maps.SupportMapFragment f) {
        com.google.android.gms.maps.GoogleMap[] map = {null};
        f.getMapAsync(m -> map[0] = m);
        runUntil(() -> map[0] != null, 10);
        return map[0];
    }

    /** The colour of the locator, the marker the app's maps draw. */
    public static final int LOCATOR = 0xFFE53935;

    /** Whether the map's view draws a locator with its foot at this place, where the map now projects it. */
    public static boolean markerAt(com.google.android.gms.maps.GoogleMap map, View ground, double latitude, double longitude) {
        android.graphics.Point p = map.getProjection().toScreenLocation(new com.google.android.gms.maps.model.LatLng(latitude, longitude));
        return picture(ground).getPixel(p.x, p.y - (int) (10 * ground.getResources().getDisplayMetrics().density)) == LOCATOR;
    }

    /** A picture of a view as it is drawn now. */
    public static android.graphics.Bitmap picture(View v) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b;
    }

    /** Lets the app settle for a while of app time (animations, timers, replies). */
    public static void settle(int millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Starts the launcher activity with the given intent (or none) and waits for the next screen it opens. */
    public static <T extends Activity> T launch(Intent intent, Class<T> expected) {
        ActivityController<SplashScreen> splash = intent == null
                ? Robolectric.buildActivity(SplashScreen.class).setup()
                : Robolectric.buildActivity(SplashScreen.class, intent).setup();
        return next(splash.get(), expected, 30);
    }

    /**
     * Waits until {@code from} starts a screen, checks its class and creates it with that intent.
     * Requests to the host with no screen of the app (a permission dialog) are passed over, and a
     * side menu drawer's frames run until it has closed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected, int seconds) {
        return follow(from, expected, seconds).get();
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
        click(login.findViewById(R.id.login_btn));
        runUntil(login::isFinishing, 20);
        if (shadowOf(login).getResultCode() != Activity.RESULT_OK) {
            throw new AssertionError("login refused for " + username);
        }
    }

    /**
     * Clicks a view as a finger does and lets the app handle it. The view must be shown, have area
     * and lie within its window, where a parent that scrolls (as the user would) may bring it.
     */
    public static void click(View v) {
        String name = reach(v);
        if (!v.performClick() && !(v instanceof android.widget.Checkable)) {
            throw new AssertionError(name + " has no click listener");
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Touches a view with a finger at the middle of its shown part, reached as for a click, and fails
     * unless the finger reaches it (it, or the row that holds it, is pressed while the finger is down).
     */
    public static void touch(View v) {
        String name = reach(v);
        android.graphics.Rect seen = new android.graphics.Rect();
        v.getGlobalVisibleRect(seen);
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0);
        v.getRootView().dispatchTouchEvent(down);
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getTapTimeout() + 10, java.util.concurrent.TimeUnit.MILLISECONDS);
        boolean pressed = false;
        for (View p = v; p != null && !pressed; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            pressed = p.isPressed();
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(down);
        up.setAction(pressed ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_CANCEL);
        v.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper();
        if (!pressed) {
            throw new AssertionError(name + " is covered: a finger on it does not reach it");
        }
    }

    /** Checks that a view is shown, has area and lies within its window, scrolled there as a user would; its name. */
    private static String reach(View v) {
        String name = v.getId() == View.NO_ID ? String.valueOf(v) : v.getResources().getResourceEntryName(v.getId());
        if (v.isShown() && v.isLayoutRequested()) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        if (!v.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(name + " has no area: " + v.getWidth() + "x" + v.getHeight());
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(seen)) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            // a grid does not scroll to a rectangle: the finger brings the view below its top padding
            View list = v;
            while (list != null && !(list instanceof android.widget.AbsListView)) {
                list = list.getParent() instanceof View ? (View) list.getParent() : null;
            }
            if (list != null && !v.getGlobalVisibleRect(seen)) {
                int[] at = new int[2];
                int[] top = new int[2];
                v.getLocationInWindow(at);
                list.getLocationInWindow(top);
                ((android.widget.AbsListView) list).scrollListBy(at[1] - top[1] - list.getPaddingTop());
            }
            ShadowLooper.idleMainLooper();
            if (!v.getGlobalVisibleRect(seen)) {
                StringBuilder where = new StringBuilder();
                for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                    int[] at = new int[2];
                    p.getLocationInWindow(at);
                    where.append("\n  ").append(p.getClass().getSimpleName()).append(" at ").append(at[0]).append(',')
                            .append(at[1]).append(' ').append(p.getWidth()).append('x').append(p.getHeight());
                }
                throw new AssertionError(name + " lies outside its window and nothing scrolls to it:" + where);
            }
        }
        return name;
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
     * Opens the side menu from the action bar, taps the group row and then the row with these
     * texts (row null: the group alone), as a user does, and follows the screen the menu opens.
     */
    public static <T extends Activity> T sideMenu(Activity from, String group, String row, Class<T> expected) {
        // what the screen started before (the host's permission request at start) is not the menu's
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        openSideMenu(from);
        tapMenuRow(from, group);
        if (row != null) {
            tapMenuRow(from, row);
        }
        return next(from, expected, 10);
    }

    /** Scrolls the list to the row that shows this text and taps it, as a user does. */
    public static void tapRow(android.widget.AbsListView list, String text) {
        View row = scrollTo(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + texts(list));
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** The text of the last toast the app showed: its own toast view (R.id.text) or a plain one. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.text);
        return text instanceof TextView ? ((TextView) text).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Leaves {@code top} with the back key and brings {@code under} to the front again (paused
     * and resumed, as the host does when the screen above it goes).
     */
    public static void back(Activity top, Activity under) {
        top.onBackPressed();
        runUntil(top::isFinishing, 5);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, under, "performPause");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, under, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "back"));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Does a browser's part for a page of the stub server: loads it and returns the address it
     * sends the browser on to (its "next" link), or null when it goes nowhere.
     */
    public static String followPage(String url) {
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
     * Pauses, stops and destroys the screens a test left open, as leaving the app does, so their
     * pollers (scheduled on their own threads) stop before the next test starts the app again.
     */
    private static void closeAll() {
        for (int stage = 3; stage > 0; stage--) {
            for (java.util.Map.Entry<Activity, Integer> e : new ArrayList<>(open.entrySet())) {
                if (e.getValue() != stage) {
                    continue;
                }
                android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
                if (stage == 3) {
                    host.callActivityOnPause(e.getKey());
                } else if (stage == 2) {
                    host.callActivityOnStop(e.getKey());
                } else {
                    host.callActivityOnDestroy(e.getKey());
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app's screens and how far each has come (1 created, 2 started, 3 resumed), kept from one
     * test to the next: Robolectric's own record of them starts again with every test.
     */
    private static final java.util.Map<Activity, Integer> open = new java.util.LinkedHashMap<>();
    private static android.app.Application watched;

    private static void watchScreens() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        if (app == watched) {
            return;
        }
        watched = app;
        app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle state) { open.put(a, 1); }
            public void onActivityStarted(Activity a) { open.put(a, 2); }
            public void onActivityResumed(Activity a) { open.put(a, 3); }
            public void onActivityPaused(Activity a) { open.put(a, 2); }
            public void onActivityStopped(Activity a) { open.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) { }
            public void onActivityDestroyed(Activity a) { open.remove(a); }
        });
    }

    /**
     * Opens the side menu from the action bar menu item, as a user does. Robolectric does not draw,
     * so the frames that move the drawer (DrawerLayout.computeScroll) are run here.
     */
    public static void openSideMenu(Activity a) {
        shadowOf(a).clickMenuItem(R.id.action_menu);
        androidx.drawerlayout.widget.DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawerFrames(a, () -> drawer.isDrawerOpen(android.view.Gravity.RIGHT), 5);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the drawer's frames (where the screen has a drawer) until the condition holds (a menu
     * action runs once it is closed).
     */
    public static void drawerFrames(Activity a, BooleanSupplier done, int seconds) {
        androidx.drawerlayout.widget.DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        runUntil(() -> {
            if (drawer != null) {
                drawer.computeScroll();
            }
            return done.getAsBoolean();
        }, seconds);
    }

    /** Scrolls the side menu list until a row shows this text and taps it, as a user does. */
    public static void tapMenuRow(Activity a, String text) {
        tapRow(a.findViewById(R.id.expandableListView), text);
    }

    /** Scrolls a list from the top, row by row, until a row shows this text; null if none does (or no list yet). */
    public static View scrollTo(android.widget.AbsListView list, String text) {
        for (int pos = 0; list != null && pos < list.getCount(); pos++) {
            View row = rowAt(list, pos);
            if (row != null && texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }


    /** The texts of the dialog shown last (a DialogFragment's too). */
    public static List<String> dialogTexts() {
        android.app.Dialog d = dialog();
        return d == null ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** The dialog shown last, to tap its buttons. */
    public static View dialogView(int id) {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
    }

    /** Picks the spinner entry whose text starts with this prefix, as a user does. */
    public static void select(android.widget.Spinner spinner, String prefix) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).startsWith(prefix)) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no entry " + prefix);
    }

    /**
     * Clears what the nineoldandroids animations (the splash screen's) of the test before left
     * running: their static lists outlive Robolectric's looper reset, and a new animation would
     * then wait for a frame message that is gone, so the splash would never end.
     */
    public static void clearAnimations() {
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        for (String list : new String[] {"sEndingAnims", "sReadyAnims"}) {
            ((ThreadLocal<List<?>>) org.robolectric.util.ReflectionHelpers.getStaticField(
                    com.nineoldandroids.animation.ValueAnimator.class, list)).get().clear();
        }
        ((ThreadLocal<?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.nineoldandroids.animation.ValueAnimator.class, "sAnimationHandler")).remove();
    }

    /** As server(), the first start on the given port (0: any free one). */
    public static synchronized StubServer server(int port) {
        try {
            if (server == null) {
                startOn(port);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server();
    }

    /** Starts the stub server on a port (0: any free one) and points the app's settings at it. */
    private static void startOn(int port) throws java.io.IOException {
        server = StubServer.start(port);
        System.setProperty("ea.baseFeedURL", server.baseUrl());
        System.setProperty("ea.plateCdnURL", server.baseUrl().replaceFirst("v2/$", ""));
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

    /**
     * As next, but returns the screen's controller, for a screen the test comes back to
     * (returnTo) after the ones it opens have finished.
     */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected, int seconds) {
        final Intent[] started = new Intent[1];
        androidx.drawerlayout.widget.DrawerLayout drawer = from.findViewById(R.id.drawer_layout);
        drawerFrames(from, () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && started[0] == null) {
                started[0] = i;
            }
            return started[0] != null && (drawer == null || !drawer.isDrawerOpen(android.view.Gravity.RIGHT));
        }, seconds);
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
     * The row at a position of a list, scrolled into view as a user would (in touch mode, where a
     * selection does not move a grid, by the finger's scroll).
     */
    public static View rowAt(android.widget.AbsListView list, int pos) {
        for (int i = 0; i < 40 && (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()); i++) {
            if (list.isInTouchMode()) {
                list.scrollListBy((pos < list.getFirstVisiblePosition() ? -1 : 1) * Math.max(1, list.getHeight() / 2));
            } else {
                list.setSelection(pos);
            }
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** The first visible view under root (itself included) that passes the test, or null. */
    public static View find(View root, java.util.function.Predicate<View> p) {
        if (root.getVisibility() == View.VISIBLE && p.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), p);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with this id under a view (a window, a list row), "" while it is not there. */
    public static String text(View root, int id) {
        TextView t = root.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    /** The text of the screen's TextView with this id, "" while it is not there (a screen being replaced). */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The app's phrase for a key, in the language chosen. */
    public static String phrase(String key) {
        return com.ea.arabianauction.manager.PhrasesManager.getInstance().getPhrase(key);
    }

    /** The fragment of this type a screen shows (a message dialog among them), once its view is up. */
    public static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        androidx.fragment.app.Fragment[] found = new androidx.fragment.app.Fragment[1];
        runUntil(() -> (found[0] = a.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null && found[0].getView() != null, 10);
        return type.cast(found[0]);
    }

    /** A GET on the stub server's own API made outside the app (another device, another bidder), as JSON. */
    public static com.google.gson.JsonObject api(StubServer server, String pathAndQuery) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + pathAndQuery).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
    }

    /** The home screen's tile of an auction type, once it is shown. */
    public static View tile(Activity home, int type) {
        View[] tile = new View[1];
        runUntil(() -> (tile[0] = find(home.getWindow().getDecorView(), v -> v.getId() == R.id.home_auctionitem
                && String.valueOf(v.getTag()).startsWith(type + ","))) != null, 10);
        return tile[0];
    }

    /** The list adapter of a listing screen, null while it has none. */
    public static android.widget.ListAdapter adapter(com.ea.arabianauction.activity.AuctionListingActivity listing) {
        android.widget.AbsListView list = listing.findViewById(R.id.swipeListView);
        return list == null ? null : list.getAdapter();
    }

    /** Taps the home tile of an auction type and waits for its listing to show the server's items (or its no-auction page). */
    public static com.ea.arabianauction.activity.AuctionListingActivity openTile(
            com.ea.arabianauction.activity.MainActivity main, int type) {
        click(tile(main, type));
        com.ea.arabianauction.activity.AuctionListingActivity listing =
                next(main, com.ea.arabianauction.activity.AuctionListingActivity.class, 10);
        // the listing loads twice on opening (onResume, then the forced update): wait until the
        // shown data has stayed the same for a while
        Object[] shown = {null};
        long[] since = {0};
        runUntil(() -> {
            if (listing.getSupportFragmentManager().findFragmentById(R.id.fragment_content)
                    instanceof com.ea.arabianauction.fragments.NoAuctionFragment) {
                return true;
            }
            Object data = adapter(listing) != null && adapter(listing).getCount() > 0 ? listing.getListData() : null;
            if (data != shown[0]) {
                shown[0] = data;
                since[0] = System.currentTimeMillis();
            }
            return data != null && System.currentTimeMillis() - since[0] > 700;
        }, 10);
        return listing;
    }

    /** The position of an item's row in a list (the item's id in its JSON), once the list holds it. */
    public static int position(android.widget.AbsListView list, int itemId) {
        int[] pos = {-1};
        runUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (new com.google.gson.Gson().toJson(list.getAdapter().getItem(i))
                        .matches("(?s).*\"(plateId|carID|propertyId|surplusId|mobileId)\":" + itemId + "[,}].*")) {
                    pos[0] = i;
                    return true;
                }
            }
            return false;
        }, 15);
        return pos[0];
    }

    /** The row of an item in the screen's list, scrolled into view. */
    public static View rowView(Activity a, int itemId) {
        android.widget.AbsListView list = a.findViewById(R.id.swipeListView);
        int pos = position(list, itemId);
        runUntil(() -> list.getChildCount() > 0, 5);
        return rowAt(list, pos);
    }

    /** Taps an item's row in the screen's list and follows the details screen it opens. */
    public static com.ea.arabianauction.activity.DetailsViewActivity tapItem(Activity a, int itemId) {
        android.widget.AbsListView list = a.findViewById(R.id.swipeListView);
        View row = rowView(a, itemId);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        return next(a, com.ea.arabianauction.activity.DetailsViewActivity.class, 10);
    }
}
