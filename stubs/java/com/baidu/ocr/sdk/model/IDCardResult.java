/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.IDCardResult, which no registry serves;
 * only the members the app calls.
 */
package com.baidu.ocr.sdk.model;

/**
 * Fields read from an identity card. The front fills name and idNumber, the back signDate,
 * expiryDate and issueAuthority; a field not found is null.
 */
public class IDCardResult {

    private final String idCardSide;
    private final Word name;
    private final Word idNumber;
    private final Word signDate;
    private final Word expiryDate;
    private final Word issueAuthority;

    public IDCardResult(String idCardSide, Word name, Word idNumber, Word signDate, Word expiryDate,
            Word issueAuthority) {
        this.idCardSide = idCardSide;
        this.name = name;
        this.idNumber = idNumber;
        this.signDate = signDate;
        this.expiryDate = expiryDate;
        this.issueAuthority = issueAuthority;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }
}
