/*
 * Shows the user's inbox as a swipeable list. loadData requests "account/inbox", and onAPIResponse
 * keeps the messages with status 0 or 1, passes them to AuctionsManager and binds them to a
 * MessageListingAdapter. Swiping a row reveals a reply item and an archive item; which side the
 * swipe uses and the item order depend on Consts.CURRENTLANGUAGE. Reply and plain row taps both
 * open MessageDetailsActivity with the row position, while archive posts status 2 to
 * "account/updatemessage". Both request kinds come back through onAPIResponse or onErrorResponse
 * keyed by the endpoint string, and isDelete and selectedPosition carry the pending archive from
 * the tap to its response.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MessageDetailsActivity;
import com.ea.arabianauction.adapter.MessageListingAdapter;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MessageListVO;
import com.ea.arabianauction.modal.MessageVO;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListingFragment extends BaseFragment {

	private SwipeMenuListView mListView;
	private MessageListingAdapter mAdapter;
	/**
	 * Holds only the status 0 and 1 messages from the last inbox response, and is the list given
	 * to AuctionsManager and the adapter; it stays null until that response arrives.
	 */
	private List<MessageVO> messagesArray;
	private int selectedPosition;
	/**
	 * Archiving and marking as status 1 share the "account/updatemessage" tag, so this flag tells
	 * onAPIResponse whether to remove the row or set its status; it is true from an archive tap
	 * until that request's response or error.
	 */
	private boolean isDelete;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Picks the locale before anything is inflated: CURRENTLANGUAGE 0 means English and any
		// other value means Arabic.
		if (Consts.CURRENTLANGUAGE == 0) {
			Util.setLocale(getActivity(), "en");
		} else {
			Util.setLocale(getActivity(), "ar");
		}
		
		mView = inflater.inflate(R.layout.layout_message_fragment, null);

		mListView = (SwipeMenuListView) mView.findViewById(R.id.messagelistView);
		// The inbox request is placed while the list has no adapter, so rows appear only once
		// onAPIResponse binds one.
		loadData();

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "reply" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getActivity());
				// set item background
				openItem.setId(0);
				openItem.setBackground(new ColorDrawable(Color.rgb(0xB0, 0x18,
						0x2F)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set a icon
				openItem.setIcon(R.drawable.icon_reply);

				// Titles come from the phrase table, so they follow the selected language.
				openItem.setTitle(phrases.getPhrase("btnReply"));
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);

				// create "archive" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getActivity());
				// set item background
				deleteItem.setId(1);
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5,
						0x19, 0x37)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.icon_archieve);

				deleteItem.setTitle(phrases.getPhrase("lblArchive"));
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);

				// swipe direction and item order follow the reading direction
				if (Consts.CURRENTLANGUAGE == 0) {
					mListView.setSwipeDirection(1);
					menu.addMenuItem(openItem);
					menu.addMenuItem(deleteItem);
				} else {
					mListView.setSwipeDirection(-1);
					menu.addMenuItem(deleteItem);
					menu.addMenuItem(openItem);
				}

			}
		};

		// set creator
		mListView.setMenuCreator(creator);

		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {

						// The switch uses the item id set in the creator, not the tap index,
						// because reply and archive swap places between the English and Arabic
						// menu orders.
						int id = menu.getMenuItem(index).getId();

						switch (id) {
						case 0:
							Intent intent = new Intent(getActivity(),
									MessageDetailsActivity.class);
							intent.putExtra("SELECTED_INDEX", position);
							// This extra is true here and false for a plain row tap; it is the
							// only difference between opening details from the reply item and from
							// the row itself.
							intent.putExtra("MESSAGE_DETAILS_VIEW", true);
							startActivity(intent);
							break;
						case 1:
							// Both fields are set before the request so the update response
							// removes this row; the id is read from AuctionsManager at the same
							// position the adapter shows.
							isDelete = true;
							selectedPosition = position;
							deleteMessage(AuctionsManager.getInstance()
									.getMyMessages().get(position).getId());
							break;
						}

						// Returning false lets the swipe menu close after the tap.
						return false;
					}
				});

		// set SwipeListener
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		// set MenuStateChangeListener
		mListView
				.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
					@Override
					public void onMenuOpen(int position) {

					}

					@Override
					public void onMenuClose(int position) {
					}
				});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return false;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.v(" First Call", "start");
				Intent intent = new Intent(getActivity(),
						MessageDetailsActivity.class);
				intent.putExtra("SELECTED_INDEX", position);
				intent.putExtra("MESSAGE_DETAILS_VIEW", false);
				startActivity(intent);
			}
		});

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases
				.getPhrase("lblMessages"));
		sendGAViewScreen(phrases.getPhrase("lblMessages", 0));
	}

	/**
	 * Opens the details screen on the first message, as a row tap at position 0 would.
	 */
	@Override
	public void onClick(View v) {
		Log.v(" First Call", "start");
		Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
		intent.putExtra("SELECTED_INDEX", 0);
		intent.putExtra("MESSAGE_DETAILS_VIEW", false);
		startActivity(intent);
	}

	private void loadData() {

		// The dialog opened here is dismissed at the end of onAPIResponse or onErrorResponse.
		showProgressDialog("");

		HashMap<String, String> params = new HashMap<String, String>();
		// The endpoint name doubles as the tag that onAPIResponse and onErrorResponse compare
		// against.
		placeRequest("account/inbox", MessageListVO.class, params,
				false);
	}

	/**
	 * Uses the same endpoint as archiving; with isDelete false, a successful response sets status
	 * 1 on the row at selectedPosition.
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
		// Status 2 falls outside the 0-or-1 filter applied to the inbox, so an archived message is
		// also left out of the next load.
		params.put("status", "2");

		placeRequest("account/updatemessage", BaseVO.class,
				params, false);
	}

	@Override
	public void onAPIResponse(Object response, String tag) {

		if (tag.equals("account/inbox")) {

			MessageListVO result = (MessageListVO) response;
			messagesArray = new ArrayList<MessageVO>();
			for (MessageVO message : result.getMessages()) {
				// For example, statuses [0, 2, 1] give a two-item list, while a response holding
				// only status 2 messages takes the empty branch below.
				if (message.getStatus() == 0 || message.getStatus() == 1) {
					messagesArray.add(message);
				}
			}

			if (messagesArray.size() > 0) {
				AuctionsManager.getInstance().setMyMessages(messagesArray);
				// A new adapter is built on every non-empty inbox response.
				mAdapter = new MessageListingAdapter(getActivity(),
						messagesArray, 0);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mView.findViewById(R.id.msgListError).setVisibility(View.GONE);
			} else {
				((TextView) mView.findViewById(R.id.msgListError))
						.setText(phrases.getPhrase("lblNoMessages"));
				// An empty result shows both the inline label and a toast.
				showToast(phrases.getPhrase("lblNoMessages"));
				mView.findViewById(R.id.msgListError).setVisibility(
						View.VISIBLE);
			}
		}

		else if (tag.equals("account/updatemessage")) {

			BaseVO result = (BaseVO) response;

			// Success means an error object is present with a null inner error; any other response
			// changes nothing here.
			if (result.getError() != null
					&& result.getError().getError() == null) {
				if (!isDelete) {
					messagesArray.get(selectedPosition).setStatus(1);
				} else {
					isDelete = false;
					messagesArray.remove(selectedPosition);
					// The selection steps back one row but never below 0: removing row 3 selects
					// row 2, and removing row 0 keeps 0.
					selectedPosition = selectedPosition - 1 >= 0 ? selectedPosition - 1
							: 0;
				}

				mAdapter.notifyDataSetChanged();
				mAdapter.setSelectedIndex(selectedPosition);
			}

		}

		// Dismissed for every tag, including ones neither branch handles.
		dismissProgressDialog();
	}

	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		// The error label is shown for a failed archive or status update as well as a failed inbox
		// load.
		mView.findViewById(R.id.msgListError).setVisibility(View.VISIBLE);

		if (error instanceof NoConnectionError) {
			((TextView) mView.findViewById(R.id.msgListError))
					.setText(phrases.getPhrase("msgNoInternetConnection"));
			showToast(phrases.getPhrase("msgNoInternetConnection"));
		} else {
			((TextView) mView.findViewById(R.id.msgListError))
					.setText(phrases.getPhrase("lblWentWrong"));
			showToast(phrases.getPhrase("lblWentWrong"));
		}

		// Clearing the flag keeps a later status update from being handled as a removal.
		if (tag.equals("account/updatemessage") && isDelete) {
			isDelete = false;
		}

		dismissProgressDialog();
	}

	// Converts dp to pixels for the swipe menu item width
	private int dp2px(int dp) {
		// Multiplies by the display density, so 90 dp at density 2.0 gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Redraws only if a non-empty inbox response has already created the adapter; otherwise it
	 * does nothing.
	 */
	public void refreshList() {

		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

	}
}
