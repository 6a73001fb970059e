package com.ea.arabianauction.adapter;

import android.content.Context;

import com.ea.arabianauction.modal.MessageVO;

import java.util.List;

/**
 * Phone inbox rows: the MessageListAdapter rows without the selection highlight.
 */
public class MessageListingAdapter extends MessageListAdapter {

    public MessageListingAdapter(Context context, List<MessageVO> messages, int selectedIndex) {
        super(context, messages, selectedIndex);
        highlightSelected = false;
    }
}
