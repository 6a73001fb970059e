package com.ea.arabianauction;

import static org.junit.Assert.assertTrue;

import com.ea.arabianauction.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcherReachesHomeWithTheServersCatalogue() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Vehicles and Machinery"));
    }
}
