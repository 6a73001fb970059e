/*
 * Wraps the country code entries that Gson reads from the "MobileCodes" JSON key, alongside
 * whatever the base response class carries.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MobileCodesVO extends BaseVO{

/**
 * The list starts empty, so a response without this key gives an empty list rather than null.
 */
@Expose
@SerializedName("MobileCodes")
private List<MobileCode> mobileCodes = new ArrayList<MobileCode>();

public List<MobileCode> getMobileCodes() {
return mobileCodes;
}

public void setMobileCodes(List<MobileCode> mobileCodes) {
this.mobileCodes = mobileCodes;
}

}
