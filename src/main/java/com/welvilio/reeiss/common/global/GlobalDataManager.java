/*
 * Keeps app-wide values in persistent storage through SharePrefUtil, behind one shared instance.
 * Each value has its own string key, with a matching save and get method. Objects go through
 * saveObject and getObject, counts are stored as longs, and the location pair is stored as a
 * single joined string.
 */
package com.welvilio.reeiss.common.global;

import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;

/**
 * 存储全局数据
 */

public class GlobalDataManager {

    /**
     * The nested holder class is initialized on the first getInstance() call, and that creates the
     * single instance.
     */
    private static class Holder {
        static final GlobalDataManager INSTANCE = new GlobalDataManager();
    }

    private GlobalDataManager() {
    }

    public static GlobalDataManager getInstance() {
        return Holder.INSTANCE;
    }


    /**保存，获取个人信息**/
    private final static String KEY_USERINFO = "key_userInfo";
    public void saveUserInfo(UserInfoResponseBean bean){
        SharePrefUtil.saveObject(KEY_USERINFO, bean);
    }
    public UserInfoResponseBean getUserInfo(){
        return SharePrefUtil.getObject(KEY_USERINFO, UserInfoResponseBean.class);
    }

    /**保存，获取箱数量**/
    private final static String KEY_BOX_COUNT = "key_boxCount";
    public void saveBoxCount( long count ){
        SharePrefUtil.putLong(KEY_BOX_COUNT, count );
    }
    /**
     * Returns 0 when no count has been saved.
     */
    public long getBoxCount(){
        return SharePrefUtil.getLong(KEY_BOX_COUNT, 0 );
    }


    /**保存，获取Reeiss数量**/
    private final static String KEY_REEISS_COUNT = "key_reeissCount";
    public void saveReeissCount(long count ){
        SharePrefUtil.putLong(KEY_REEISS_COUNT, count );
    }
    public long getReeissCount( ){
        return SharePrefUtil.getLong(KEY_REEISS_COUNT, 0);
    }


    /**保存，获取上次定位的坐标**/
    private final static String KEY_LOCATION_POSTION ="key_location_postion";
    /**
     * Arrays that are null or not exactly two long are ignored; {31.2, 121.5} is stored as
     * "31.2,121.5".
     */
    public void saveLocationPosition(double[] filePaths){
        if( filePaths == null || filePaths.length != 2 ) return ;
        SharePrefUtil.putString(KEY_LOCATION_POSTION, filePaths[0] + "," + filePaths[1]);
    }
    /**
     * Returns null when nothing is stored or parsing fails; the catch also covers a value with no
     * comma, where strings[1] is out of bounds.
     */
    public double[] getLocationPosition(){
        String positions = SharePrefUtil.getString(KEY_LOCATION_POSTION, "");

        if( StringUtils.isEmpty( positions) ){
            return null;
        }else {
            String[] strings = positions.split(",");
            try{
                double[] doubles = new double[]{Double.parseDouble(strings[0]), Double.parseDouble(strings[1])};
                return doubles;
            }catch (Exception e){
                return null;
            }
        }
    }


    /** 保存，获取上次定位地址**/
    private final static String KEY_LAST_LOCATION_ADDRESS = "key_last_location_address";
    public void saveLastLocationAddress( String address ){
        SharePrefUtil.putString( KEY_LAST_LOCATION_ADDRESS, address );
    }
    public String getLastLocationAddress( ){
        // The default here is null, unlike the counts, which default to 0.
        return SharePrefUtil.getString( KEY_LAST_LOCATION_ADDRESS, null );
    }

    /**保存，获取用户名校验对象 **/
    private final static String KEY_CHECK = "key_check_username";
    public void saveCheckUserName (LocalCheckUserNameBean bean){
        SharePrefUtil.saveObject(KEY_CHECK, bean);
    }
    public LocalCheckUserNameBean getCheckUserName(){
        return SharePrefUtil.getObject(KEY_CHECK, LocalCheckUserNameBean.class);
    }
}
