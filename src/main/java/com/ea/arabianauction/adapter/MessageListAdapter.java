/*
 * Fills inbox ListView rows from a list of MessageVO. getView binds one row from the message at
 * its position, and formatDate turns the server's sent date into the time alone or the time plus
 * the date. The selected index is kept here and changed through setSelectedIndex, which redraws
 * the list. Subclasses turn the highlight off through the protected flag.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MessageVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Inbox rows: sender, subject and sent date. Unread messages (status 0) are bold. The tablet list
 * highlights the selected row.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<MessageVO> messages;
    /**
     * Row position drawn as selected; a value outside 0 to count-1 selects no row.
     */
    private int selectedIndex;
    /**
     * Whether the selected row is drawn highlighted.
     */
    protected boolean highlightSelected = true;

    public MessageListAdapter(Context context, List<MessageVO> messages, int selectedIndex) {
        this.context = context;
        this.messages = messages;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws the visible rows so the old highlight goes and the new one appears.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
        MessageVO message = messages.get(position);

        TextView sender = convertView.findViewById(R.id.msglist_sender_txt);
        TextView subject = convertView.findViewById(R.id.msglist_subject_txt);
        TextView date = convertView.findViewById(R.id.msglist_date_txt);
        // Consts.CURRENTLANGUAGE 0 picks the English sender title, and any other value picks the
        // Arabic one.
        sender.setText(Consts.CURRENTLANGUAGE == 0 ? message.getSenderTitleEn() : message.getSenderTitleAr());
        subject.setText(message.getSubject());
        date.setText(formatDate(message.getSentDate()));

        // A null status counts as read.
        boolean unread = message.getStatus() != null && message.getStatus() == 0;
        // Typefaces and colors are set in both states because a recycled row keeps the last row's
        // style.
        sender.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        subject.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);

        boolean selected = highlightSelected && position == selectedIndex;
        convertView.setBackgroundColor(selected ? context.getResources().getColor(R.color.ea_red) : Color.TRANSPARENT);
        int textColor = selected ? Color.WHITE : Color.BLACK;
        sender.setTextColor(textColor);
        subject.setTextColor(textColor);
        date.setTextColor(textColor);
        return convertView;
    }

    /**
     * Same rule as the message details: the time alone for a message sent today, otherwise the
     * time and the date. The server sends GMT dates as "yyyy-MM-dd HH:mm:ss zzzz".
     */
    private String formatDate(String sentDate) {
        if (sentDate == null)
            return "";
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzzz");
        serverFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The locale only affects how the output is written, such as the am/pm marker; parsing
        // uses serverFormat.
        Locale locale = new Locale(Consts.CURRENTLANGUAGE == 0 ? "en" : "ar");
        try {
            Date date = serverFormat.parse(sentDate.trim());
            // endOfToday is today at 23:59:59 in the device time zone, while the sent date is read
            // as GMT.
            Date endOfToday = new Date();
            endOfToday.setHours(23);
            endOfToday.setMinutes(59);
            endOfToday.setSeconds(59);
            // Whole days from the sent time to the end of today, truncated. Sent today at 08:00
            // gives about 16 hours, so 0 and the time alone. Sent yesterday at 22:00 gives about
            // 26 hours, so 1, and the date is added. A sent time later than the end of today gives
            // a negative count and also shows the time alone.
            int days = (int) ((endOfToday.getTime() - date.getTime()) / (1000 * 60 * 60 * 24));
            return new SimpleDateFormat(days > 0 ? "hh:mm a dd/MM/yyyy" : "hh:mm a", locale).format(date);
        } catch (ParseException e) {
            // An unparseable date shows as empty text instead of failing the row.
            return "";
        }
    }
}
