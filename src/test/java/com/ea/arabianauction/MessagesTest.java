/*
 * Tests the inbox against the stub server: listing, swipe-to-archive, the bold unread marker,
 * reading and replying, and message links marking a message read. Each test starts the server,
 * launches home, signs in and opens the inbox from the side menu. The server keeps state across
 * visits (archived ids, read flags, the outbox and a log of requests), so leaving and reopening
 * the inbox checks that state rather than the old adapter. The helpers read the visible row views,
 * which is why openInbox waits until every adapter item has a row.
 */
package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MessageDetailsActivity;
import com.ea.arabianauction.activity.MessageListingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Jobs 48 and 49: the inbox, archiving, reading and replying. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Subjects of the server's three listed messages, used to check order and membership.
     */
    private static final String WON = "You won the JVC townhouse";
    private static final String OUTBID = "You have been outbid on plate 77";
    private static final String WELCOME = "Welcome to Arabian Auction";

    @Test
    public void inboxListsTheMessagesAndASwipeArchiveRemovesOneForGood() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        ListView list = openInbox(main);
        // newest first; the message archived before is not listed
        assertEquals(List.of(WON, OUTBID, WELCOME), subjects(list));

        // Row 1 is the middle message, OUTBID. Archiving it checks that the removal keeps the rows
        // on either side.
        View row = list.getChildAt(1);
        swipeLeft(list, row);
        // The row's first child is the sliding content, and a negative left edge means it moved
        // aside to show the menu.
        View content = ((ViewGroup) row).getChildAt(0);
        assertTrue("the swipe shows the row's menu", content.getLeft() < 0);
        AppDriver.click(menuItem(row, "Archive"));
        AppDriver.runUntil(() -> list.getAdapter().getCount() == 2, 10);
        assertEquals(List.of(WON, WELCOME), subjects(list));

        // the server keeps it archived: a new visit lists it no more
        AppDriver.back((android.app.Activity) list.getContext(), main);
        assertEquals(List.of(WON, WELCOME), subjects(openInbox(main)));
    }

    @Test
    public void readingMarksAMessageReadAndAReplyJoinsTheThreadButAnEmptyOneIsRefused() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        ListView list = openInbox(main);
        // Unread messages are shown with a bold subject.
        assertTrue("unread", bold(subjectView(list, WON)));

        MessageDetailsActivity details = openMessage(list, WON);
        TextView body = details.findViewById(R.id.msgDetailsBody);
        // startsWith is used because the body holds the whole thread, starting with the first
        // message.
        assertTrue(body.getText().toString(), body.getText().toString().startsWith("Congratulations, you won lot 4.\n"));
        assertEquals("Property", ((TextView) details.findViewById(R.id.msgDetailsFrom)).getText().toString());

        AppDriver.click(details.findViewById(R.id.txtbtnReply));
        EditText reply = details.findViewById(R.id.edtMessageDetails);
        assertEquals(View.VISIBLE, reply.getVisibility());
        // Reply mode swaps the body for the editor, and sending swaps them back, as checked below.
        assertEquals(View.GONE, body.getVisibility());
        // The outbox size before sending is the baseline for the no-send check.
        int sent = server.outbox().size();
        // A reply made only of whitespace counts as empty.
        reply.setText("   ");
        AppDriver.click(details.findViewById(R.id.btnMsgDetailsSend));
        AppDriver.settle(300);
        assertEquals("Please type a message.", AppDriver.lastToast());
        assertEquals("an empty reply is not sent", sent, server.outbox().size());

        // The thread checked at the end ends with this text without its padding, so the reply is
        // expected to be trimmed.
        reply.setText(" When can I collect the keys? ");
        AppDriver.click(details.findViewById(R.id.btnMsgDetailsSend));
        AppDriver.runUntil(() -> "Your message has been sent.".equals(AppDriver.lastToast()), 10);
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(View.GONE, reply.getVisibility());

        // a new visit: read now, and the thread the server returns holds the reply
        AppDriver.back(details, (android.app.Activity) list.getContext());
        AppDriver.back((android.app.Activity) list.getContext(), main);
        ListView again = openInbox(main);
        assertFalse("read", bold(subjectView(again, WON)));
        String thread = ((TextView) openMessage(again, WON).findViewById(R.id.msgDetailsBody)).getText().toString();
        assertTrue(thread, thread.endsWith("Your reply: When can I collect the keys?"));
    }

    /** A message link marks the linked message read, not the first listed; one to a message not listed marks none. */
    @Test
    public void aMessageLinkMarksThatMessageRead() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        openInbox(main); // the list the link looks in, an unread message first
        // A link to message 402 goes through home to the details screen.
        AppDriver.next(AppDriver.launch(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("arabianauction://messages/402")), MainActivity.class), MessageDetailsActivity.class, 10);
        AppDriver.runUntil(() -> server.requests().stream().anyMatch(p -> p.startsWith("GET account/updatemessage ")), 10);
        // Message 499 is not in the list, so it must show the no-messages phrase and send no
        // mark-read request.
        AppDriver.next(AppDriver.launch(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("arabianauction://messages/499")), MainActivity.class), MessageDetailsActivity.class, 10);
        AppDriver.settle(500);
        assertEquals(AppDriver.phrase("lblNoMessages"), AppDriver.lastToast());
        // The mark-read requests are filtered from the server's request log.
        List<String> marked = server.requests().stream().filter(p -> p.startsWith("GET account/updatemessage ")).toList();
        assertEquals(marked.toString(), 1, marked.size());
        // The trailing comma stops longer ids such as 4020 from matching.
        assertTrue(marked.toString(), marked.get(0).contains("id=402,"));
    }

    private static ListView openInbox(MainActivity main) {
        MessageListingActivity inbox = AppDriver.sideMenu(main, "My account", "Messages", MessageListingActivity.class);
        ListView list = inbox.findViewById(R.id.messagelistView);
        // Waits until every adapter item has a row view, because subjects() and subjectView() read
        // child views. The wait is bounded at 20.
        AppDriver.runUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount(), 20);
        return list;
    }

    private static MessageDetailsActivity openMessage(ListView list, String subject) {
        AppDriver.tapRow(list, subject);
        MessageDetailsActivity details = AppDriver.next((android.app.Activity) list.getContext(), MessageDetailsActivity.class, 10);
        AppDriver.runUntil(() -> details.findViewById(R.id.msgDetailsBody) != null, 10);
        return details;
    }

    /**
     * Reads only the child views, so it lists the rows that are laid out rather than all adapter
     * items.
     */
    private static List<String> subjects(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.msglist_subject_txt)).getText().toString());
        }
        return out;
    }

    private static TextView subjectView(ListView list, String subject) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.msglist_subject_txt);
            if (t.getText().toString().equals(subject)) {
                return t;
            }
        }
        // A missing row fails the test with the subject it was looking for.
        throw new AssertionError("no row " + subject);
    }

    private static boolean bold(TextView t) {
        // A message counts as bold if its typeface style is bold or its paint draws fake bold.
        return (t.getTypeface() != null && (t.getTypeface().getStyle() & Typeface.BOLD) != 0) || t.getPaint().isFakeBoldText();
    }

    /** A finger sliding right to left over the row. */
    private static void swipeLeft(ListView list, View row) {
        // The swipe starts at the row's mid-height, 10 px in from the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, 25 px each, cover 250 px leftward, and the up event lands at x -
        // 250 after 200 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 250, y, 0));
        // Lets the row's slide settle before its position is checked.
        AppDriver.settle(100);
    }

    /** The swipe menu item with this title. */
    private static View menuItem(View row, String title) {
        ArrayList<View> views = new ArrayList<>();
        row.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        // The clickable menu item is the parent of the first view showing the title. With no
        // match, get(0) throws.
        return (View) views.get(0).getParent();
    }
}
