/*
 * Shows the inbox as a list beside a detail pane. loadData fetches "account/inbox", and
 * onAPIResponse keeps the messages with status 0 or 1, selects the first and fills the pane
 * through setOtherDetials. Tapping a row moves selectedPosition and refills the pane; for a status
 * 0 message it also posts status 1 to "account/updatemessage". The archive button posts status 2
 * to the same endpoint with isDelete set. Because both updates share that tag, isDelete decides
 * whether the selected row is marked or removed; the adapter is then rebuilt, and the pane shows
 * the new selection or is cleared when nothing remains.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MessageReplyDialog;
import com.ea.arabianauction.adapter.MessageListAdapter;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MessageListVO;
import com.ea.arabianauction.modal.MessageVO;
import com.ea.arabianauction.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MessageTabletFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Set by the archive button and cleared by a successful response, a failed response or a
	 * network error for that update; it is the only thing separating an archive response from a
	 * status 1 response.
	 */
	private boolean isDelete;
	/**
	 * Index of the row shown in the detail pane; the reply and archive buttons act on it, and it
	 * starts at 0.
	 */
	private int selectedPosition;
	private List<MessageVO> messagesArray;
	private MessageListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Picks the locale before inflation: 0 means English and any other value means Arabic.
		if (Consts.CURRENTLANGUAGE == 0) {
			Util.setLocale(getActivity(), "en");
		} else {
			Util.setLocale(getActivity(), "ar");
		}
		
		mView = inflater.inflate(R.layout.layout_message_tab_view, null);
		listView = (ListView) mView.findViewById(R.id.msgListView);
		listView.setOnItemClickListener(this);
		loadData();

		((TextView) mView.findViewById(R.id.txtbtnDelete))
				.setText(phrases.getPhrase("lblArchive"));

		((TextView) mView.findViewById(R.id.txtbtnReply))
				.setText(phrases.getPhrase("btnReply"));

		((TextView) mView.findViewById(R.id.msgSubjectTxt)).setText(phrases
				.getPhrase("lblSubject") + " : ");

		((TextView) mView.findViewById(R.id.msgSenderTxt)).setText(phrases
				.getPhrase("lblFrom") + " : ");

		((TextView) mView.findViewById(R.id.txtbtnReply))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ignores taps before the inbox has loaded, or once the list is empty and
						// index 0 is past the end.
						if (messagesArray == null || selectedPosition >= messagesArray.size()) {
							return;
						}
						Intent intent = new Intent(getActivity(),
								MessageReplyDialog.class);
						// Only the message id is passed to the reply screen.
						intent.putExtra("MESSAGE_ID", messagesArray.get(
								selectedPosition).getId());
						startActivity(intent);
					}
				});

		((TextView) mView.findViewById(R.id.txtbtnDelete))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (messagesArray == null || selectedPosition >= messagesArray.size()) {
							return;
						}
						// Set before the request so onAPIResponse removes the row instead of
						// marking it.
						isDelete = true;
						deleteMessage(messagesArray.get(selectedPosition)
								.getId());
					}
				});

		return mView;
	}

	private void loadData() {

		showProgressDialog("");

		HashMap<String, String> params = new HashMap<String, String>();
		placeRequest("account/inbox", MessageListVO.class, params,
				false);
	}

	/**
	 * Called from onItemClick only for status 0 messages; the local status changes only after the
	 * server reports success.
	 */
	private void updateStatus(int id) {

		showProgressDialog("");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		params.put("status", "1");

		placeRequest("account/updatemessage", BaseVO.class, params,
				false);
	}

	private void deleteMessage(int id) {

		showProgressDialog("");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", "" + id);
		// Status 2 falls outside the 0-or-1 inbox filter, so archived messages are left out of
		// later loads.
		params.put("status", "2");

		placeRequest("account/updatemessage", BaseVO.class,
				params, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases
				.getPhrase("lblMessages"));
		sendGAViewScreen(phrases.getPhrase("lblMessages", 0));
	}

	@Override
	public void onAPIResponse(Object response, String tag) {

		// Dismissed before branching, so every tag closes the dialog, even when neither branch
		// matches.
		dismissProgressDialog();

		if (tag.equals("account/inbox")) {

			MessageListVO result = (MessageListVO) response;
			messagesArray = new ArrayList<MessageVO>();
			for (MessageVO message : result.getMessages()) {
				if (message.getStatus() == 0 || message.getStatus() == 1) {
					messagesArray.add(message);
				}
			}

			if (messagesArray.size() > 0) {
				adapter = new MessageListAdapter(getActivity(), messagesArray, 0);
				listView.setAdapter(adapter);
				// The first message is selected and shown at once, so the pane has content
				// whenever the list has rows.
				adapter.setSelectedIndex(0);
				setOtherDetials(messagesArray.get(0));
				adapter.notifyDataSetChanged();
				((TextView) mView.findViewById(R.id.msgError))
						.setVisibility(View.GONE);
			} else {
				((TextView) mView.findViewById(R.id.msgError))
						.setVisibility(View.VISIBLE);
				((TextView) mView.findViewById(R.id.msgError))
						.setText(phrases.getPhrase("lblNoMessages"));
				showToast(phrases.getPhrase("lblNoMessages"));
			}
		}

		else if (tag.equals("account/updatemessage")) {

			BaseVO result = (BaseVO) response;

			// Success means an error object is present with a null inner error.
			if (result.getError() != null
					&& result.getError().getError() == null) {
				if (!isDelete) {
					// A status update changes only the local copy, and the row keeps its place.
					messagesArray.get(selectedPosition).setStatus(1);
				} else {
					isDelete = false;
					messagesArray.remove(selectedPosition);
					// Steps back one row but never below 0: with three rows and row 2 archived,
					// row 1 becomes selected; archiving row 0 keeps index 0, which now holds the
					// former row 1.
					selectedPosition = selectedPosition - 1 >= 0 ? selectedPosition - 1
							: 0;
				}

				if (messagesArray != null && messagesArray.size() > 0) {
					// After every successful update the adapter is rebuilt over the same list, and
					// the pane is refilled for the new selection.
					adapter = new MessageListAdapter(getActivity(), messagesArray,
							0);
					listView.setAdapter(adapter);
					setOtherDetials(messagesArray.get(selectedPosition));
					adapter.notifyDataSetChanged();
					adapter.setSelectedIndex(selectedPosition);
				}

				else {
					// The last message was archived, so the pane fields are blanked and the
					// no-messages label is shown.
					adapter.notifyDataSetChanged();
					((TextView) mView.findViewById(R.id.msgFrom)).setText("");
					((TextView) mView.findViewById(R.id.msgSubject)).setText("");
					((TextView) mView.findViewById(R.id.msgBody)).setText("");
					((TextView) mView.findViewById(R.id.msgDetailsDate)).setText("");
					((TextView) mView.findViewById(R.id.msgError))
							.setVisibility(View.VISIBLE);
					((TextView) mView.findViewById(R.id.msgError))
							.setText(phrases.getPhrase("lblNoMessages"));
					showToast(phrases.getPhrase("lblNoMessages"));
				}
			} else {
				((TextView) mView.findViewById(R.id.msgError))
						.setVisibility(View.VISIBLE);
				((TextView) mView.findViewById(R.id.msgError))
						.setText(phrases.getPhrase("lblError"));
				showToast(phrases.getPhrase("lblError"));
				// On failure the list is left untouched, and the flag is cleared so the next
				// update is not treated as an archive.
				isDelete = false;
			}

		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String tag) {

		dismissProgressDialog();

		((TextView) mView.findViewById(R.id.msgError))
				.setVisibility(View.VISIBLE);

		if (error instanceof NoConnectionError) {
			((TextView) mView.findViewById(R.id.msgError))
					.setText(phrases.getPhrase("msgNoInternetConnection"));
			showToast(phrases.getPhrase("msgNoInternetConnection"));
		} else {
			((TextView) mView.findViewById(R.id.msgError))
					.setText(phrases.getPhrase("lblWentWrong"));
			showToast(phrases.getPhrase("lblWentWrong"));
		}

		// Clears a pending archive flag only for update failures; an inbox failure leaves the flag
		// as it is.
		if (tag.equals("account/updatemessage") && isDelete) {
			isDelete = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The message is taken from the adapter by position, and selectedPosition is updated
		// before updateStatus so the success response marks this row.
		MessageVO vo = (MessageVO) adapter.getItem(position);
		selectedPosition = position;
		setOtherDetials(vo);

		if (vo.getStatus() == 0) {
			updateStatus(vo.getId());
		}
		adapter.notifyDataSetChanged();
		adapter.setSelectedIndex(position);
	}

	private void setOtherDetials(MessageVO vo) {

		((TextView) mView.findViewById(R.id.msgFrom)).setText((Consts.CURRENTLANGUAGE == 0 ? vo.getSenderTitleEn() : vo.getSenderTitleAr()) + "");

		((TextView) mView.findViewById(R.id.msgSubject)).setText(vo
				.getSubject() + "");

		((TextView) mView.findViewById(R.id.msgDetailsDate)).setText("");

		// Replaces escape text written as a backslash followed by r or n, not real line breaks,
		// with <br/> for Html.fromHtml. A backslash-r backslash-n pair becomes a single <br/>
		// because that alternative is tried first. For example, "Hi" + backslash + "n" + "there"
		// renders on two lines.
		String temp = vo.getBody().replaceAll("\\\\r\\\\n|\\\\r|\\\\n|\\\\n\\\\r", "<br/>");

		((TextView) mView.findViewById(R.id.msgBody)).setText(Html
				.fromHtml(temp));

		// The sent date must match this pattern, including a zone name; otherwise parsing throws
		// and the date field stays empty.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss zzzz");
		SimpleDateFormat timeArabicFormat = new SimpleDateFormat("hh:mm a",
				new Locale("ar"));
		SimpleDateFormat timeEnglishFormat = new SimpleDateFormat("hh:mm a",
				new Locale("en"));

		SimpleDateFormat dateArabicFormat = new SimpleDateFormat(
				"hh:mm a dd/MM/yyyy", new Locale("ar"));
		SimpleDateFormat dateEnglishFormat = new SimpleDateFormat(
				"hh:mm a dd/MM/yyyy", new Locale("en"));

		// Only the parser uses GMT; the output formats keep the device default zone, so the
		// displayed times are local.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			Date endingDate = dateFormat.parse(vo.getSentDate().toString()
					.trim());
			// Moves to 23:59:59 today in local time; the milliseconds keep their current value.
			Date todayDate = new Date();
			todayDate.setHours(23);
			todayDate.setMinutes(59);
			todayDate.setSeconds(59);

			// whole days between the message and the end of today
			int days = (int) ((todayDate.getTime() - endingDate.getTime()) / (1000 * 60 * 60 * 24));

			// days counts whole 24-hour spans from the sent time to the end of today. A message
			// sent today at 09:00 is about 15 hours away, giving 0 and a time-only display; one
			// sent yesterday at 09:00 is about 39 hours away, giving 1 and the full date. Later
			// sent times give 0 or less and also show only the time.
			if (days > 0) {
				if (Consts.CURRENTLANGUAGE == 0) {
					((TextView) mView.findViewById(R.id.msgDetailsDate))
							.setText(dateEnglishFormat.format(endingDate));
				} else {
					((TextView) mView.findViewById(R.id.msgDetailsDate))
							.setText(dateArabicFormat.format(endingDate));
				}
			} else {
				if (Consts.CURRENTLANGUAGE == 0) {
					((TextView) mView.findViewById(R.id.msgDetailsDate))
							.setText(timeEnglishFormat.format(endingDate));
				} else {
					((TextView) mView.findViewById(R.id.msgDetailsDate))
							.setText(timeArabicFormat.format(endingDate));
				}
			}
		} catch (ParseException e) {
			((TextView) mView.findViewById(R.id.msgDetailsDate)).setText("");
			// On a parse failure only the date is blanked; the sender, subject and body set above
			// stay in place.
			e.printStackTrace();
		}
	}
}
