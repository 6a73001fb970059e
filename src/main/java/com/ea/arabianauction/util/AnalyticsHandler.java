/*
 * Each public method picks a fixed category and action string and passes its own arguments as
 * details to sendEvent, the one place that builds and sends a hit. The tracker is taken from the
 * application context cast to ArabianAuction, so any Context of this app works, including a
 * service's.
 */
package com.ea.arabianauction.util;

import android.content.Context;
import android.text.TextUtils;

import com.ea.arabianauction.ArabianAuction;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Reports account, bid, cart, deposit and checkout steps as analytics events on the
 * application's default tracker. A failure is only logged, so reporting never breaks the caller.
 */
public final class AnalyticsHandler {

    private AnalyticsHandler() {
    }

    public static void sendActivationSuccessEvent(Context context) {
        sendEvent(context, "Account", "activation_success");
    }

    public static void sendActivationFailedEvent(Context context) {
        sendEvent(context, "Account", "activation_failed");
    }

    public static void sendLoginSuccessEvent(Context context) {
        sendEvent(context, "Account", "login_success");
    }

    /**
     * The reason becomes the whole label; a null reason is sent as the label "null".
     */
    public static void sendLoginFailedEvent(Context context, String reason) {
        sendEvent(context, "Account", "login_failed", reason);
    }

    public static void sendSignUpSuccessEvent(Context context) {
        sendEvent(context, "Account", "sign_up_success");
    }

    public static void sendSignUpFailedEvent(Context context, String reason) {
        sendEvent(context, "Account", "sign_up_failed", reason);
    }

    public static void sendForgetPasswordEvent(Context context) {
        sendEvent(context, "Account", "forget_password");
    }

    public static void sendPlaceBidEvent(Context context, String source) {
        sendEvent(context, "Bid", "place_bid", source);
    }

    public static void sendConfirmBidEvent(Context context, String source) {
        sendEvent(context, "Bid", "confirm_bid", source);
    }

    public static void sendAddToCartEvent(Context context, String itemId, Long price, int auctionType) {
        // Price and type become text by string concatenation, so a null price becomes "null". For
        // example, item "42", price 1500 and type 2 give the label "42|1500|2".
        sendEvent(context, "Cart", "add_to_cart", itemId, "" + price, "" + auctionType);
    }

    public static void sendRemoveFromCartEvent(Context context, String itemId, Long price, int auctionType) {
        sendEvent(context, "Cart", "remove_from_cart", itemId, "" + price, "" + auctionType);
    }

    public static void sendItemRequestEvent(Context context, String plateType, String plateNumber) {
        sendEvent(context, "Request", "item_request", plateType, plateNumber);
    }

    public static void sendAddDepositEvent(Context context, String method, String amount) {
        sendEvent(context, "Deposit", "add_deposit", method, amount);
    }

    public static void sendSuccessDepositEvent(Context context, String method, String amount) {
        sendEvent(context, "Deposit", "deposit_success", method, amount);
    }

    public static void sendFailedDepositEvent(Context context, String method, String amount, String message) {
        sendEvent(context, "Deposit", "deposit_failed", method, amount, message);
    }

    /**
     * The four details become a label in this order: type|categories|total|itemCount.
     */
    public static void sendCheckoutEvent(Context context, String type, String categories, String total, String itemCount) {
        sendEvent(context, "Checkout", "begin_checkout", type, categories, total, itemCount);
    }

    public static void sendCheckoutSuccessEvent(Context context, String type, String amount) {
        sendEvent(context, "Checkout", "checkout_success", type, amount);
    }

    public static void sendFailedCheckoutEvent(Context context, String type, String message) {
        sendEvent(context, "Checkout", "checkout_failed", type, message);
    }

    /**
     * The details, if any, are sent as the event label joined by "|".
     */
    private static void sendEvent(Context context, String category, String action, String... details) {
        // Any exception is caught and printed, including a ClassCastException when the application
        // object is not ArabianAuction.
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(category).setAction(action);
            // With no details the event carries no label at all, rather than an empty one.
            if (details.length > 0) {
                // TextUtils.join appends each detail as is, so a null detail shows as "null". A
                // detail that itself holds "|" cannot be told apart from two details.
                builder.setLabel(TextUtils.join("|", details));
            }
            ((ArabianAuction) context.getApplicationContext()).getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
