package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Plate;

/**
 * Base of the listing adapters with the direct-sale row menu (cart, share, view on car). The cart
 * image's tag, EXISTS_IN_CART or NOT_IN_CART, records which cart action a tap asks for.
 */
public abstract class EABaseAdapter extends BaseAdapter {

    public static final String EXISTS_IN_CART = "EXISTS_IN_CART";
    public static final String NOT_IN_CART = "NOT_IN_CART";

    private final Context context;

    /**
     * Item of the latest cart tap. Its in-cart flag follows the server's answer through
     * updateCartItemStatus.
     */
    protected AuctionBaseVO recentCartActionAuctionBaseObj;

    /**
     * Set while the list is being scrolled or refreshed by the fragment rather than by a data
     * change.
     */
    public boolean scrollListManually;

    /**
     * Set by a tap on a row's direct menu, so the row click of the same tap does not open the
     * details.
     */
    private boolean directMenuItemClickEvent;

    public EABaseAdapter(Context context) {
        this.context = context;
    }

    public boolean isDirectMenuItemClickEvent() {
        return directMenuItemClickEvent;
    }

    public void setDirectMenuItemClickEvent(boolean directMenuItemClickEvent) {
        this.directMenuItemClickEvent = directMenuItemClickEvent;
    }

    public void updateCartItemStatus(boolean inCart) {
        if (recentCartActionAuctionBaseObj != null)
            recentCartActionAuctionBaseObj.setIsInCart(inCart ? 1 : 0);
    }

    public abstract void share(int position, AuctionBaseVO vo);

    public abstract void viewOnCar(Plate plate);

    /**
     * Shows and wires the direct menu of a row: the cart button adds the plate to or removes it
     * from the cart through AuctionListingActivity, which asks a logged-out user to log in first;
     * share and view on car go to the subclass. Each tap also marks a direct menu click.
     */
    protected void handleDirectMenu(final BaseListingViewHolder holder, AuctionNode node, boolean isLongList,
                                    boolean isGrid, final int position, final Plate plate) {
        holder.directListMenuLLyt.setVisibility(View.VISIBLE);
        if (holder.directMyCartLLyt != null) {
            holder.directMyCartLLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markDirectMenuClick(v);
                    boolean inCart = holder.directMyCartImageView != null
                            && EXISTS_IN_CART.equals(holder.directMyCartImageView.getTag());
                    recentCartActionAuctionBaseObj = plate;
                    if (inCart) {
                        ((AuctionListingActivity) context).removeBuyNow(plate);
                    } else {
                        ((AuctionListingActivity) context).requestBuyNow(plate);
                    }
                }
            });
        }
        if (holder.directShareLLyt != null) {
            holder.directShareLLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markDirectMenuClick(v);
                    share(position, plate);
                }
            });
        }
        if (holder.directViewOnCartLLyt != null) {
            holder.directViewOnCartLLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markDirectMenuClick(v);
                    viewOnCar(plate);
                }
            });
        }
    }

    /**
     * The flag lives until the events already queued for this tap have run, so it cannot swallow
     * a later tap on a row.
     */
    private void markDirectMenuClick(View v) {
        directMenuItemClickEvent = true;
        v.post(new Runnable() {
            @Override
            public void run() {
                directMenuItemClickEvent = false;
            }
        });
    }
}
