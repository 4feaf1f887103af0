/*
 * Hosts one screen chosen by an integer extra: initView reads the fragment_type value and the
 * intent's extras, getFragment maps that value to a fragment built from those extras, and a single
 * transaction adds it into the R.id.fragment container. The number constants below are the only
 * values getFragment recognises. The fields mBundle and fragment carry state between initView and
 * getFragment, so the bundle is non-null in getFragment only once initView has assigned it from an
 * intent that has extras.
 */
package com.welvilio.reeiss.business.home.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameActivity;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.adddevicewifi.view.AddDeviceWelvilioFragment;
import com.welvilio.reeiss.business.adddevicewifi.view.AddDeviceWelvilioWifiStateFragment;
import com.welvilio.reeiss.business.adddevicewifi.view.AddDeviceContectWifiFragment;
import com.welvilio.reeiss.business.adddevicewifi.view.AddDeviceFragment;
import com.welvilio.reeiss.business.adddevicewifi.view.AddDeviceSetLocationFragment;
import com.welvilio.reeiss.business.device.view.DeviceDetailFragment;
import com.welvilio.reeiss.business.device.view.DeviceMobDetailFragment;
import com.welvilio.reeiss.business.device.view.DevicePhoneLimitFragment;
import com.welvilio.reeiss.business.device.view.DevicePhoneSettingFragment;
import com.welvilio.reeiss.business.device.view.DeviceRenameFragment;
import com.welvilio.reeiss.business.device.view.LocationAddFragment;
import com.welvilio.reeiss.business.device.view.LocationAllocationFragment;
import com.welvilio.reeiss.business.device.view.LocationDetailFragment;
import com.welvilio.reeiss.business.device.view.LocationManagerFragment;
import com.welvilio.reeiss.business.device.view.LocationSetFragment;
import com.welvilio.reeiss.business.login.view.RegisterFragment;
import com.welvilio.reeiss.business.login.view.RegisterSuccessFragment;
import com.welvilio.reeiss.business.login.view.ServiceTermsWebViewFragment;
import com.welvilio.reeiss.business.login.view.SetPwdFragment;
import com.welvilio.reeiss.business.login.view.VerifyCodeFragment;
import com.welvilio.reeiss.business.resetpassword.view.RetrievePasswordFragment;

public class SubActivity extends BaseFrameActivity {


    /**
     * Intent extra key whose int value picks the screen; it is read in initView and also stays
     * inside the extras bundle handed to the fragments.
     */
    public static final String Fragment_Type = "fragment_type";
    /**
     * Screen ids switched on in getFragment; the numbering has gaps, and any value not listed,
     * including the default 0, reaches the default branch.
     */
    public static final int Fragment_Add_device = 1;
    public static final int Fragment_AddDevice_ContectWifi = 2;
    public static final int Fragment_Bind_device = 3;
    public static final int Fragment_Register = 5;

    public static final int Fragment_Send_VerifyCode = 7;
    public static final int Fragment_Register_Success = 8;
    public static final int Fragment_Register_Setpwd = 9;

    public static final int Fragment_Service_Terms = 16;
    public static final int Fragment_Adddevice_Welvilio = 17;
    public static final int Fragment_Location_Manager = 18;
    public static final int Fragment_Device_Rename = 19;

    public static final int Fragment_Device_detail = 21;
    public static final int Fragment_Mobile_detail = 22;
    public static final int Fragment_Mobile_Phone_Setting = 23;
    public static final int Fragment_Mobile_Phone_limit = 24;

    public static final int Fragment_Retrieve_Password = 25;

    public static final int Fragment_Detail_Location = 32;
    public static final int Fragment_Allocate_Location = 33;
    public static final int Fragment_AddOrSet_Location = 34;
    public static final int Fragment_Set_Location = 35;

    public static final int Fragment_AddDevice_WifiState = 36;

    private FragmentManager mFragmentManager;
    /**
     * Created fresh in initView and committed there; a committed transaction is not reused.
     */
    private FragmentTransaction transaction;
    /**
     * Last fragment built by getFragment; an unmatched type returns this value unchanged, which is
     * null until some case has matched.
     */
    private Fragment fragment;
    /**
     * Fragment currently added to the container; initView hides it before adding the next one, and
     * it is null on the first pass.
     */
    private Fragment showFragment;
    private int fragmentId;
    /**
     * Whole extras bundle of the starting intent, fragment_type entry included, passed to most
     * fragment factories.
     */
    private Bundle mBundle;

