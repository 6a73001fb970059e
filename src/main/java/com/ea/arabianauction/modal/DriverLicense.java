/*
 * Carries a driver licence's number, issuing state and link as plain strings marked for Gson. The
 * class performs no checks, and any field missing from the JSON stays null.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class DriverLicense {

  @Expose
  private String licenseNumber;
  @Expose
  private String issueState;
  @Expose
  private String licenseLink;

  public String getLicenseNumber() {
    return licenseNumber;
  }

  public void setLicenseNumber(String licenseNumber) {
    this.licenseNumber = licenseNumber;
  }


  public String getIssueState() {
    return issueState;
  }

  public void setIssueState(String issueState) {
    this.issueState = issueState;
  }

  public String getLicenseLink() {
    return licenseLink;
  }

  public void setLicenseLink(String licenseLink) {
    this.licenseLink = licenseLink;
  }
}
