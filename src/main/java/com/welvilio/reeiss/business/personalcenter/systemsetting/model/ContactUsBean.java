/*
 * Holds the three display strings for one office in the contact list: the branch name, the address
 * line and the phone line.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.model;

public class ContactUsBean {


    public String mBranchOfficeName;

    public String mAddress;

    public String mPhone;

    public ContactUsBean(String branchOfficeName, String address, String phone) {
        this.mBranchOfficeName = branchOfficeName;
        this.mAddress = address;
        this.mPhone = phone;
    }
}