    /**
     * Filled by SubActivity_ViewBinding from R.id.fragment, the same container the transaction
     * adds into.
     */
    @BindView(R.id.fragment)
    FrameLayout frameLayout;


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied for this activity.
        return null;
    }

    @Override
    public int getWelvilioLayoutResId() {
        // This layout has to contain the R.id.fragment container used by both the binding and
        // initView.
        return R.layout.activity_sub;
    }


    @Override
    public void initView() {
        // A missing extra yields 0, which matches no constant.
        fragmentId = getIntent().getIntExtra(Fragment_Type, 0);

        // Intent.getExtras returns null when the intent carries no extras, and that null is then
        // what the fragment factories receive.
        mBundle = getIntent().getExtras();
        mFragmentManager = getSupportFragmentManager();
        transaction = mFragmentManager.beginTransaction();
        if (showFragment != null) {
            transaction.hide(showFragment);
        }
        // getFragment reads mBundle, so the bundle has to be assigned above before this call.
        showFragment = getFragment(fragmentId);
        transaction.add(R.id.fragment, showFragment);
        // commit only schedules the change; the fragment is attached later on the main thread, not
        // during this call.
        transaction.commit();
    }

    /**
     * Maps a screen id to a new fragment through that class's newInstance and also stores it in
     * the fragment field. Example: type 22 builds DeviceMobDetailFragment with mBundle, while
     * types 1, 16 and 25 use factories without arguments and ignore the bundle.
     */
    public Fragment getFragment(int type) {
        switch (type) {
            case Fragment_Add_device:
                fragment = AddDeviceFragment.newInstance();
                break;
            case Fragment_AddDevice_ContectWifi:
                fragment = AddDeviceContectWifiFragment.newInstance(mBundle);
                break;
            case Fragment_Bind_device:
                fragment = AddDeviceSetLocationFragment.newInstance(mBundle);
                break;
            case Fragment_Register:
                fragment = RegisterFragment.newInstance(mBundle);
                break;
            case Fragment_Retrieve_Password:
                fragment = RetrievePasswordFragment.newInstance();
                break;
            case Fragment_Service_Terms:
                fragment = ServiceTermsWebViewFragment.newInstance();
                break;
            case Fragment_Register_Success:
                fragment = RegisterSuccessFragment.newInstance(mBundle);
                break;
            case Fragment_Register_Setpwd:
                fragment = SetPwdFragment.newInstance(mBundle);
                break;
            case Fragment_Send_VerifyCode:
                fragment = VerifyCodeFragment.newInstance(mBundle);
                break;
            case Fragment_Device_detail:
                fragment = DeviceDetailFragment.newInstance(mBundle);
                break;
            case Fragment_Mobile_detail:
                fragment = DeviceMobDetailFragment.newInstance(mBundle);
                break;
            case Fragment_Mobile_Phone_Setting:
                fragment = DevicePhoneSettingFragment.newInstance(mBundle);
                break;
            case Fragment_Mobile_Phone_limit:
                fragment = DevicePhoneLimitFragment.newInstance(mBundle);
                break;
            case Fragment_Adddevice_Welvilio:
                fragment = AddDeviceWelvilioFragment.newInstance(mBundle);
                break;
            case Fragment_Device_Rename:
                fragment = DeviceRenameFragment.newInstance(mBundle);
                break;
            case Fragment_Detail_Location:
                fragment = LocationDetailFragment.newInstance(mBundle);
                break;
            case Fragment_Set_Location:
                fragment = LocationSetFragment.newInstance(mBundle);
                break;
            case Fragment_Allocate_Location:
                fragment = LocationAllocationFragment.newInstance(mBundle);
                break;
            case Fragment_AddOrSet_Location:
                fragment = LocationAddFragment.newInstance(mBundle);
                break;
            case Fragment_Location_Manager:
                fragment = LocationManagerFragment.newInstance(mBundle);
                break;
            case Fragment_AddDevice_WifiState:
                fragment = AddDeviceWelvilioWifiStateFragment.newInstance(mBundle);
                break;
            // Unknown ids leave the fragment field as it was, so the previous fragment, or null,
            // is returned.
            default:
                break;
        }
        return fragment;
    }

}
