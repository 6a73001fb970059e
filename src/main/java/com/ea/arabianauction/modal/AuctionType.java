/*
 * String constants naming auction types. Their case is kept exactly as written, so a plain equals
 * comparison against them is case-sensitive.
 */
package com.ea.arabianauction.modal;

public class AuctionType {

    public static final String ADPLATES = "ADPlates";
    public static final String PHYSICALADPLATES = "PhysicalADPlates";
    public static final String SURPLUS = "Surplus";
    public static final String PHYSICAL_MOBILENUMBERS = "PhysicalMobileNumbers";
    public static final String UQPLATES = "UQPlates";
    public static final String CARS = "Cars";
    public static final String DXBPROPERTY = "propertydxb";
    public static final String ADPROPERTY = "adproperty";
}
