/*
 * Holds the traffic section of a response: a driver license, a traffic file, a vehicle plate and a
 * certificate name. Gson fills each nested object from the capitalized key in its @SerializedName,
 * and the plain accessors only read and replace these references.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Traffic {

	@SerializedName("DriverLicense")
	@Expose
	private DriverLicense driverLicense;
	@Expose
	private String nameOnCertificate;
	@SerializedName("TrafficFile")
	@Expose
	private TrafficFile trafficFile;
	@SerializedName("VehiclePlate")
	@Expose
	private VehiclePlate vehiclePlate;

	/**
	 * 
	 * @return
	 * The nameOnCertificate
	 */
	public String getNameOnCertificate() {
		return nameOnCertificate;
	}

	/**
	 * 
	 * @param nameOnCertificate
	 * The nameOnCertificate
	 */
	public void setNameOnCertificate(String nameOnCertificate) {
		this.nameOnCertificate = nameOnCertificate;
	}

	/**
	 * 
	 * @return
	 * The vehiclePlate
	 */
	public VehiclePlate getVehiclePlate() {
		return vehiclePlate;
	}

	/**
	 * 
	 * @param vehiclePlate
	 * The vehiclePlate
	 */
	public void setVehiclePlate(VehiclePlate vehiclePlate) {
		this.vehiclePlate = vehiclePlate;
	}

	/**
	 * 
	 * @return
	 * The driverLicense
	 */
	public DriverLicense getDriverLicense() {
		return driverLicense;
	}

	/**
	 * 
	 * @param driverLicense
	 * The DriverLicense
	 */
	public void setDriverLicense(DriverLicense driverLicense) {
		this.driverLicense = driverLicense;
	}

	/**
	 * 
	 * @return
	 * The trafficFile
	 */
	public TrafficFile getTrafficFile() {
		return trafficFile;
	}

	/**
	 * 
	 * @param trafficFile
	 * The TrafficFile
	 */
	public void setTrafficFile(TrafficFile trafficFile) {
		this.trafficFile = trafficFile;
	}

}
