package com.welvilio.reeiss.common.retrofit;

import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.CheckStatusBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.CheckStatusBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.GetWifiBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.GetWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SaveWifiBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.SaveWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadConfigBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadConfigBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadSetWifiBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadSetWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanResponse;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanRequest;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanRequest;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanRequest;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GetProfitBeanRequest;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanRequest;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanRequest;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileStatusRequest;
import com.welvilio.reeiss.business.device.model.MobileStatusResponse;
import com.welvilio.reeiss.business.device.model.MobileVerifyRequest;
import com.welvilio.reeiss.business.device.model.MobileVerifyResponse;
import com.welvilio.reeiss.business.device.model.SetSimPriorityRequest;
import com.welvilio.reeiss.business.device.model.SetSimPriorityResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanRequest;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.model.TrafficLimitbBeanRequest;
import com.welvilio.reeiss.business.device.model.TrafficLimitbBeanResponse;
import com.welvilio.reeiss.business.earnings.model.ExchangeDetailRequest;
import com.welvilio.reeiss.business.earnings.model.ExchangeDetailResponse;
import com.welvilio.reeiss.business.earnings.model.ExchangePrizeRequestBean;
import com.welvilio.reeiss.business.earnings.model.ExchangePrizeResponseBean;
import com.welvilio.reeiss.business.earnings.model.ExchangeRmaRequestBean;
import com.welvilio.reeiss.business.earnings.model.ExchangeRmaResponseBean;
import com.welvilio.reeiss.business.earnings.model.GoodListRequestBean;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdRequestBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumRequestBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumResponseBean;
import com.welvilio.reeiss.business.home.model.HeartRequestBean;
import com.welvilio.reeiss.business.home.model.HeartResponseBean;
import com.welvilio.reeiss.business.home.model.PushRequestBean;
import com.welvilio.reeiss.business.home.model.PushResponseBean;
import com.welvilio.reeiss.business.home.model.UpgradeRequestBean;
import com.welvilio.reeiss.business.home.model.UpgradeResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoRequestBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.login.model.CheckUserBeanRequest;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanRequest;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.LoginBeanRequest;
import com.welvilio.reeiss.business.login.model.LoginBeanResponse;
import com.welvilio.reeiss.business.login.model.ModifyPwdRequest;
import com.welvilio.reeiss.business.login.model.ModifyPwdResponse;
import com.welvilio.reeiss.business.login.model.RegistBeanRequest;
import com.welvilio.reeiss.business.login.model.RegistBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanRequest;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeInfoRequestBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeListRequestBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeListResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankCardVerifyRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankCardVerifyResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankInfoRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.ModifyCardRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.ModifyCardResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryIdentityRequestbean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryIdentityResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.SendIdentityRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.SendIdentityResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.ModifyMsgControlRequestBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.ModifyMsgControlResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListRequestBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgReadRequestBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgReadResponseBean;
import com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit.ModifyTrafficLimitRequestBean;
import com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit.ModifyTrafficLimitResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoRequestBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.model.ModifyPayPwdRequestBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.model.ModifyPayPwdResponseBean;
import com.welvilio.reeiss.business.personalcenter.systemsetting.model.FeedbackRequestBean;
import com.welvilio.reeiss.business.personalcenter.systemsetting.model.FeedbackResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.ThreePartyBindRequestBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.ThreePartyBindResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.UnbindThloginRequestBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.UnbindThloginResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyAnswerRequestBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyAnswerResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailRequest;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneRequest;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneResponse;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeRequest;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeRequest;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface behind BasePresenter.apiStores. Every bean request is a JSON POST; the
 * "urlname" header picks the host in ApiClient.BaseUrlInterceptor, which also drops the first
 * path segment: global -> BASE_URL/api.act, local (device hotspot) -> BASE_URL2/api.act,
 * imagecode -> BASE_URL3/api.act.
 */
public interface ApiStores {

