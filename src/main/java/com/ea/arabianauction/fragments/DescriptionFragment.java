/*
 * Displays auction description text passed in the arguments bundle, turning its escaped line
 * breaks into HTML breaks before rendering.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.R;

public class DescriptionFragment extends BaseFragment
{
	private int auctionType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_description, null);
		Bundle incomingBundle = getArguments();
		auctionType = incomingBundle.getInt("AUCTION_TYPE");
		
		TextView descp_msg = (TextView)mView.findViewById(R.id.descp_msg);
		String details = incomingBundle.getString("details_data");
		
		// Replaces literal backslash-n pairs. The dash and bar forms go first so their prefix is
		// dropped as well: "a-\nb" becomes "a<br/>b". Arguments and details_data must be non-null.
		details = details.replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
		descp_msg.setText(Html.fromHtml(details));
		
		return mView;
	}
	
}
