/*
 * Holds a plate owner's id, name and traffic file number as decoded by Gson.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class PlateOwner{
    @Expose
    Integer OID;
    @Expose
    String Name;
    @Expose
    String TrafficFileNumber;

    public Integer getOID() {
        // A missing id reads as 0 and a missing name as "", so these two getters never return
        // null.
        return OID != null ? OID : 0;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name){
    	Name = name;
    }

    public String getTrafficFileNumber() {
        return TrafficFileNumber;
    }

    public void setTrafficFileNumber(String trafficFileNumber) {
        TrafficFileNumber = trafficFileNumber;
    }

	/**
	 * Leaves out OID and prints a missing name as null, unlike getName.
	 */
	@Override
	public String toString() {
		return "PlateOwner{" +
				"Name='" + Name + '\'' +
				", TrafficFileNumber='" + TrafficFileNumber + '\'' +
				'}';
	}
}
