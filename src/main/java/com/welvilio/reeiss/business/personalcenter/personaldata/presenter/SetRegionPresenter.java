/*
 * Fetches location data for a longitude and latitude from GEO_URL, and province or city lists from
 * BASE_URL plus "api.act", each with a GET request on this presenter's own OkHttp client. Every
 * result is posted to a main-looper Handler, tagged with the request kind. The handler calls
 * onGetLocationSuccess or onGetProvinceCitySuccess, or onGetDataFail with an empty code. The class
 * extends ModifyUserInfoPresenter, so methods such as modifyAddress are also available on it.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvilio.reeiss.business.personalcenter.personaldata.model.LocationResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ProvinceCityResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.SetRegionView;
import com.welvilio.reeiss.common.utils.Convert;
import com.welvilio.reeiss.common.utils.ReeissConstants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SetRegionPresenter extends ModifyUserInfoPresenter<SetRegionView>{

    private Handler mMainHandler;
    private OkHttpClient mClient;
    /**
     * The two message "what" values tell the handler which request a result belongs to. arg1 is
     * 200 when obj holds the parsed bean and -1 when obj holds failure text, which may be null.
     */
    private static final int TYPE_RESPONSE_LOCATION = 100;
    private static final int TYPE_RESPONSE_PROVINCE_CITY = 101;

    public SetRegionPresenter(SetRegionView view, Context context) {
        super(view, context);
        // The timeouts are 10 seconds each, much shorter than the 180 seconds used for portrait
        // uploads.
        mClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10,TimeUnit.SECONDS).build();
        mMainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This checks mvpView, the view held by the base presenter, rather than a captured
                // constructor argument.
                if(mvpView == null){
                    return;
                }
                switch (msg.what){
                    case TYPE_RESPONSE_LOCATION:
                        if(msg.arg1 == 200){
                            mvpView.onGetLocationSuccess((LocationResponseBean)msg.obj);
                        }else{
                            // obj can be null because getMessage may return null, so null is
                            // reported as an empty message.
                            mvpView.onGetDataFail("",msg.obj == null ? "" : msg.obj.toString());
                        }
                        break;
                    case TYPE_RESPONSE_PROVINCE_CITY:
                        if(msg.arg1 == 200){
                            mvpView.onGetProvinceCitySuccess((ProvinceCityResponseBean)msg.obj);
                        }else{
                            mvpView.onGetDataFail("",msg.obj == null ? "" : msg.obj.toString());
                        }
                        break;
                }

            }
        };
    }

    public void getGpsLocation(double lon, double lat) {
        // Coordinates are appended using Java's default double-to-text form. For example, lon
        // 116.4 and lat 39.9 give "?lng=116.4&lat=39.9", while a value such as 0.0001 prints as
        // 1.0E-4.
        String url = ReeissConstants.GEO_URL + "?lng="+lon+"&lat="+lat;
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .get()
                .build();
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = mMainHandler.obtainMessage(TYPE_RESPONSE_LOCATION);
                message.arg1 = -1;
                message.obj = e.getMessage();
                message.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    Message message = mMainHandler.obtainMessage(TYPE_RESPONSE_LOCATION);
                    message.arg1 = -1;
                    message.obj = "empty content";
                    message.sendToTarget();
                    return;
                }
                try {
                    // string() reads the whole body into memory. Any error while reading or
                    // parsing goes to the catch and becomes a -1 message.
                    String content = response.body().string();

                    // The HTTP status is not checked here, so any reply body is parsed as a
                    // LocationResponseBean. The content is trimmed first; the province path does
                    // not trim.
                    if (content != null) {
                        LocationResponseBean locationResponse = Convert.fromJson(content.trim(),
                                LocationResponseBean.class);

                        Message message = mMainHandler.obtainMessage(TYPE_RESPONSE_LOCATION);
                        message.arg1 = 200;
                        message.obj = locationResponse;
                        message.sendToTarget();
                    }
                } catch (Throwable e) {
                    Message message = mMainHandler.obtainMessage(TYPE_RESPONSE_LOCATION);
                    message.arg1 = -1;
                    message.obj = e.getMessage();
                    message.sendToTarget();
                } finally {
                    // Closes the response whether parsing succeeded or threw.
                    response.close();
                }
            }
        });
    }

    /**
     * The arguments are joined straight into the query. For example, level 2 and code 110000 give
     * "&level=2&citycode=110000" after the apiType parameter.
     */
    public void getProvinceCityList(String apiType, int level, String provinceOrCityCode) {
        String url = ReeissConstants.BASE_URL + "api.act?apiType="+apiType + "&level="+level + "&citycode=" +provinceOrCityCode;
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .get()
                .build();
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = mMainHandler.obtainMessage(TYPE_RESPONSE_PROVINCE_CITY);
                message.arg1 = -1;
                message.obj = e.getMessage();
                message.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    Message message = mMainHandler.obtainMessage(TYPE_RESPONSE_PROVINCE_CITY);
                    message.arg1 = -1;
                    message.obj = "empty content";
                    message.sendToTarget();
                    return;
                }
                try {
                    String content = response.body().string();

                    if (content != null) {
                        // Like the location path, this parses the body whatever the HTTP status,
                        // but without trimming it first.
                        ProvinceCityResponseBean provinceCityResponse = Convert.fromJson(content, ProvinceCityResponseBean.class);

                        Message message = mMainHandler.obtainMessage(TYPE_RESPONSE_PROVINCE_CITY);
                        message.arg1 = 200;
                        message.obj = provinceCityResponse;
                        message.sendToTarget();
                    }
                } catch (Throwable e) {
                    Message message = mMainHandler.obtainMessage(TYPE_RESPONSE_PROVINCE_CITY);
                    message.arg1 = -1;
                    message.obj = e.getMessage();
                    message.sendToTarget();
                } finally {
                    // Closes the response on both the success and the exception path.
                    response.close();
                }
            }
        });
    }
}
