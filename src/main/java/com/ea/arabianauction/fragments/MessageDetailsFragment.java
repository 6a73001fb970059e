/*
 * Shows one message from AuctionsManager's message list and supports paging through the list,
 * archiving a message, and replying to it. The shown message is whichever sits at the host
 * MessageDetailsActivity's selectedIndex. This fragment and the host both read and write that
 * index, and the fragment also sets the host's isInReplyMode and reads its showReplyView. Archive
 * and reply calls go out through placeRequest, and their results come back in onAPIResponse under
 * the request name. The isDelete flag carries the fact that an archive was started through to that
 * response.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MessageDetailsActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MessageVO;
import com.ea.arabianauction.util.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class MessageDetailsFragment extends BaseFragment implements OnClickListener {
	private TextView deleteTxtBtn, replyTxtBtn;
	/**
	 * Id of the message on screen, kept in step with selectedIndex by paging.
	 */
	private int msgId;
	private Button btnSendReply;
	/**
	 * Set just before an archive request and cleared once its response or error arrives.
	 */
	private boolean isDelete;
	private EditText replyTxtMsg;
	private RelativeLayout bottomFLActions;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblMessages"));
		if (Util.isTablet(getActivity())) {
			if (Consts.CURRENTLANGUAGE == 1) {
				Util.setLocale(getActivity(), "ar");
			} else {
				Util.setLocale(getActivity(), "en");
			}
		}
		// Reading the list at selectedIndex requires the host to have set the index and the list
		// to be loaded before this runs.
		sendGAViewScreen(phrases.getPhrase("lblMessages", 0));
		mView = inflater.inflate(R.layout.layout_message_details, null);
		return mView;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) mView.findViewById(R.id.txtbtnDelete)).setText(phrases.getPhrase("lblArchive"));
		((TextView) mView.findViewById(R.id.txtbtnReply)).setText(phrases.getPhrase("btnReply"));
		((TextView) mView.findViewById(R.id.msgDetailsSubjectTxt)).setText(phrases.getPhrase("lblSubject") + " : ");
		((TextView) mView.findViewById(R.id.msgDetailsSenderTxt)).setText(phrases.getPhrase("lblFrom") + " : ");
		btnSendReply = (Button) mView.findViewById(R.id.btnMsgDetailsSend);
		btnSendReply.setText(phrases.getPhrase("btnSend_caps"));
		btnSendReply.setOnClickListener(this);
		replyTxtMsg = (EditText) mView.findViewById(R.id.edtMessageDetails);
		replyTxtMsg.setHint(phrases.getPhrase("txtTypeMessageHint"));
		final MessageVO messageVO = AuctionsManager.getInstance().getMyMessages().get(((MessageDetailsActivity) getActivity()).selectedIndex);
		msgId = messageVO.getId();
		setOtherDetials(messageVO);
		bottomFLActions = (RelativeLayout) mView.findViewById(R.id.msgDetailsFLActions);
		replyTxtBtn = (TextView) mView.findViewById(R.id.txtbtnReply);
		replyTxtBtn.setOnClickListener(this);
		deleteTxtBtn = (TextView) mView.findViewById(R.id.txtbtnDelete);
		deleteTxtBtn.setOnClickListener(this);
		((TextView) mView.findViewById(R.id.txtbtnPrev)).setOnClickListener(this);
		((TextView) mView.findViewById(R.id.txtbtnNext)).setOnClickListener(this);

		// Opens straight into reply mode when the host asks for it.
		if (((MessageDetailsActivity) getActivity()).showReplyView) {
			setToReplyMode();
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btnMsgDetailsSend:
			// Blank or whitespace-only replies are refused with a toast, and the sent text is
			// trimmed.
			if (replyTxtMsg.getText().toString().trim() != null && !replyTxtMsg.getText().toString().trim().equalsIgnoreCase("")) {
				replyMessage(msgId, replyTxtMsg.getText().toString().trim());
			} else {
				showToast(phrases.getPhrase("errorMessageEmpty"));
			}
			break;
		case R.id.txtbtnReply:
			setToReplyMode();
			break;
		case R.id.txtbtnDelete:
			// The flag must be set before the request so that the response handler takes the
			// removal branch.
			isDelete = true;
			deleteMessage(msgId);
			break;
		case R.id.txtbtnPrev:
			// Going back is allowed only above index 0. The host's updateStatus is called for
			// unread messages (status 0) before the index moves down.
			if (((MessageDetailsActivity) getActivity()).selectedIndex > 0) {
				final MessageVO messageVO = AuctionsManager.getInstance().getMyMessages().get(((MessageDetailsActivity) getActivity()).selectedIndex - 1);
				msgId = messageVO.getId();
				setOtherDetials(messageVO);
				if (messageVO.getStatus() == 0) {
					((MessageDetailsActivity) getActivity()).updateStatus(messageVO.getId());
				}
				((MessageDetailsActivity) getActivity()).selectedIndex = ((MessageDetailsActivity) getActivity()).selectedIndex - 1;
			}
			break;
		case R.id.txtbtnNext:
			// With 5 messages, index 4 fails 4 < 4, so Next does nothing on the last message.
			if (((MessageDetailsActivity) getActivity()).selectedIndex < AuctionsManager.getInstance().getMyMessages().size() - 1) {
				final MessageVO messageVO = AuctionsManager.getInstance().getMyMessages().get(((MessageDetailsActivity) getActivity()).selectedIndex + 1);
				msgId = messageVO.getId();
				setOtherDetials(messageVO);
				if (messageVO.getStatus() == 0) {
					((MessageDetailsActivity) getActivity()).updateStatus(messageVO.getId());
				}
				((MessageDetailsActivity) getActivity()).selectedIndex = ((MessageDetailsActivity) getActivity()).selectedIndex + 1;
			}
			break;

		}
	}
		@Override
		public void onAPIResponse(final Object response, final String requestName) {
			if (requestName.equals("account/updatemessage")) {
				final BaseVO vo = (BaseVO) response;
				// Success means an error object is present and its inner error is null.
				if (vo.getError() != null && vo.getError().getError() == null) {
					if (!isDelete) {
						// A non-archive update response marks the message at the current index as
						// status 1.
						AuctionsManager.getInstance().getMyMessages().get(((MessageDetailsActivity) getActivity()).selectedIndex).setStatus(1);
					} else {
						isDelete = false;
						if (AuctionsManager.getInstance().getMyMessages() != null) {
							// The archived message is removed and the index steps back by one,
							// clamped at 0: index 3 becomes 2, and index 0 stays 0. Then the host
							// closes.
							AuctionsManager.getInstance().getMyMessages().remove(((MessageDetailsActivity) getActivity()).selectedIndex);
							((MessageDetailsActivity) getActivity()).selectedIndex = ((MessageDetailsActivity) getActivity()).selectedIndex - 1 >= 0 ? ((MessageDetailsActivity) getActivity()).selectedIndex - 1
									: 0;
						}
						getActivity().finish();
					}

				} else {
					isDelete = false;
				}

			} else if ("account/replymessage".equals(requestName)) {
				final BaseVO vo = (BaseVO) response;
				if (vo.getError() != null && vo.getError().getError() == null) {
					replyTxtMsg.setText("");
					showToast(phrases.getPhrase("msgMessageSentSuccess"));
					// A successful reply clears the box and returns to the details view.
					setToDetailsMode();
				}
			}
			dismissProgressDialog();
		}

		@Override
		public void onErrorResponse(final VolleyError volleyError, final String requestName) {

			super.onErrorResponse(volleyError, requestName);
			if ("account/updatemessage".equals(requestName)) {
				// Clears the flag so a later update response is not taken as an archive.
				isDelete = false;
			}
			dismissProgressDialog();
		}

		@Override
		public void onPause() {

			super.onPause();
		}

		@Override
		public void onResume() {

			super.onResume();
			if (!Util.isTablet(getActivity())) {
				((BaseSlidingACBActivity) getActivity()).removeAllSelectedItemsInSideMenu();

			}
		}

		private void setOtherDetials(final MessageVO messageVO) {
			((TextView) mView.findViewById(R.id.msgDetailsFrom)).setText(Consts.CURRENTLANGUAGE == 0 ? messageVO.getSenderTitleEn() + ""  : messageVO.getSenderTitleAr() + "");
			((TextView) mView.findViewById(R.id.msgDetailsSubject)).setText(messageVO.getSubject() + "");
			Log.d("Message", messageVO.getBody() + "");
			String body = "";
			// The regex matches the literal two-character text "\r" or "\n" in the body, not
			// control characters. For example, "a\r\nb" becomes "a<br/>b" because the pair
			// alternative comes first.
			body = messageVO.getBody().toString().trim().replaceAll("\\\\r\\\\n|\\\\r|\\\\n|\\\\n\\\\r", "<br/>");
			((TextView) mView.findViewById(R.id.msgDetailsBody)).setText(Html.fromHtml(body));
			setFormattedDate(messageVO.getSentDate());
		}

		/**
		 * The sent date is parsed with a trailing zone name, with GMT set as the parser's zone. It
		 * is then shown as time only when recent, or as time and date otherwise, with Arabic or
		 * English formatters chosen by language.
		 */
		private void setFormattedDate(final String sentDate) {
			final DateFormat originalDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzzz");
			final DateFormat targetformatterForToday = new SimpleDateFormat("hh:mm a", new Locale("ar"));
			final DateFormat targetformatterForDates = new SimpleDateFormat("hh:mm a - dd/MM/yyyy", new Locale("ar"));
			final DateFormat targetformatterForTodayEng = new SimpleDateFormat("hh:mm a", new Locale("en"));
			final DateFormat targetformatterForDatesEng = new SimpleDateFormat("hh:mm a - dd/MM/yyyy", new Locale("en"));
			originalDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
			try {
				final Date date = originalDateFormatter.parse(sentDate.trim());
				Date currentDate = new Date();
				// Moves "now" to 23:59:59 today in the device's local zone. A message then counts
				// as older only if it was sent a full 24 hours or more before that.
				currentDate.setHours(23);
				currentDate.setMinutes(59);
				currentDate.setSeconds(59);
				final long diff = currentDate.getTime() - date.getTime();
				// Whole days, truncated. If today ends at 23:59:59, a message sent today at 08:00
				// gives about 16 hours, so 0 days and time only. One sent yesterday at 20:00 gives
				// about 28 hours, so 1 day and the full date.
				final int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
				if (diffDays > 0) {
					if (Consts.CURRENTLANGUAGE == 0) {
						((TextView) mView.findViewById(R.id.msgDetailsDate)).setText(targetformatterForDatesEng.format(date));
					} else {
						((TextView) mView.findViewById(R.id.msgDetailsDate)).setText(targetformatterForDates.format(date));
					}
				} else {
					if (Consts.CURRENTLANGUAGE == 0) {
						((TextView) mView.findViewById(R.id.msgDetailsDate)).setText(targetformatterForTodayEng.format(date));
					} else {
						((TextView) mView.findViewById(R.id.msgDetailsDate)).setText(targetformatterForToday.format(date));
					}
				}

			} catch (ParseException e) {
				((TextView) mView.findViewById(R.id.msgDetailsDate)).setText("");
				e.printStackTrace();
			}

		}

		private void replyMessage(final int id, final String message) {
			showProgressDialog("");
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", id + "");
			map.put("message", message);
			placeRequest("account/replymessage", BaseVO.class, map, true);
		}

		private void deleteMessage(final int id) {
			showProgressDialog("");
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", id + "");
			// Status 2 is the value this archive action sends.
			map.put("status", 2 + "");
			placeRequest("account/updatemessage", BaseVO.class, map, false);
		}

		/**
		 * Switches back to the "From" label, shows the body and the action bar, and hides the
		 * reply box and the send button.
		 */
		public void setToDetailsMode() {
			((TextView) mView.findViewById(R.id.msgDetailsSenderTxt)).setText(phrases.getPhrase("lblFrom") + " : ");
			((TextView) mView.findViewById(R.id.msgDetailsBody)).setVisibility(View.VISIBLE);
			replyTxtMsg.setVisibility(View.GONE);
			btnSendReply.setVisibility(View.GONE);
			bottomFLActions.setVisibility(View.VISIBLE);
			((MessageDetailsActivity) getActivity()).isInReplyMode = false;
		}

		/**
		 * Switches to the "To" label and shows only the reply box and the send button, in place of
		 * the body and the action bar.
		 */
		public void setToReplyMode() {
			((TextView) mView.findViewById(R.id.msgDetailsSenderTxt)).setText(phrases.getPhrase("lblTo") + " : ");
			((TextView) mView.findViewById(R.id.msgDetailsBody)).setVisibility(View.GONE);
			btnSendReply.setVisibility(View.VISIBLE);
			replyTxtMsg.setVisibility(View.VISIBLE);
			bottomFLActions.setVisibility(View.GONE);
			((MessageDetailsActivity) getActivity()).isInReplyMode = true;
		}

		public void hideSoftKeyBoard() {
			// The null check allows this to be called before onViewCreated has bound the reply
			// field.
			if (replyTxtMsg != null) {
				Util.showKeyboard(mView.getContext(), replyTxtMsg, false);
			}
		}

	}
