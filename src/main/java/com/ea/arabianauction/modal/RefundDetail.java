/*
 * Carries one refund's deposit record as Gson reads it: ids, status and type codes and the amount
 * as boxed Integers, and dates, receipt, cheque and bank details as plain strings. Every field has
 * a getter, a setter and a with-method; the with-methods return this, so a record can be built in
 * one chain, such as new RefundDetail().withDepositId(1).withAmount(500).
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class RefundDetail {

    /**
     * Boxed, so a value missing from the JSON stays null rather than becoming 0; callers that
     * unbox it must check for null first.
     */
    @Expose
    private Integer depositId;
    /**
     * Whole-number amount; an Integer holds no fractional part, so a value such as 12.5 cannot be
     * kept here.
     */
    @Expose
    private Integer amount;
    /**
     * Status code kept as the raw number; this class maps it to no text or state.
     */
    @Expose
    private Integer refundStatus;
    /**
     * Date kept as the server's text; no parsing or format check is done here.
     */
    @Expose
    private String dateIn;
    /**
     * Deposit type code kept as a raw number, null when absent.
     */
    @Expose
    private Integer depositType;
    /**
     * Stored as text, so any leading zeros or letters in the receipt number survive.
     */
    @Expose
    private String receiptNumber;
    /**
     * Cheque fields stay null unless the JSON carries them.
     */
    @Expose
    private String chequeAccount;
    @Expose
    private String chequeNumber;
    /**
     * Cheque date is raw text like dateIn and is not parsed.
     */
    @Expose
    private String chequeDate;
    /**
     * Bank name and branch are plain text with no lookup or validation.
     */
    @Expose
    private String bankName;
    @Expose
    private String bankBranch;

    /**
     * Getters return the stored value as it is, which may be null.
     */
    public Integer getDepositId() {
        return depositId;
    }

    public void setDepositId(Integer depositId) {
        this.depositId = depositId;
    }

    /**
     * Sets the field and returns this so calls chain; each with-method below works the same way.
     */
    public RefundDetail withDepositId(Integer depositId) {
        this.depositId = depositId;
        return this;
    }

    /**
     *
     * @return
     * The amount
     */
    public Integer getAmount() {
        return amount;
    }

    /**
     *
     * @param amount
     * The Amount
     */
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public RefundDetail withAmount(Integer amount) {
        this.amount = amount;
        return this;
    }

    /**
     *
     * @return
     * The refundStatus
     */
    public Integer getRefundStatus() {
        return refundStatus;
    }

    /**
     *
     * @param refundStatus
     * The RefundStatus
     */
    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public RefundDetail withRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
        return this;
    }

    /**
     *
     * @return
     * The dateIn
     */
    public String getDateIn() {
        return dateIn;
    }

    /**
     *
     * @param dateIn
     * The DateIn
     */
    public void setDateIn(String dateIn) {
        this.dateIn = dateIn;
    }

    public RefundDetail withDateIn(String dateIn) {
        this.dateIn = dateIn;
        return this;
    }

    /**
     *
     * @return
     * The depositType
     */
    public Integer getDepositType() {
        return depositType;
    }

    /**
     *
     * @param depositType
     * The DepositType
     */
    public void setDepositType(Integer depositType) {
        this.depositType = depositType;
    }

    public RefundDetail withDepositType(Integer depositType) {
        this.depositType = depositType;
        return this;
    }

    /**
     *
     * @return
     * The receiptNumber
     */
    public String getReceiptNumber() {
        return receiptNumber;
    }

    /**
     *
     * @param receiptNumber
     * The ReceiptNumber
     */
    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public RefundDetail withReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
        return this;
    }

    /**
     *
     * @return
     * The chequeAccount
     */
    public String getChequeAccount() {
        return chequeAccount;
    }

    /**
     *
     * @param chequeAccount
     * The ChequeAccount
     */
    public void setChequeAccount(String chequeAccount) {
        this.chequeAccount = chequeAccount;
    }


    public RefundDetail withChequeAccount(String chequeAccount) {
        this.chequeAccount = chequeAccount;
        return this;
    }

    /**
     *
     * @return
     * The chequeNumber
     */
    public String getChequeNumber() {
        return chequeNumber;
    }

    /**
     *
     * @param chequeNumber
     * The ChequeNumber
     */
    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public RefundDetail withChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
        return this;
    }

    /**
     *
     * @return
     * The chequeDate
     */
    public String getChequeDate() {
        return chequeDate;
    }

    /**
     *
     * @param chequeDate
     * The ChequeDate
     */
    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public RefundDetail withChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
        return this;
    }

    /**
     *
     * @return
     * The bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     *
     * @param bankName
     * The BankName
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public RefundDetail withBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    /**
     *
     * @return
     * The bankBranch
     */
    public String getBankBranch() {
        return bankBranch;
    }

    /**
     *
     * @param bankBranch
     * The BankBranch
     */
    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public RefundDetail withBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
        return this;
    }
}
