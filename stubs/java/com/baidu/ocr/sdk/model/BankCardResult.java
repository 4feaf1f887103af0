/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.BankCardResult, which no registry
 * serves; only the members the app calls.
 */
package com.baidu.ocr.sdk.model;

/** Fields read from a bank card; the bank name is null when not found. */
public class BankCardResult {

    private final String bankCardNumber;
    private final String bankName;

    public BankCardResult(String bankCardNumber, String bankName) {
        this.bankCardNumber = bankCardNumber;
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
