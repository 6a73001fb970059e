/*
 * Binds each purchased item of one order to a list row inflated from mypurchaseplate_item. The
 * caller passes the order in through setMyOrderSummaryListing, and getCount and getView then read
 * its item list by position. getView reuses rows through a ViewHolder kept as the view tag, and it
 * refreshes every per-item value on each bind. Plate-type items start a frame animation in the
 * progress image and load the plate picture. Tapping a row's owner area, change button or arrow
 * calls selectOwner, which opens SelectOwnerListingActivity with that item's invoice, auction
 * type, item and owner ids.
 */
package com.ea.arabianauction.purchases.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.purchases.owner.listing.SelectOwnerListingActivity;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.Locale;

public class MyPurchasesDetailsAdapter extends BaseAdapter {
	private PurchasesDetailsV0 purchasesDetails;
	private Context context;
	private boolean manuallyNotifyDataSetChanged = false;
	private MyPurchasesDetailsFragment myPurchasesDetailsFragment;
	/**
	 * Only the context is taken here, so the adapter reports zero rows until
	 * setMyOrderSummaryListing is called.
	 */
	public MyPurchasesDetailsAdapter(Context context)
	{
		this.context =context;
	}

	/**
	 * Replaces the order whose items are listed. Nothing here calls notifyDataSetChanged, so the
	 * caller must do that for a list already on screen to refresh.
	 */
	public void setMyOrderSummaryListing(PurchasesDetailsV0 _purchasesDetails,MyPurchasesDetailsFragment myPurchasesDetailsFragment) {
		this.purchasesDetails = _purchasesDetails;
		this.myPurchasesDetailsFragment = myPurchasesDetailsFragment;
		manuallyNotifyDataSetChanged = false;
	}

	@Override
	public int getCount() {
		// With no order set yet, the list is empty rather than failing.
		if (purchasesDetails == null) return 0;
		return purchasesDetails.getPurchasesDetails().size();
	}

	

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PurchasesDetails at that position, so callers that
		// need the item must read it from the order.
		return position;
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		

		final ViewHolder holder ;
		final PurchasesDetails purchasesDetailItem = purchasesDetails.getPurchasesDetails().get(position);
		
		if (purchasesDetails == null) return convertView;
		
