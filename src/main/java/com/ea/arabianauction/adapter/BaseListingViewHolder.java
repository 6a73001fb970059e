/*
 * Abstract holder for a listing row's price and cart controls. initCartViewWidgets looks up the
 * widgets in an inflated row once and chooses which price text to use from the device type and
 * auction mode. Afterwards, updateCartImages and setAvailable restyle whichever widgets were
 * found. Both later calls skip any widget the row layout lacks, so they only take effect after
 * initCartViewWidgets has run.
 */
package com.ea.arabianauction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.util.Util;

public abstract class BaseListingViewHolder {
	public TextView directBuyTextView;
	public TextView directShareTextView;
	public TextView directViewOnCarTextView;
	public TextView unavailableTextView;
	public TextView priceTxt;
	public LinearLayout priceTimeLLyt;
	public LinearLayout directMoreLLyt;
	public LinearLayout directListMenuLLyt;
	public LinearLayout directMyCartLLyt;
	public LinearLayout directShareLLyt;
	public LinearLayout directViewOnCartLLyt;
	public ImageView directMyCartImageView;
	public Integer itemId;
	public TextView txtPriceCartCurrency;
	boolean isDirectAuction;
	/**
	 * Tablets and non-direct auctions always use txtPrice. On a phone with a direct auction,
	 * txtPriceCart is preferred, and txtPrice is the fallback when the layout lacks it.
	 * autoPopupImage, showMenu and isSaleItem are not read here.
	 */
	public void initCartViewWidgets(View convertView, boolean autoPopupImage,
			boolean showMenu, boolean isSaleItem, boolean isDirectAuction) {
		this.isDirectAuction = isDirectAuction;
		if (Util.isTablet(convertView.getContext()) || !isDirectAuction) {
			priceTxt = (TextView) convertView.findViewById(R.id.txtPrice);
		} 
		else {
			if (convertView.findViewById(R.id.txtPriceCart) != null) {
				priceTxt = (TextView) convertView.findViewById(R.id.txtPriceCart);
			} else {
				priceTxt = (TextView) convertView.findViewById(R.id.txtPrice);
			}
		}

		if (priceTxt != null) {
			try {
				priceTxt.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
			}
		}

		// For direct auctions, priceCartLLyt must exist in the layout because its lookup is not
		// guarded. For other auctions, a missing container is tolerated by the empty catch.
		if (isDirectAuction) {
			convertView.findViewById(R.id.priceCartLLyt).setVisibility(
					View.VISIBLE);
			txtPriceCartCurrency = (TextView) convertView
					.findViewById(R.id.txtPriceCartCurrency);
			if (txtPriceCartCurrency != null) {
				txtPriceCartCurrency.setVisibility(View.VISIBLE);
			}
		} else {
			try {
				convertView.findViewById(R.id.priceCartLLyt).setVisibility(
						View.GONE);
			} catch (Exception e) {

			}
		}

		priceTimeLLyt = (LinearLayout) convertView.findViewById(R.id.priceTimeLLyt);
		directMoreLLyt = (LinearLayout) convertView.findViewById(R.id.directMoreLLyt);
		directListMenuLLyt = (LinearLayout) convertView.findViewById(R.id.directListMenuLLyt);
		directMyCartLLyt = (LinearLayout) convertView.findViewById(R.id.directMyCartLLyt);
		directShareLLyt = (LinearLayout) convertView.findViewById(R.id.directShareLLyt);
		directViewOnCartLLyt = (LinearLayout) convertView.findViewById(R.id.directViewOnCartLLyt);
		directBuyTextView = (TextView) convertView.findViewById(R.id.directBuyTextView);
		directShareTextView = (TextView) convertView.findViewById(R.id.directShareTextView);
		directViewOnCarTextView = (TextView) convertView.findViewById(R.id.directViewOnCarTextView);
		directMyCartImageView = (ImageView) convertView.findViewById(R.id.directMyCartImageView);
		// unavailableTextView stays unassigned when the layout has no such view, and that makes
		// setAvailable do nothing.
		if(convertView.findViewById(R.id.unavailableTextView) != null) {
			unavailableTextView = (TextView) convertView.findViewById(R.id.unavailableTextView);
			unavailableTextView.setText(PhrasesManager.getInstance().getPhrase(
					"lblUnavailableItem"));
		}
	}

	/**
	 * Swaps the cart icon between green and grey and stores the matching EABaseAdapter constant in
	 * its tag, so the in-cart state can be read back from the view. The button captions are
	 * refreshed only when directBuyTextView exists.
	 */
	public void updateCartImages(boolean isInCart) {
		if (directMyCartImageView != null) {
			directMyCartImageView
					.setImageResource(isInCart ? R.drawable.cart_green
							: R.drawable.cart_grey);
			directMyCartImageView.setTag(isInCart ? EABaseAdapter.EXISTS_IN_CART
					: EABaseAdapter.NOT_IN_CART);
		}

		if (directBuyTextView != null) {
			PhrasesManager phrases = PhrasesManager.getInstance();
			directBuyTextView.setText(phrases
					.getPhrase(isInCart ? "lblRemoveCart" : "lblBuyCart"));
			if (directShareTextView != null) {
				directShareTextView.setText(phrases.getPhrase("lblShareCart"));
			}
			if(directViewOnCarTextView != null) {
				directViewOnCarTextView.setText(phrases.getPhrase("lblViewCart"));
			}
			
		}
	}
	/**
	 * Shows the unavailable label when isAvailable is false and hides it otherwise; does nothing
	 * if the layout had no such label.
	 */
	public void setAvailable(boolean isAvailable) {
		if(unavailableTextView != null) {
			unavailableTextView.setVisibility(isAvailable ? View.GONE :View.VISIBLE);
		}
	}
}
