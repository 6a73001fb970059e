/*
 * Deposit and limit figures read from JSON, plus three string flags that switch deposit methods on
 * or off. Each flag enables its method when it is null or equals "1" in any letter case, and
 * disables it for any other value. The with methods set one value and return the same object, so
 * calls can be chained, as in new DepositLimit().withMin(5).withMax(50).
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DepositLimit implements Serializable {
    @Expose
    private Long totallimit;

    /**
     * Null counts as enabled, so a response without EnableBankDeposit allows bank deposits. A
     * value of "0" or "true" disables them.
     */
    public boolean isEnableBankDeposit() {

        return (EnableBankDeposit == null || (EnableBankDeposit != null && EnableBankDeposit.equalsIgnoreCase("1")));

    }

    /**
     * Applies the same null-or-"1" rule to online deposits.
     */
    public boolean isEnableOnlineDeposit() {

        return (EnableOnlineDeposit == null || (EnableOnlineDeposit != null && EnableOnlineDeposit.equalsIgnoreCase("1")));

    }

    /**
     * Applies the same null-or-"1" rule to cheque deposits.
     */
    public boolean isEnableCheckDeposit() {

        return (EnableCheckDeposit == null || (EnableCheckDeposit != null && EnableCheckDeposit.equalsIgnoreCase("1")));

    }

    /**
     * exposure, max, min, increment, percentage and type are Integer, while deposit, limit and
     * totallimit are Long. Only the Long fields hold amounts beyond the int range.
     */
    @Expose
    private Integer exposure;

    @Expose
    private Long deposit;
    @Expose
    private Long limit;
    @Expose
    private Integer max;
    @Expose
    private Integer min;
    @Expose
    private Integer increment;
    @Expose
    private Integer percentage;

    public Long getTotallimit() {
        return totallimit;
    }

    public void setTotallimit(Long totallimit) {
        this.totallimit = totallimit;
    }

    @Expose
    private Integer type;

    @Expose
    private String EnableOnlineDeposit;
    @Expose
    private String EnableBankDeposit;
    @Expose
    private String EnableCheckDeposit;

    public Integer getExposure() {
        return exposure;
    }

    public void setExposure(Integer exposure) {
        this.exposure = exposure;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * @return The deposit
     */
    public Long getDeposit() {
        return deposit;
    }

    /**
     * @param deposit The deposit
     */
    public void setDeposit(Long deposit) {
        this.deposit = deposit;
    }

    /**
     * @return The limit
     */
    public Long getLimit() {
        return limit;
    }

    /**
     * @param limit The limit
     */
    public void setLimit(Long limit) {
        this.limit = limit;
    }

    /**
     * @return The max
     */
    public Integer getMax() {
        return max;
    }

    /**
     * @param max The max
     */
    public void setMax(Integer max) {
        this.max = max;
    }

    /**
     * Returns this rather than a new object, so a chain changes the instance it started from.
     */
    public DepositLimit withMax(Integer max) {
        this.max = max;
        return this;
    }

    /**
     * @return The min
     */
    public Integer getMin() {
        return min;
    }

    /**
     * @param min The min
     */
    public void setMin(Integer min) {
        this.min = min;
    }

    public DepositLimit withMin(Integer min) {
        this.min = min;
        return this;
    }

    /**
     * @return The increment
     */
    public Integer getIncrement() {
        return increment;
    }

    /**
     * @param increment The increment
     */
    public void setIncrement(Integer increment) {
        this.increment = increment;
    }

    public DepositLimit withIncrement(Integer increment) {
        this.increment = increment;
        return this;
    }

    /**
     * @return The percentage
     */
    public Integer getPercentage() {
        return percentage;
    }

    /**
     * @param percentage The percentage
     */
    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public DepositLimit withPercentage(Integer percentage) {
        this.percentage = percentage;
        return this;
    }

    @Override
    public String toString() {
        // Prints type, deposit, limit and totallimit only; the other fields are left out of the
        // text.
        return "DepositLimit{" +
                "type=" + type +
                ", deposit=" + deposit +
                ", limit=" + limit +
                ", totallimit=" + totallimit +
                '}';
    }
}
