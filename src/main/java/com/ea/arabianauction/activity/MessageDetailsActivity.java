/*
 * Shows one message from the inbox list held in AuctionsManager, chosen by list position or, for a
 * deep link, by message id. When that shared list is empty it first downloads the inbox, keeps
 * messages with status 0 or 1 and stores them back before choosing. Opening an unread message
 * (status 0) sends a request to mark it read, and on success the cached entry is set to status 1.
 * Back leaves reply mode before it closes the screen.
 */
package com.ea.arabianauction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.MessageDetailsFragment;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MessageListVO;
import com.ea.arabianauction.modal.MessageVO;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageDetailsActivity extends BaseSlidingACBActivity {

    /**
     * Position in the manager's message list; it becomes -1 after a deep link whose id is not
     * found, and then no fragment is added.
     */
    public int selectedIndex;
    public boolean showReplyView;
    private MessageDetailsFragment msgFragment;
    private int itemId;
    /**
     * While true, Back returns the fragment to details mode instead of closing the screen.
     */
    public boolean isInReplyMode;
    public boolean isDeepLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);

        // 1 = Arabic
        if(Consts.CURRENTLANGUAGE==1)
            Util.setLocale(this, "ar");
        else
            Util.setLocale(this, "en");

        Intent intent = getIntent();
        selectedIndex = intent.getIntExtra("SELECTED_INDEX", 0);
        showReplyView = intent.getBooleanExtra("MESSAGE_DETAILS_VIEW", false);
        isDeepLink = intent.getBooleanExtra("IS_DEEPLINK", false);
        // Used only when isDeepLink is set; -1 when the extra is missing.
        itemId = intent.getIntExtra("itemid", -1);

        List<MessageVO> myMessages = AuctionsManager.getInstance().getMyMessages();
        // With no cached messages the inbox is fetched first, and its response calls
        // updateMessageInfo.
        if (myMessages == null || myMessages.size() == 0) {
            loadData();
        } else {
            updateMessageInfo();
        }


        // 2 = locked open, 1 = locked closed
        mDrawerLayout.setDrawerLockMode(2);
        mDrawerLayout.setDrawerLockMode(1);
    }

    /**
     * Order matters. A deep link first replaces selectedIndex by the linked message's position,
     * and the read-status check then uses that message.
     */
    private void updateMessageInfo() {
        List<MessageVO> myMessages = AuctionsManager.getInstance().getMyMessages();
        if (myMessages != null && myMessages.size() > 0) {
            if (isDeepLink) {
                selectedIndex = getListIndexFromId(itemId);
            }

            // Example: a deep link to id 12345 that is not in the list gives -1 and a no-messages
            // toast instead of the fragment.
            if (selectedIndex >= 0) {
                MessageVO messageVO = myMessages.get(selectedIndex);
                if (messageVO.getStatus() == 0) {
                    updateStatus(messageVO.getId());
                }
                addMessagesFragment();
            } else {
                showToast(phrases.getPhrase("lblNoMessages"));
            }
        }
    }

    /**
     * Linear search returning the first position whose id matches, or -1; callers reach it only
     * after checking that the list is non-empty.
     */
    private int getListIndexFromId(int itemid) {
        List<MessageVO> myMessages = AuctionsManager.getInstance().getMyMessages();
        for (int i = 0; i < myMessages.size(); i++) {
            if (myMessages.get(i).getId() == itemid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(phrases.getPhrase("lblMessages"));
        sendGAViewScreen(phrases.getPhrase("lblMessages", 0));

        List<MessageVO> myMessages = AuctionsManager.getInstance().getMyMessages();
        if (myMessages != null && myMessages.size() > 0) {
            // addMessagesFragment uses replace, so when updateMessageInfo has already added one,
            // this call swaps in a fresh fragment rather than stacking a second.
            if (selectedIndex >= 0) {
                addMessagesFragment();
            }
        }
    }

    private void addMessagesFragment() {
        msgFragment = new MessageDetailsFragment();
        // A zero delay still defers the transaction to a later pass of the main looper, after the
        // current lifecycle callback returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, msgFragment).commit();
            }
        }, 0);
    }


    @Override
    public void onBackPressed() {
        if (isInReplyMode) {
            msgFragment.hideSoftKeyBoard();
            if (msgFragment != null) {
                msgFragment.setToDetailsMode();
            } else {
                msgFragment = new MessageDetailsFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, msgFragment).commit();

                mDrawerLayout.setDrawerLockMode(2);
                mDrawerLayout.setDrawerLockMode(1);
            }
            isInReplyMode = false;
        } else {
            // Outside reply mode, Back closes the screen the same way the action-bar back icon
            // does.
            onBackIconPressed();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }

    /**
     * The response arrives in onAPIResponse under the path as its tag.
     */
    public void updateStatus(int itemId ) {
        showProgressDialog("");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", itemId + "");
        params.put("status", "1");
        placeRequest("account/updatemessage", BaseVO.class, params, false);
    }

    @Override
    public void onAPIResponse(Object response, String tag) {
        dismissProgressDialog();
        if (tag.equals("account/updatemessage")) {
            BaseVO baseVO = (BaseVO) response;
            // Success means an error object is present and its inner error is null; any other
            // response leaves the cached status unchanged.
            if (baseVO.getError() != null && baseVO.getError().getError() == null) {
                // Updates the entry at selectedIndex, which is the message whose id was sent.
                if (AuctionsManager.getInstance().getMyMessages().get(selectedIndex) != null) {
                    AuctionsManager.getInstance().getMyMessages().get(selectedIndex).setStatus(1);
                }
            }
        } else if (tag.equals("account/inbox")) {
            MessageListVO messagesVo = (MessageListVO) response;
            List<MessageVO> filterMessages = new ArrayList<MessageVO>();

            List<MessageVO> messageVOList = messagesVo.getMessages();
            for (MessageVO messageVO : messageVOList) {
                // Messages with any other status value are left out of the stored list.
                if (messageVO.getStatus() == 0 || messageVO.getStatus() == 1) {
                    filterMessages.add(messageVO);
                }
            }

            if (filterMessages.size() > 0) {
                AuctionsManager.getInstance().setMyMessages(filterMessages);
                updateMessageInfo();
            } else {
                // Nothing is stored, so the next launch downloads the inbox again.
                showToast(phrases.getPhrase("lblNoMessages"));//No MESSAGES
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String tag) {
        // Runs for a failure of either request and always clears the progress dialog first.
        dismissProgressDialog();

        if (volleyError instanceof NoConnectionError) {
            showToast(phrases.getPhrase("msgNoInternetConnection"));
        } else {
            showToast(phrases.getPhrase("lblWentWrong"));
        }
    }

    private void loadData() {
        showProgressDialog("");
        HashMap<String, String> params = new HashMap<String, String>();
        // The inbox request sends no parameters.
        placeRequest("account/inbox", MessageListVO.class, params, false);
    }
}
