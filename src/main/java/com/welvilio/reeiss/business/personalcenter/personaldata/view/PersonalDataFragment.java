/*
 * Profile overview page that shows six fixed rows: portrait, nickname, gender, birthday, region
 * and occupation. Their values come from the cached user info in GlobalDataManager. Tapping a row
 * opens the matching editor fragment for a result, passing the current value where the editor
 * accepts one. When an editor returns RESULT_OK, the cache has already been updated, so the page
 * reloads the cached profile and refreshes just that row. Row positions are shared by getData,
 * onItemClick and onFragmentResult, so reordering rows means changing all three.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.opstions.OpstionRecyclerFragment;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 */
public class PersonalDataFragment extends OpstionRecyclerFragment<BasePresenter> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Snapshot of the cached profile. It is reloaded from GlobalDataManager after each successful
     * edit.
     */
    private UserInfoResponseBean mUserInfo;
    /**
     * Request codes that tell apart the results of each child editor in onFragmentResult.
     */
    private static final int CODE_PORTRAIT = 99;
    private static final int CODE_NICK_NAME = 100;
    private static final int CODE_SEX = 101;
    private static final int CODE_BIRTH = 102;
    private static final int CODE_OCCUPATION=103;
    private static final int CODE_REGION=104;
    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.personal_data),true,-1,null);
    }

    @Override
    public void initData() {
        // The profile is loaded before super.initData() so that getData can read it when the rows
        // are built.
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
        super.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected List<OptionBean> getData() {
        List<OptionBean> options = new ArrayList<>();
        OptionBean portraitItem = new OptionBean(getString(R.string.portrait));
        // The Image object is attached to the row now and filled in later. The row holds this same
        // object, so setting mPortraitUrl further down still reaches it.
        OptionBean.Image image = new OptionBean.Image();
        image.mIsCircular = true;
        portraitItem.mImage = image;
        portraitItem.mIsShowArrow = true;
        options.add(portraitItem);

        OptionBean nickNameItem = new OptionBean(0, getString(R.string.nickname), true);
        options.add(nickNameItem);

        OptionBean genderItem = new OptionBean(0, getString(R.string.gender), true);
        options.add(genderItem);

        OptionBean birthdayItem = new OptionBean(0, getString(R.string.birthday), true);
        options.add(birthdayItem);

        OptionBean regionItem = new OptionBean(0, getString(R.string.region), true);
        options.add(regionItem);

        OptionBean occuaptionItem=new OptionBean(0, getString(R.string.occupation), true);
        occuaptionItem.mIsShowBottomLine=true;
        options.add(occuaptionItem);

        // Without cached profile data, the rows keep only their labels and no right-hand text.
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            UserInfoResponseBean.UserInfoResponse userInfoResponse = mUserInfo.user_info_response;
            String photo = userInfoResponse.photo;
            image.mPortraitUrl = photo;

            String nickName = userInfoResponse.nickname;
            // Empty values show the "not set up" text. Gender has no such fallback and shows
            // whatever getSexDesc returns.
            nickNameItem.mRightText = StringUtils.isEmpty(nickName) ? getString(R.string.not_set_up) : nickName;

            String sex = userInfoResponse.getSexDesc();
            genderItem.mRightText = sex;

            String birth = userInfoResponse.birth;
            birthdayItem.mRightText = StringUtils.isEmpty(birth) ? getString(R.string.not_set_up) : birth;

            String address = userInfoResponse.address;
            regionItem.mRightText = StringUtils.isEmpty(address) ? getString(R.string.not_set_up) : address;

            String career = userInfoResponse.career;
            occuaptionItem.mRightText=StringUtils.isEmpty(career) ? getString(R.string.not_set_up) : career;
        }
        return options;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Each case matches the row order built in getData, from 0 for portrait to 5 for
        // occupation.
        switch (i) {
            case 0:
                startFragmentForResult(SetPortraitFragment.class, null, CODE_PORTRAIT);
                break;

            case 1:
                String nickName = null;
                if (mUserInfo != null && mUserInfo.user_info_response != null) {
                    nickName = mUserInfo.user_info_response.nickname;
                }
                startFragmentForResult(SetNicknameFragment.class, SetNicknameFragment.getParams(nickName), CODE_NICK_NAME);
                break;

            case 2:
                // Without profile data the gender editor gets 0.
                int gender = 0;
                if (mUserInfo != null && mUserInfo.user_info_response != null) {
                    gender = mUserInfo.user_info_response.sex;
                }
                startFragmentForResult(SetGenderFragment.class,SetGenderFragment.getParams(gender),CODE_SEX);
                break;

            case 3:
                String birth = null;
                if (mUserInfo != null && mUserInfo.user_info_response != null) {
                    birth = mUserInfo.user_info_response.birth;
                }
                startFragmentForResult(SetBirthdayFragment.class,SetBirthdayFragment.getParams(birth),CODE_BIRTH);
                break;

            case 4:

                // The region editor gets no arguments. It starts from an empty selection and does
                // not receive the current address.
                startFragmentForResult(SetRegionFragment.class,null,CODE_REGION);
                break;

            case 5:
                String business = null;
                String career = null;
                if (mUserInfo != null && mUserInfo.user_info_response != null) {
                    business = mUserInfo.user_info_response.business;
                }
                if(mUserInfo != null && mUserInfo.user_info_response != null){
                    career=mUserInfo.user_info_response.career;
                }
                // The occupation editor gets the fixed industry and position lists plus the
                // current business and career, so it can preselect them.
                startFragmentForResult(SetOccupationFragment.class, SetOccupationFragment.getParams(ReeissConstants.INDUSTRYS, business,ReeissConstants.POSITIONS,career), CODE_OCCUPATION);

                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // The page has no presenter. Its data comes only from the shared cache.
        return null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled or failed edits leave the rows untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_PORTRAIT:
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    updatePortraitForChildPageResult();
                    break;

                case CODE_NICK_NAME:
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    // Writes the raw value. If the field is empty, an empty string is shown here
                    // rather than the "not set up" text that getData uses.
                    updateItemRightText(1,mUserInfo != null && mUserInfo.user_info_response != null ? mUserInfo.user_info_response.nickname : "");
                    break;

                case CODE_SEX:
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    updateItemRightText(2,mUserInfo != null && mUserInfo.user_info_response != null ? mUserInfo.user_info_response.getSexDesc() : "");
                    break;

                case CODE_BIRTH:
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    updateItemRightText(3,mUserInfo != null && mUserInfo.user_info_response != null ? mUserInfo.user_info_response.birth : "");
                    break;

                case CODE_OCCUPATION:
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    updateItemRightText(5,mUserInfo != null && mUserInfo.user_info_response != null ? mUserInfo.user_info_response.career : "");
                    break;

                case CODE_REGION:
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    // Region is row 4, even though its request code is the last one.
                    updateItemRightText(4,mUserInfo != null && mUserInfo.user_info_response != null ? mUserInfo.user_info_response.address : "");
                    break;
            }
        }
    }

    private void updatePortraitForChildPageResult() {
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            String url = mUserInfo.user_info_response.photo;
            // An empty URL keeps the old portrait instead of clearing it.
            if (!StringUtils.isEmpty(url)) {
                OptionBean item = mDatas.get(0);
                OptionBean.Image image = item.mImage;
                if (image != null) {
                    image.mPortraitUrl = mUserInfo.user_info_response.photo;
                    // Redraws only row 0, not the whole list.
                    mAdapter.notifyItemChanged(0);
                }
            }
        }
    }

    private void updateItemRightText(int position, String rightText) {
        // Indexes outside the list are ignored. Row 5 needs at least 6 rows to exist.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.get(position).mRightText = rightText;
            mAdapter.notifyItemChanged(position);
        }
    }
}
