/*
 * Robolectric test that drives MainActivity through AppDriver against the stub server and switches
 * the language three times: from the home screen's locale link, back from the side menu through
 * SideMenuTest.tapGroup, and again from the listing screen's side menu. After each switch it reads
 * the home screen's texts and the layout direction. The steps must run in this order, since each
 * switch starts from the language the one before it left. Home texts have every digit-bearing
 * string removed so that the count-downs cannot break the list comparisons.
 */
package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Switching between English and Arabic from the home screen and from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void arabicFromHomeAndFromTheSideMenuAndBackToEnglish() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        // Lets the first home load finish before its texts are read.
        AppDriver.settle(500);
        List<String> english = home(main);
        // The first two home texts are the greeting and the link to the other language, so in
        // English the link reads "Arabic".
        assertEquals(List.of("Marhaba", "Arabic"), english.subList(0, 2));

        // the home screen's language link: the server's Arabic phrases, right to left
        AppDriver.click(main.findViewById(R.id.localeTextView));
        AppDriver.settle(500);
        assertArabic(main);

        // back from the side menu
        SideMenuTest.tapGroup(main, "تغيير اللغة");
        // Compares the whole filtered list, so switching back must restore every home text and not
        // only the first two.
        assertEquals(english, home(main));
        assertEquals(View.LAYOUT_DIRECTION_LTR, main.getWindow().getDecorView().getLayoutDirection());

        // from another screen's side menu: the app restarts at home, in Arabic
        AppDriver.click(main.findViewById(R.id.home_auctionitem));
        AuctionListingActivity listing = AppDriver.next(main, AuctionListingActivity.class, 5);
        SideMenuTest.tapGroup(listing, "Change language");
        MainActivity restarted = AppDriver.next(listing, MainActivity.class, 5);
        // The clear-task flag shows that the restart replaces the task rather than stacking a
        // second home screen on top of the listing.
        assertTrue((restarted.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        AppDriver.settle(500);
        assertArabic(restarted);
    }

    private static void assertArabic(MainActivity main) {
        List<String> texts = home(main);
        assertEquals(List.of("مرحبا", "English"), texts.subList(0, 2));
        assertTrue(texts.toString(), texts.containsAll(List.of("اللوحات أونلاين", "المركبات والمعدات", "العقارات")));
        assertFalse(texts.toString(), texts.contains("Plates Online"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
        // Checks the listing layout itself as well as the window, so a fixed direction set on that
        // container would fail here.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.findViewById(R.id.home_auctionlistinglayout).getLayoutDirection());
        // The menu's first group must be the Arabic home entry, which shows the side menu was
        // rebuilt in the new language.
        assertEquals("الرئيسية", SideMenuTest.groups(SideMenuTest.open(main)).get(0));
    }

    /** The home screen's texts without the count-downs. */
    private static List<String> home(MainActivity main) {
        List<String> texts = AppDriver.texts(main.findViewById(R.id.fragment_content));
        // Drops any text that contains a digit. The count-downs change every second, and this also
        // removes any other numbered text from the comparison.
        texts.removeIf(t -> t.matches(".*\\d.*"));
        return texts;
    }
}
