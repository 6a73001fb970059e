/*
 * Groups three row view-holder types for auction listings: plate items, mobile-number items, and
 * car, property or surplus items. Each is a non-static inner class that also extends the outer
 * class, and each holds only public widget references with no behaviour, so every field stays null
 * until the code that builds a row assigns it. Watch, share, price, time-remaining and bid views
 * recur in all three types but are declared separately in each, so no shared field exists on the
 * supertype.
 */
package com.ea.arabianauction.modal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.view.CustomLinearLayout;

/**
 * Declares no fields or methods of its own; it acts as the common supertype, so a holder of any of
 * the three kinds can be stored as AllCategoriyViewHolder and cast back to its own type.
 */
public class AllCategoriyViewHolder {


    /**
     * Being non-static, it needs an enclosing instance to create, as in outer.new
     * PlatesViewHolder(); a plain new from a static context does not compile.
     */
    public class PlatesViewHolder extends AllCategoriyViewHolder{
        public RelativeLayout whiteBgRelativeLayout;
        public LinearLayout whiteBgLinearLayout;


        public RelativeLayout bikeViewRLyt;
        public TextView myWonTxtView;
        public LinearLayout myWonLayout;

        public TextView bidsTxt;
        public LinearLayout bidNowLyt;
        public TextView bidFrontTxt;
        public ImageView deleteImg;
        public ImageView watchImg;
        public TextView timeRemainingTxt;
        public RelativeLayout plateLyt;
        /**
         * Typed as plain View rather than a layout class, so a view of any type may be assigned to
         * it.
         */
        public View plateCdnLyt;
        public TextView plateNumberTxt;
        public TextView plateCodeTxt;
        public ImageView plateCdnImageView;
        public ImageView plateCdnImageViewProgressAnimation;
        public RelativeLayout plateImageViewRLyt;
        public ImageView plateImageView;
        public ImageView progresslayout_frames;
        public TextView priceTxt;
        public LinearLayout watchLyt;
        public TextView watchTxt;
        public LinearLayout shareLyt;
        public TextView shareTxt;

        public TextView viewOnCarTxt;
        public Button deleteBtn;
        public Button viewOnCarBtn;

        public ImageView bikeImageView;

        public TextView bikeTextView;
        public TextView minIncrementTxt;
    }


    public class MobileNumberViewHolder extends AllCategoriyViewHolder{

        public RelativeLayout frontWholeWhiteLayout;
        public RelativeLayout frontWholeWhiteLayoutMobile;

        public TextView myWonTxtView;
        public LinearLayout myWonLayout;

        public TextView txtBids;
        public LinearLayout bidNowLyt;
        public TextView bidFrontTxt;
        public ImageView deleteImg;
        public ImageView starImg;
        public ImageView watchImg;
        public TextView timeRemainingTxt;
        public TextView mobileNumberTxt;
        public TextView mobileStdCode;
        public TextView priceTxt;
        public LinearLayout watchLyt;
        public TextView watchTxt;
        public LinearLayout shareLyt;
        public TextView shareTxt;
        /**
         * Despite its name, this field is typed CustomLinearLayout from the project's view
         * package, not RelativeLayout, so only a view of that type can be assigned to it.
         */
        public CustomLinearLayout colorBgRelativeLayout;
        public LinearLayout colorBgLinearLayout;
    }

    /**
     * Adds image, name, lot and suspended-state views that the other holders lack; bidLyt and
     * bidTxt are separate references from bidNowLyt and bidFrontTxt.
     */
    public class CarPropertySurplusViewHolder extends AllCategoriyViewHolder {

        public RelativeLayout whiteBgRelativeLayout;
        public LinearLayout whiteBgLinearLayout;
        public ImageView image;
        public TextView carName;
        public TextView myWonTxtView;
        public LinearLayout myWonLayout;
        public TextView subName;
        public TextView bidFrontTxt;
        public TextView txtBids;
        public LinearLayout bidNowLyt;


        public ImageView deleteImg;

        public RelativeLayout bidLyt;
        public TextView bidTxt;
        public ImageView watchImg;
        public TextView timeRemainingTxt;

        public ImageView timeRemainingImage;
        public ImageView progresImg;
        public TextView lotTxt;
        public TextView priceTxt;
        public LinearLayout watchLyt;
        public TextView watchTxt;
        public LinearLayout shareLyt;
        public TextView shareTxt;

        public ImageView suspendedImageView;
    }
}
