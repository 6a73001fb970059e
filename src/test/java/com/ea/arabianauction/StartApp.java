package com.ea.arabianauction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The start command (the host's part, no more): starts the stub server in-process and points the
 * app at it, launches the manifest's MAIN/LAUNCHER activity, starts each screen the app opens
 * until no new one comes for 3 s, then prints the showing activity (and dialog) with its visible
 * texts and writes a PNG of its window. Left out of the normal test run (pom.xml).
 *
 * mvn -B -q test -Dtest=StartApp [-Dstart.port=0] [-Dstart.png=target/start.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppDriver.server(Integer.getInteger("start.port", 0));
        System.out.println("stub server at " + server.baseUrl());

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity showing = start(launch);
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60_000;
        while (System.currentTimeMillis() - quietSince < 3000 && System.currentTimeMillis() < end) {
            AppDriver.settle(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("handed to another app: " + next);
            } else {
                showing = start(next.setClassName(app, target.activityInfo.name));
            }
            quietSince = System.currentTimeMillis();
        }

        System.out.println("showing: " + showing.getClass().getName());
        View window = showing.getWindow().getDecorView();
        System.out.println("texts: " + AppDriver.texts(window));
        Dialog dialog = AppDriver.dialog();
        if (dialog != null) {
            System.out.println("dialog: " + AppDriver.texts(dialog.getWindow().getDecorView()));
        }

        File png = new File(System.getProperty("start.png", "target/start.png"));
        if (png.getParentFile() != null) {
            png.getParentFile().mkdirs();
        }
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