		// A new row is inflated and its child views are looked up once. The holder is stored as
		// the tag so that recycled rows skip findViewById. Settings that do not depend on the item
		// are applied only here: the owner title text, the arrow image, the bold price and the
		// right-to-left direction.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mypurchaseplate_item, parent, false);
			holder=new ViewHolder();
			holder.priceTextView=(TextView)convertView.findViewById(R.id.priceTextView);
			  holder.plateImageView =(ImageView)convertView.findViewById(R.id.plateImageView);
			  holder.progressImg=(ImageView)convertView.findViewById(R.id.progresslayout_frames);
			  holder.plateView = (View)convertView.findViewById(R.id.plateView);
			  holder.imgStar = (ImageView)convertView.findViewById(R.id.imgStar);
			  holder.txtStdNumber = (TextView)convertView.findViewById(R.id.txtStdNumber);
			  holder.txtNumber = (TextView)convertView.findViewById(R.id.txtNumber);
			  holder.ownerTextView = (TextView)convertView.findViewById(R.id.ownerTextView);
			  holder.ownerNameTextView = (TextView)convertView.findViewById(R.id.ownerNameTextView);
			  holder.ownerTrafficFileNumberTextView = (TextView)convertView.findViewById(R.id.ownerTrafficFileNumberTextView);
			  holder.ownerTrafficFileNumberTextViewValue = (TextView)convertView.findViewById(R.id.ownerTrafficFileNumberTextViewValue);
			  holder.addOwnerImageView =(ImageView)convertView.findViewById(R.id.addOwnerImageView);
			  holder.ownerTrafficColonTextView=convertView.findViewById(R.id.ownerTrafficColonTextView);
			  holder.ownerTextView.setText(PhrasesManager.getInstance().getPhrase("lblOwnerDetailsTitle"));
			  // The arrow image follows the language: right_arrow when Consts.CURRENTLANGUAGE is 0
			  // and left_arrow_new for any other value.
			  holder.addOwnerImageView.setImageResource(Consts.CURRENTLANGUAGE== 0?R.drawable.right_arrow:R.drawable.left_arrow_new);
			  holder.changeOwnerButton = (TextView)convertView.findViewById(R.id.changeOwnerButton);
			  holder.priceTextView.setTypeface(holder.priceTextView.getTypeface(), Typeface.BOLD);
			  holder.ownerLLyt=(LinearLayout)convertView.findViewById(R.id.ownerLLyt);
			  holder.ownerTextView.setVisibility(View.VISIBLE);
			  holder.ownerLLyt.setVisibility(View.VISIBLE);
			  convertView.setTag(holder);
			  // For language 1 the row is laid out right to left and the plate image is aligned to
			  // its end edge.
			  if(Consts.CURRENTLANGUAGE==1)
			  {
				  convertView.findViewById(R.id.itemPlateCartItem).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
				  holder.plateImageView.setScaleType(ScaleType.FIT_END);
			  }
		}
		else
		{
			 holder = (ViewHolder) convertView.getTag();
		}
		// The amount is grouped with US digits in every language, e.g. 12500.5 becomes "12,500.5".
		// Language 0 puts the lblAED phrase before the number and any other language puts it
		// after.
		Float paybleMaount = purchasesDetailItem.getAmount();
		if(Consts.CURRENTLANGUAGE==0)
			holder.priceTextView.setText(PhrasesManager.getInstance().getPhrase("lblAED")+" "+ NumberFormat.getNumberInstance(Locale.US).format(paybleMaount));
		else
			holder.priceTextView.setText(NumberFormat.getNumberInstance(Locale.US).format(paybleMaount)+" "+PhrasesManager.getInstance().getPhrase("lblAED") );
		try
		{
			if(purchasesDetailItem.isPlateType())
			  {
				  holder.plateView.setVisibility(View.VISIBLE);
				  holder.progressImg.setVisibility(View.VISIBLE);
				  // The cast throws if the progress drawable is not an AnimationDrawable. The
				  // catch below only logs it, so this row's owner fields and click listeners are
				  // then not set.
				  final AnimationDrawable frameAnimation = (AnimationDrawable) holder.progressImg.getDrawable();
				  frameAnimation.setCallback(holder.progressImg);
				  frameAnimation.setVisible(true, true);
				  // AnimationDrawable.start is posted to the image's message queue, so it runs
				  // after this bind returns rather than while the row is still being set up.
				  holder.progressImg.post(new Runnable()
					{
						
						@Override
						public void run() {
							frameAnimation.start();
						
						}
					});
				  
				 String plateImgUrl = purchasesDetailItem.getCdnSuffixLongPlate();
				 // The progress image is passed in along with the target image. The plate number
				 // is joined with an empty string, so a null number becomes the text "null".
				 Util.loadPlateImageForBuyNow(context,plateImgUrl,purchasesDetailItem.getPlateCode(),purchasesDetailItem.getPlateNumber()+"",holder.plateImageView,holder.progressImg);
				 // Both branches set the visibility of every owner view because rows are recycled
				 // and may still show the other state from an earlier item.
				 if(purchasesDetailItem.getPlateOwner()!=null)
				 {
				 	
					 holder.ownerTrafficColonTextView.setVisibility(View.VISIBLE);
					 holder.ownerNameTextView.setText(purchasesDetailItem.getPlateOwner().getName());
					 holder.ownerTrafficFileNumberTextViewValue.setText(purchasesDetailItem.getPlateOwner().getTrafficFileNumber());
					 holder.ownerTrafficFileNumberTextView.setText(PhrasesManager.getInstance().getPhrase("lblTrafficFileNumber")+" ");
					 holder.changeOwnerButton.setVisibility(View.GONE);
					 holder.addOwnerImageView.setVisibility(View.VISIBLE);
					 holder.ownerTrafficFileNumberTextViewValue.setVisibility(View.VISIBLE);
					 holder.ownerTrafficFileNumberTextView.setVisibility(View.VISIBLE);
					 holder.ownerNameTextView.setTypeface(holder.ownerNameTextView.getTypeface(), Typeface.NORMAL);
				 }
				 else
				 {
					 // Without an owner, the name line becomes a bold add-owner prompt and the
					 // traffic file number and its colon are hidden.
					 holder.ownerTrafficColonTextView.setVisibility(View.GONE);
					 holder.ownerNameTextView.setText(PhrasesManager.getInstance().getPhrase("lblAddOwnersPurchaseDetails"));
					 holder.ownerNameTextView.setTypeface(holder.ownerNameTextView.getTypeface(), Typeface.BOLD);
					 holder.ownerTrafficFileNumberTextViewValue.setVisibility(View.GONE);
					 holder.ownerTrafficFileNumberTextView.setVisibility(View.GONE);
					 holder.changeOwnerButton.setVisibility(View.GONE);
					 holder.addOwnerImageView.setVisibility(View.VISIBLE);
				 
				 }
				 
				  
			}
			// Listeners are set again on each bind, outside the plate check, so a recycled row
			// opens the owner picker for the item now at this position.
			holder.ownerLLyt.setOnClickListener(view -> selectOwner(purchasesDetailItem));
				holder.changeOwnerButton.setOnClickListener(view ->
						selectOwner(purchasesDetailItem));
				holder.addOwnerImageView.setOnClickListener(view ->
						selectOwner(purchasesDetailItem));
			
		}catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}
		
		
		return convertView;
	}

	/**
	 * Opens the owner picker for one item. A null item starts the activity with no extras, and
	 * ownerid is added only when the item already has an owner.
	 */
	public void selectOwner(PurchasesDetails purchasesDetailItem) {
		Intent intent = new Intent(context, SelectOwnerListingActivity.class);
		if(purchasesDetailItem !=null) {
			intent.putExtra("invoiceid", purchasesDetailItem.getInvoiceId());
			intent.putExtra("auctiontypeid", purchasesDetailItem.getServerAuctionType());
			intent.putExtra("itemid", purchasesDetailItem.getItemId());
			if(purchasesDetailItem.getPlateOwner() !=null)
				intent.putExtra("ownerid", purchasesDetailItem.getPlateOwner().getOID());
		}
		context.startActivity(intent);
	}

	/**
	 * Holds the child views found when a row is first inflated; getView reads them back from the
	 * row's tag when the row is reused.
	 */
	public static class ViewHolder {
		  public TextView priceTextView;
		  public ImageView plateImageView;
		  public ImageView progressImg;
		  public View plateView;
		  public ImageView imgStar;
		  public TextView txtNumber;
		  public TextView txtStdNumber;
		  public TextView ownerNameTextView;
		  public TextView ownerTextView;
		  public TextView ownerTrafficFileNumberTextView;
		  ImageView addOwnerImageView;
		  public TextView changeOwnerButton;
		  View ownerTrafficColonTextView;
		  public TextView  ownerTrafficFileNumberTextViewValue;
		  public View ownerLLyt;
		  
		
   }
}
