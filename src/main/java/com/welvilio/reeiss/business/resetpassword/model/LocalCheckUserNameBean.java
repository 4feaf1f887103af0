/*
 * Wraps a check-username reply together with the username that was asked about, and reads the
 * reply's security_type string as three '|'-separated flags, each counted as present only when its
 * part is exactly "1".
 */
package com.welvilio.reeiss.business.resetpassword.model;

import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.common.utils.StringUtils;

public class LocalCheckUserNameBean extends CheckUserBeanResponse.CheckUsernameResponseBean {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Copies result, security_type and type from the reply; with a null reply they fall back to 0,
     * null and 0, so each flag check below then returns false.
     */
    public static LocalCheckUserNameBean from(String username, CheckUserBeanResponse.CheckUsernameResponseBean response) {
        LocalCheckUserNameBean result = new LocalCheckUserNameBean();
        result.setUsername(username);
        result.setResult(response != null ? response.getResult() : 0);
        result.setSecurity_type(response != null ? response.getSecurity_type() : null);
        result.setType(response != null ? response.getType() : 0);
        return result;
    }

    public boolean isEmailExist(){
        String security_type = getSecurity_type();
        if(StringUtils.isEmpty(security_type)){
            return false;
        }
        // Java's split drops trailing empty parts, so "1|0|" gives two parts and fails the length
        // check just like "1|0", while "1|0|1" passes with three.
        String[] splits = security_type.split("\\|");
        if(splits.length != 3){
            return false;
        }
        // With "1|0|1", this and isEncryptedExist return true and isPhoneExist returns false.
        return "1".equals(splits[0]);
    }

    public boolean isPhoneExist(){
        String security_type = getSecurity_type();
        if(StringUtils.isEmpty(security_type)){
            return false;
        }
        String[] splits = security_type.split("\\|");
        if(splits.length != 3){
            return false;
        }
        return "1".equals(splits[1]);
    }

    public boolean isEncryptedExist(){
        String security_type = getSecurity_type();
        if(StringUtils.isEmpty(security_type)){
            return false;
        }
        String[] splits = security_type.split("\\|");
        if(splits.length != 3){
            return false;
        }
        return "1".equals(splits[2]);
    }
}
