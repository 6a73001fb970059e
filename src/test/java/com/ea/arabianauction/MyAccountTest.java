/*
 * Robolectric tests that drive the account screens against the stub server from
 * AppDriver.server(), logging in and tapping through the side menu as a user would, then checking
 * views, started intents and the fragment shown in fragment_content. dashboard() is the shared
 * entry path: it starts the server, launches MainActivity, logs in, opens My account > Dashboard
 * and waits for the watching tiles. screen() waits briefly before reading the top fragment, so a
 * click's fragment transaction has run first. textsIn() gives an empty list for a missing view, so
 * polling lambdas can call it before a layout exists. photograph() plays both the camera and the
 * host for a document picture.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MessageListingActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.fragments.ChangePasswordFragment;
import com.ea.arabianauction.fragments.CommunicationPreferrenceFragment;
import com.ea.arabianauction.fragments.EditMyProfileFragment;
import com.ea.arabianauction.fragments.MyDocumentInfoFragment;
import com.ea.arabianauction.fragments.MyPersonalInfoFragment;
import com.ea.arabianauction.manager.UserProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My account: dashboard, profile and password, preferences, documents, traffic file. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /** Side menu Dashboard, account/myaccount, and every tile opens its screen. */
    @Test
    public void dashboardTilesOpenTheirScreens() {
        // The displayed name comes from the account data loaded by dashboard(), so this checks
        // that the dashboard bound the logged-in user's profile.
        MyAccountActivity acc = dashboard("ahmed", "Passw0rd!");
        assertEquals("Ahmed Al Mansoori", ((android.widget.TextView) acc.findViewById(R.id.myacc_username_tv)).getText().toString());
        // The stub data gives three watch-list tiles; each one is expected to open the watch list
        // filtered to its own auction type.
        List<View> tiles = AppDriver.all(acc.findViewById(R.id.myacc_watching_layout), R.id.home_auctionitem);
        assertEquals(3, tiles.size());
        for (View tile : tiles) {
            AppDriver.click(tile);
            // Each tile click must start a new WatchingListingActivity, which AppDriver.next waits
            // for with a limit of 5.
            WatchingListingActivity list = AppDriver.next(acc, WatchingListingActivity.class, 5);
            assertEquals("account/watchlist", list.getIntent().getStringExtra("apimethod"));
            // The tile's tag is a comma-separated string whose first field is the auction type, so
            // a tag of "4,x" must arrive as AUCTION_TYPE 4.
            assertEquals(Integer.parseInt(((String) tile.getTag()).split(",")[0]), list.getIntent().getIntExtra("AUCTION_TYPE", 0));
        }
        // My bids reuses WatchingListingActivity; only the apimethod extra tells it which list to
        // load.
        AppDriver.click(acc.findViewById(R.id.mybids_layout));
        assertEquals("account/mybids", AppDriver.next(acc, WatchingListingActivity.class, 5).getIntent().getStringExtra("apimethod"));
        AppDriver.click(acc.findViewById(R.id.mydeposit_layout));
        AppDriver.next(acc, MyDepositActivity.class, 5);
        AppDriver.click(acc.findViewById(R.id.myacc_message_info));
        AppDriver.next(acc, MessageListingActivity.class, 5);

        // Profile screens are fragments swapped into fragment_content, so they are checked by type
        // on screen(acc) rather than as new activities.
        AppDriver.click(acc.findViewById(R.id.myacc_editprofile_txt));
        assertTrue(screen(acc) instanceof EditMyProfileFragment);
        // Back pops the edit-profile fragment, so the dashboard fragment's view, which holds the
        // change-password link, is on top again.
        acc.onBackPressed();
        AppDriver.click(screen(acc).getView().findViewById(R.id.myacc_changepwd_txt));
        assertTrue(screen(acc) instanceof ChangePasswordFragment);
        acc.onBackPressed();
        AppDriver.click(screen(acc).getView().findViewById(R.id.myacc_commpref_txt));
        assertTrue(screen(acc) instanceof CommunicationPreferrenceFragment);
    }

    /** Edit profile, personal info and e-mail saved with account/updateprofile, then the password changed. */
    @Test
    public void editTheProfileAndChangeThePassword() {
        // Personal info is reached through Edit profile; the row click replaces the edit-profile
        // fragment.
        MyAccountActivity acc = dashboard("ahmed", "Passw0rd!");
        AppDriver.click(acc.findViewById(R.id.myacc_editprofile_txt));
        AppDriver.click(screen(acc).getView().findViewById(R.id.editprofile_personalinfo_row));
        assertTrue(screen(acc) instanceof MyPersonalInfoFragment);
        EditText city = acc.findViewById(R.id.myprofile_city_et);
        // Waits for the city loaded from the server, so the typed value replaces loaded data
        // instead of an empty field.
        AppDriver.runUntil(() -> city.getText().toString().equals("Abu Dhabi"), 10);
        city.setText("Al Ain");
        ((EditText) acc.findViewById(R.id.myprofile_newemail_et)).setText("ahmed.m@example.com");
        AppDriver.click(acc.findViewById(R.id.myprofile_save_btn));
        // After a successful account/updateprofile save, the app returns to the edit-profile
        // fragment.
        AppDriver.runUntil(() -> screen(acc) instanceof EditMyProfileFragment, 10);
        AppDriver.click(screen(acc).getView().findViewById(R.id.editprofile_personalinfo_row));
        // The field is looked up again because reopening the row builds a new fragment with new
        // views.
        EditText city2 = acc.findViewById(R.id.myprofile_city_et);
        // "Al Ain" on the reopened screen shows the stub server stored the update, rather than the
        // old view keeping its text.
        AppDriver.runUntil(() -> city2.getText().toString().equals("Al Ain"), 10);
        assertEquals("ahmed.m@example.com", text(acc, R.id.myprofile_newemail_et));

        // Two backs pop personal info and then edit profile, leaving the dashboard fragment with
        // the change-password link.
        acc.onBackPressed();
        acc.onBackPressed();
        AppDriver.click(screen(acc).getView().findViewById(R.id.myacc_changepwd_txt));
        AccountTest.type(acc, R.id.changepwd_currpwd_et, "Passw0rd!");
        EditText newPwd = acc.findViewById(R.id.changepwd_newpwd_et);
        // Focus is given before typing, so the appended characters are entered into this field.
        newPwd.requestFocus();
        // key by key, as the strength icon follows the text before each key
        for (char c : "NewPass#2025".toCharArray()) {
            newPwd.append(String.valueOf(c));
        }
        AccountTest.type(acc, R.id.changepwd_confirmpwd_et, "NewPass#2025");
        // The strength icon is checked by the resource it was created from, read through the
        // Robolectric drawable shadow; "NewPass#2025" must rate as strong.
        assertEquals(R.drawable.pwd_strength_strong,
                shadowOf(((android.widget.ImageView) acc.findViewById(R.id.changepwd_pwd_strength)).getDrawable()).getCreatedFromResId());
        AppDriver.click(acc.findViewById(R.id.changepwd_save_btn));
        // A successful password change finishes the activity.
        AppDriver.runUntil(acc::isFinishing, 10);
        // Logging in with the new password checks that the stub server took the change.
        AppDriver.login("ahmed", "NewPass#2025");
    }

    /** Side menu Communication reads account/communications; changes go to .../update. */
    @Test
    public void communicationPreferencesReadAndUpdate() {
        // dashboard() is not used here because the Communication row opens MyAccountActivity
        // itself, and the controller is needed later to recreate it.
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        AppDriver.openSideMenu(main);
        AppDriver.tapMenuRow(main, "My account");
        AppDriver.tapMenuRow(main, "Communication");
        // follow() returns the ActivityController rather than the activity, so the test can turn
        // the screen later.
        org.robolectric.android.controller.ActivityController<MyAccountActivity> screen = AppDriver.follow(main, MyAccountActivity.class, 10);
        MyAccountActivity acc = screen.get();
        android.widget.TextView sms = acc.findViewById(R.id.comm_prefsmsnumber_tv);
        // Waits for the stored SMS number, which shows account/communications was read.
        AppDriver.runUntil(() -> sms.getText().toString().equals("+971 501234567"), 10);
        android.widget.CompoundButton smsOn = acc.findViewById(R.id.comm_prefsmsprimary_togglebtn);
        // The toggle's starting state comes from the server, so the test flips whatever it is and
        // checks the opposite.
        boolean was = smsOn.isChecked();
        AppDriver.click(smsOn);
        // The e-mail appearing in the additional-email layout marks the screen's refresh after the
        // update; settle then lets the toggle's state finish.
        AppDriver.runUntil(() -> textsIn(acc, R.id.comm_additionalemail_layout).contains("ahmed@example.com"), 10);
        AppDriver.settle(500);
        assertEquals(!was, smsOn.isChecked());

        AppDriver.click(acc.findViewById(R.id.comm_addinfotxt_layout));
        // The dialog's radio chooses e-mail, so the e-mail field and the add button act on an
        // address.
        AppDriver.click(AppDriver.dialogView(R.id.addcontact_email_radio));
        ((EditText) AppDriver.dialogView(R.id.addcontact_email_et)).setText("ahmed.work@example.com");
        AppDriver.click(AppDriver.dialogView(R.id.addcontact_add_btn));
        // The new address must appear in the list after the dialog's add.
        AppDriver.runUntil(() -> textsIn(acc, R.id.comm_additionalemail_layout).contains("ahmed.work@example.com"), 10);

        // the screen turns while the dialog is open: the system makes both again, with the numbers
        AppDriver.click(acc.findViewById(R.id.comm_addinfotxt_layout));
        // After recreate() the old activity and dialog are gone, so the restored AddContactDialog
        // is fetched from the new activity and its view is used.
        View add = AppDriver.fragment(screen.recreate().get(), com.ea.arabianauction.dialogs.AddContactDialog.class).getView();
        ((EditText) add.findViewById(R.id.addcontact_phone_et)).setText("501234567");
        AppDriver.click(add.findViewById(R.id.addcontact_add_btn));
        // 501234567 is the number already shown as +971 501234567, so adding it must be refused
        // with the msgMobileAlreadyExists phrase.
        assertEquals(AppDriver.phrase("msgMobileAlreadyExists"), AppDriver.lastToast());
    }

    /** My documents listed, a new one photographed (camera result handed in) and uploaded, updated and removed. */
    @Test
    public void uploadAndRemoveDocuments() throws Exception {
        MyAccountActivity acc = dashboard("ahmed", "Passw0rd!");
        AppDriver.click(acc.findViewById(R.id.myacc_editprofile_txt));
        // Waits until UserProfileManager has cached the document info, so the documents row has a
        // list to show.
        AppDriver.runUntil(() -> UserProfileManager.getInstance().getDocumentInfo() != null, 10);
        AppDriver.click(screen(acc).getView().findViewById(R.id.editprofile_mydocuments_row));
        // The fixture account starts with two documents, read from the texts of the list layout.
        assertEquals("[Passport, Emirates ID]", textsIn(acc, R.id.mydocs_layout).toString());

        AppDriver.click(acc.findViewById(R.id.mydocs_addnewdoc_btn));
        android.widget.Spinner types = acc.findViewById(R.id.uploadnewdoc_type_spinner);
        AppDriver.runUntil(() -> types.getAdapter() != null, 5);
        // The spinner is chosen by its phrase key, after waiting above for its adapter to be
        // filled.
        AppDriver.select(types, "lblDrivingLicense");
        AccountTest.type(acc, R.id.uploadnewdoc_number_et, "DL778899");
        AccountTest.type(acc, R.id.uploadnewdoc_issueauth_et, "Abu Dhabi Police");
        // The upload needs a picture; photograph() supplies one through the camera flow.
        photograph(acc, acc.findViewById(R.id.uploadnewdoc_camera_btn));
        AppDriver.click(acc.findViewById(R.id.uploadnewdoc_save_btn));
        // Waits up to 20 for the upload to finish and the list to grow from two rows to three.
        AppDriver.runUntil(() -> textsIn(acc, R.id.mydocs_layout).size() == 3, 20);

        // back to the menu, which loads the list from the server again
        Object cached = UserProfileManager.getInstance().getDocumentInfo();
        acc.onBackPressed();
        AppDriver.runUntil(() -> UserProfileManager.getInstance().getDocumentInfo() != cached, 10);
        // The reloaded list must still hold the new document, in third place after the existing
        // two.
        AppDriver.click(screen(acc).getView().findViewById(R.id.editprofile_mydocuments_row));
        assertEquals("[Passport, Emirates ID, Driving license]", textsIn(acc, R.id.mydocs_layout).toString());
        // Child 2 is the third row, the driving licence just added.
        AppDriver.click(((ViewGroup) acc.findViewById(R.id.mydocs_layout)).getChildAt(2));
        assertEquals("DL778899", text(acc, R.id.uploadnewdoc_number_et));
        AccountTest.type(acc, R.id.uploadnewdoc_number_et, "DL778800");
        // Update sends the changed number; success brings back the documents list fragment.
        AppDriver.click(acc.findViewById(R.id.uploadnewdoc_update_btn));
        AppDriver.runUntil(() -> screen(acc) instanceof MyDocumentInfoFragment, 20);
        assertEquals("[Passport, Emirates ID, Driving license]", textsIn(acc, R.id.mydocs_layout).toString());
        AppDriver.click(((ViewGroup) acc.findViewById(R.id.mydocs_layout)).getChildAt(2));
        // Reopening the row shows DL778800, so the update reached the server.
        assertEquals("DL778800", text(acc, R.id.uploadnewdoc_number_et));
        AppDriver.click(acc.findViewById(R.id.uploadnewdoc_delete_btn));
        // Delete first asks for confirmation; only the OK button sends the removal.
        AppDriver.runUntil(() -> AppDriver.dialogTexts().contains("Are you sure?"), 5);
        AppDriver.click(AppDriver.dialogView(R.id.basedialog_ok_btn));
        AppDriver.runUntil(() -> screen(acc) instanceof MyDocumentInfoFragment, 10);
        // After deletion the list is back to the two original documents, and a toast confirms it.
        assertEquals("[Passport, Emirates ID]", textsIn(acc, R.id.mydocs_layout).toString());
        assertEquals("Document deleted.", AppDriver.lastToast());
    }

    /**
     * Taps a camera button of the app: PickDocumentCameraActivity starts the camera (a host) with
     * a file to write; the test writes a photo there as the camera would, and hands the results
     * back as the host does.
     */
    static void photograph(MyAccountActivity acc, View cameraButton) throws Exception {
        // The app's camera button starts PickDocumentCameraActivity for a result, recorded by the
        // activity's shadow rather than run.
        AppDriver.click(cameraButton);
        org.robolectric.shadows.ShadowActivity.IntentForResult pickReq = shadowOf(acc).getNextStartedActivityForResult();
        assertEquals(PickDocumentCameraActivity.class.getName(), pickReq.intent.getComponent().getClassName());
        // a capture the user cancels hands back no picture
        PickDocumentCameraActivity cancelled = Robolectric.buildActivity(PickDocumentCameraActivity.class, pickReq.intent).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // A second, fresh instance is used for the successful capture, so the cancelled one's
        // state plays no part.
        PickDocumentCameraActivity pick = Robolectric.buildActivity(PickDocumentCameraActivity.class, pickReq.intent).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent carries the output URI where the picture must be written.
        android.net.Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // the file behind the FileProvider uri ("dcim" is the app's external DCIM directory)
        java.io.File file = new java.io.File(pick.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), out.getLastPathSegment());
        try (java.io.OutputStream os = new java.io.FileOutputStream(file)) {
            // A 64x48 JPEG at quality 90 is written before the result is delivered, so the
            // activity finds a real image file.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, os);
        }
        // RESULT_OK with an empty intent matches a camera that wrote to EXTRA_OUTPUT and returns
        // no data of its own.
        shadowOf(pick).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new android.content.Intent());
        assertTrue(pick.isFinishing());
        // The picker answers its caller with result code 203, which the next line forwards
        // unchanged with the picker's result intent.
        assertEquals(203, shadowOf(pick).getResultCode());
        shadowOf(acc).receiveResult(pickReq.intent, 203, shadowOf(pick).getResultIntent());
        // Lets the account screen handle the delivered picture before the caller goes on.
        AppDriver.settle(200);
    }

    /** Edit profile, traffic file: account/trafficinfo read and updated; the plate with common/states. */
    @Test
    public void trafficFileAndVehiclePlate() {
        // Traffic file is reached from Edit profile; its value is shown once account/trafficinfo
        // has loaded.
        MyAccountActivity acc = dashboard("ahmed", "Passw0rd!");
        AppDriver.click(acc.findViewById(R.id.myacc_editprofile_txt));
        AppDriver.click(screen(acc).getView().findViewById(R.id.editprofile_trafficfile_row));
        android.widget.TextView number = acc.findViewById(R.id.mytrafficinfo_trafficfile_value);
        AppDriver.runUntil(() -> number.getText().toString().equals("10012345"), 10);

        // The edit form is filled from the same data, with the name taken from the profile.
        AppDriver.click(acc.findViewById(R.id.mytrafficinfo_trafficfile_row));
        EditText fileNumber = acc.findViewById(R.id.uploadtraffile_traffilenum_edit);
        AppDriver.runUntil(() -> fileNumber.getText().toString().equals("10012345"), 10);
        assertEquals("Ahmed Al Mansoori", ((EditText) acc.findViewById(R.id.uploadtraffile_name_et)).getText().toString());
        fileNumber.setText("10054321");
        AppDriver.click(acc.findViewById(R.id.uploadtraffile_save_btn));
        // Waits for both the return to the traffic info fragment and the new file number, since
        // either alone could come from the old screen.
        AppDriver.runUntil(() -> screen(acc) instanceof com.ea.arabianauction.fragments.MyTrafficInfoFragment
                && text(acc, R.id.mytrafficinfo_trafficfile_value).equals("10054321"), 10);

        AppDriver.click(acc.findViewById(R.id.mytrafficinfo_plate_row));
        android.widget.Spinner states = acc.findViewById(R.id.uploadplate_platestate_spinner);
        // Waits for the states spinner, filled from common/states, before reading the selected
        // state.
        AppDriver.runUntil(() -> states.getAdapter() != null, 10);
        assertEquals("4567", ((EditText) acc.findViewById(R.id.uploadplate_platenum_edit)).getText().toString());
        assertEquals("Abu Dhabi", String.valueOf(states.getSelectedItem()));
        AppDriver.select(states, "Dubai");
        ((EditText) acc.findViewById(R.id.uploadplate_platenum_edit)).setText("77777");
        AppDriver.click(acc.findViewById(R.id.uploadplate_save_btn));
        // No screen change follows this save, so the test waits a fixed time and then goes back to
        // read the updated plate.
        AppDriver.settle(1000);
        acc.onBackPressed();
        AppDriver.runUntil(() -> text(acc, R.id.mytrafficinfo_plate_value).equals("77777"), 10);

        // where to find the number: the picture's dialog, made again when the screen turns
        AppDriver.click(acc.findViewById(R.id.mytrafficinfo_trafficfile_row));
        AppDriver.click(acc.findViewById(R.id.uploadtraffile_wheretofind));
        // The activity is recreated while the picture dialog is open; the dialog must come back
        // and load its image.
        acc.recreate();
        // The picture counts as loaded once the dialog's ImageView holds a BitmapDrawable.
        AppDriver.runUntil(() -> ((android.widget.ImageView) AppDriver.dialogView(R.id.imageviewdialog_img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10);
        AppDriver.click(AppDriver.dialogView(R.id.imageviewdialog_close_img));
    }

    /** Logs in, opens the side menu's My account > Dashboard and waits for account/myaccount. */
    static MyAccountActivity dashboard(String user, String password) {
        // Each call starts the stub server before launching MainActivity, as every test here does
        // first.
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login(user, password);
        AppDriver.openSideMenu(main);
        AppDriver.tapMenuRow(main, "My account");
        AppDriver.tapMenuRow(main, "Dashboard");
        // The Dashboard row starts MyAccountActivity, waited for with a limit of 10.
        MyAccountActivity acc = AppDriver.next(main, MyAccountActivity.class, 10);
        ViewGroup watching = acc.findViewById(R.id.myacc_watching_layout);
        // Tiles only appear after account/myaccount answers, so callers receive a loaded
        // dashboard.
        AppDriver.runUntil(() -> watching.getChildCount() > 0, 10);
        return acc;
    }

    /** The screen on top of MyAccountActivity's stack. */
    static Fragment screen(MyAccountActivity acc) {
        // The short settle lets pending fragment transactions run, so a screen just opened or
        // popped is the one returned.
        AppDriver.settle(200);
        return acc.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** The texts under a view on screen, none while it is not there. */
    static List<String> textsIn(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        // A missing view gives an empty list instead of an error, so a wait can keep polling until
        // the layout exists.
        return v == null ? new ArrayList<>() : AppDriver.texts(v);
    }
}