    /**
     * Every global method shares this header and path, so only the request body tells the calls
     * apart. The Observable sends nothing until it is subscribed, and each new subscription sends
     * the request again.
     */
    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<BankCardVerifyResponseBean> bankCardCheck(@Body BankCardVerifyRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ThreePartyBindResponseBean> bindThlogin(@Body ThreePartyBindRequestBean body);

    /**
     * Goes to the global host, unlike uploadConfigWifi, which goes to the device hotspot.
     */
    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<BindBeanResponse> bindWifi(@Body BindBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<CheckStatusBeanResponse> checkDeviceStatus(@Body CheckStatusBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<CheckUserBeanResponse> checkUser(@Body CheckUserBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<DeleteGroupBeanResponse> deleteLocation(@Body DeleteGroupBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<CmdBeanResponse> deviceCmdOpt(@Body CmdBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<StatDeviceCntBeanResponse> deviceCnt(@Body StatDeviceCntBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<DeviceListBeanResponse> deviceList(@Body DeviceListBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ExchangePrizeResponseBean> exchangeGood(@Body ExchangePrizeRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<FeedbackResponseBean> feedback(@Body FeedbackRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<BankInfoResponseBean> getBankName(@Body BankInfoRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<DeviceInfoBeanResponse> getDeviceInfo(@Body DeviceInfoBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<EmailCodeBeanResponse> getEmailCode(@Body EmailCodeBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ExchangeDetailResponse> getGoodDetail(@Body ExchangeDetailRequest body);

    /**
     * The only GET: it has no body, and apiType and agent_id go in the query string. Retrofit
     * leaves out a query parameter passed as null. The imagecode header sends it to BASE_URL3.
     */
    @Headers("urlname:imagecode")
    @GET("imagecode/api.act")
    Observable<GetImageCodeBeanResponse> getImageCode(@Query("apiType") String apiType, @Query("agent_id") String agentId);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<MobileInfoBeanResponse> getMobileInfo(@Body MobileInfoBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<MobileStatusResponse> getMobileStatus(@Body MobileStatusRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<MobileVerifyResponse> getMobileVerify(@Body MobileVerifyRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<GetProfitBeanResponse> getProfit(@Body GetProfitBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<SmsCodeBeanResponse> getSmsCode(@Body SmsCodeBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<TranceIDResponseBean> getTranceId(@Body TranceIDRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<UserGrouplistBeanResponse> getUserGroupList(@Body UserGrouplistBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<GetWifiBeanResponse> getWifi(@Body GetWifiBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<HeartResponseBean> heartBeat(@Body HeartRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<GroupListBeanResponse> locationList(@Body GroupListBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<LoginBeanResponse> login(@Body LoginBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyAnswerResponseBean> modifyAnswer(@Body ModifyAnswerRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyCardResponseBean> modifyCard(@Body ModifyCardRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyEmailResponse> modifyEmail(@Body ModifyEmailRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyMsgControlResponseBean> modifyMsgControl(@Body ModifyMsgControlRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyPayPwdResponseBean> modifyPayPwd(@Body ModifyPayPwdRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyPhoneResponse> modifyPhone(@Body ModifyPhoneRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyPwdResponse> modifyPwd(@Body ModifyPwdRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyTrafficLimitResponseBean> modifyTrafficLimit(@Body ModifyTrafficLimitRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyUserInfoResponseBean> modifyUserInfo(@Body ModifyUserInfoRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<MsgReadResponseBean> msgRead(@Body MsgReadRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<QueryCardAuthResponseBean> queryCardAuth(@Body QueryCardAuthRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ExchangeInfoResponseBean> queryExchangeInfoDetail(@Body ExchangeInfoRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ExchangeListResponseBean> queryExchangeList(@Body ExchangeListRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<GoodListResponseBean> queryGoodList(@Body GoodListRequestBean body);

    /**
     * ConfirmIdentityFragment goes on to the bank card step once this query succeeds, after
     * sendIdentity.
     */
    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<QueryIdentityResponseBean> queryIdentityStatus(@Body QueryIdentityRequestbean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<PointsListResponseBean> queryPointsList(@Body PointsListRequestBean body);

    /**
     * Its ListItem is the row type DeviceMainDetailAdapter binds.
     */
    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<PointsListDeviceResponseBean> queryPointsListByDevice(@Body PointsListDeviceRequestBean body);

    /**
     * Its ListItem is the task type row of DeviceDetailAdapter.
     */
    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<PointsListTypeResponseBean> queryPointsListByType(@Body PointsListTypeRequestBean body);

    /**
     * Its ListItem is the per-client line DeviceDetailAdapter adds under an expanded row.
     */
    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<PointsListInfoResponseBean> queryPointsListInfo(@Body PointsListInfoRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<RegistBeanResponse> register(@Body RegistBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ExchangeRmaResponseBean> rmaExchange(@Body ExchangeRmaRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<SaveWifiBeanResponse> saveWifi(@Body SaveWifiBeanRequest body);

    /**
     * ConfirmIdentityFragment sends this only after both ID card photos are uploaded.
     */
    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<SendIdentityResponseBean> sendIdentity(@Body SendIdentityRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<MsgListResponseBean> sendMsgListRequest(@Body MsgListRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<PushResponseBean> sendPushRequest(@Body PushRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<UserInfoResponseBean> sendUserInfoRequest(@Body UserInfoRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<SendVerifyCodeResponse> sendVerifyCode(@Body SendVerifyCodeRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<SetAgentNameBeanResponse> setAgentName(@Body SetAgentNameBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<ModifyGroupBeanResponse> setDeviceLocation(@Body ModifyGroupBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<TrafficLimitbBeanResponse> setPhoneTraffic(@Body TrafficLimitbBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<SetSimPriorityResponse> setSimPriority(@Body SetSimPriorityRequest body);

    /**
     * Like bindWifi, it goes to the global host and not to the device.
     */
    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<UnbindBeanResponse> unBindWifi(@Body UnbindBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<UnbindThloginResponseBean> unbindThlogin(@Body UnbindThloginRequestBean body);

    /**
     * Sent to BASE_URL2, the device hotspot, so the phone must be able to reach that host.
     */
    @Headers("urlname:local")
    @POST("local/api.act")
    Observable<UploadConfigBeanResponse> uploadConfigUrl(@Body UploadConfigBeanRequest body);

    /**
     * Same local host as uploadConfigUrl.
     */
    @Headers("urlname:local")
    @POST("local/api.act")
    Observable<UploadSetWifiBeanResponse> uploadConfigWifi(@Body UploadSetWifiBeanRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<VerifyCodeResponse> verifyCode(@Body VerifyCodeRequest body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<VerifyPaypwdResponseBean> verifySetPaypwd(@Body VerifyPaypwdRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<VerifyValidNumResponseBean> verifyValidNum(@Body VerifyValidNumRequestBean body);

    @Headers("urlname:global")
    @POST("global/api.act")
    Observable<UpgradeResponseBean> versionUpd(@Body UpgradeRequestBean body);
}
