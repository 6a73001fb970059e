package com.ea.arabianauction.checkout.delivery.summary;

import java.io.Serializable;

/**
 * The "DeliveryDetails" object of a car checkout summary (OrderSummaryModel). No screen reads its
 * fields yet, so it only holds the place of the JSON object.
 */
public class CarCheckoutDeliveryDetails implements Serializable {
}
