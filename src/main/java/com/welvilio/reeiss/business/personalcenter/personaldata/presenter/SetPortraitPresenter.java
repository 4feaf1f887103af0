/*
 * Uploads a picture file as a multipart form POST to BASE_URL plus "api.act" on its own OkHttp
 * client, away from the main thread. Each outcome is packed into a CODE_UPLOAD message and posted
 * to a Handler on the main looper, which turns it into onUploadPictureSuccess or onUploadFail on
 * the view. The class extends ModifyUserInfoPresenter, so it also has the single-field profile
 * changes such as modifyPhoto.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvilio.reeiss.business.personalcenter.personaldata.model.UploadPictureResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.SetPortraitView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;
import com.welvilio.reeiss.common.utils.Convert;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SetPortraitPresenter<VIEW extends SetPortraitView> extends ModifyUserInfoPresenter<VIEW>{

    /**
     * OkHttp runs enqueue callbacks on background threads, so results are handed to this
     * main-looper handler before the view is touched.
     */
    private Handler mMainHandler;
    private OkHttpClient mClient;
    /**
     * The message "what" value for upload results. arg1 is 200 when obj holds the parsed reply and
     * -1 when obj holds failure text.
     */
    private static final int CODE_UPLOAD = 1000;

    public SetPortraitPresenter(VIEW view, Context context) {
        super(view, context);
        // Connect, read and write timeouts are 180 seconds each, set on a client created just for
        // this presenter.
        mClient = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS).writeTimeout(180,TimeUnit.SECONDS).build();
        mMainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This view is the constructor argument captured by the handler, not the attached
                // mvpView, so it is null only if null was passed in.
                if(view == null){
                    return;
                }
                if(msg.what == CODE_UPLOAD){
                    if(msg.arg1 == 200){
                        UploadPictureResponseBean response = (UploadPictureResponseBean)msg.obj;
                        if(response != null){
                            // A non-null reply whose code checkSessionAndLogin flags is reported
                            // as a failure with "session time out" instead of as a success.
                            if (ApiCallback.checkSessionAndLogin(String.valueOf(response.code))){
                                view.onUploadFail(String.valueOf(response.code), "session time out");
                                return;
                            }
                        }
                        // Only a non-null reply goes through the session check, so the view must
                        // cope with a null response arriving here.
                        view.onUploadPictureSuccess(response);
                    }else {
                        // Every failure path puts a non-null String in obj, so toString gives the
                        // error text; the code argument is left empty.
                        view.onUploadFail("", msg.obj.toString());
                    }
                }
            }
        };
    }

    /**
     * Returns with no callback when filePath is empty. apiType and sessionId are sent as plain
     * form fields next to the file.
     */
    public void uploadPic(String filePath, String apiType, String sessionId) {
        if(StringUtils.isEmpty(filePath)){
            return;
        }
        String url = ReeissConstants.BASE_URL + "api.act";
        File file = new File(filePath);
        // The file part's media type and the form's description are fixed strings, the same for
        // every picture uploaded.
        RequestBody body = RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), file);
        MultipartBody multipart = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .addFormDataPart("description", "a markdown file")
                .addFormDataPart("apiType", apiType)
                .addFormDataPart("sessionId", sessionId)
                .build();

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(multipart)
                .build();

        LogUtil.i("okhttp", "uploadPic: request post url:"+url
        +", apiType:"+apiType);

        // enqueue returns at once; the callbacks below run later on an OkHttp thread.
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("okhttp", "fail: " + e);

                Message message = mMainHandler.obtainMessage(CODE_UPLOAD);
                message.arg1 = -1;
                // getMessage can be null, so toString is the fallback that keeps obj non-null for
                // the handler's toString call.
                message.obj = e.getMessage() != null ? e.getMessage() : e.toString();
                message.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx replies are parsed. Any other status becomes failure text, e.g. status
                // 500 gives "response fail code:500".
                if (response.isSuccessful()) {
                    try{
                        String result = response.body().string();
                        LogUtil.i("okhttp", "response: " + result);
                        // An empty body posts no message at all, so the view gets neither callback
                        // in that case.
                        if(!StringUtils.isEmpty(result)){
                            UploadPictureResponseBean rs = Convert.fromJson(result, UploadPictureResponseBean.class);
                            Message message = mMainHandler.obtainMessage(CODE_UPLOAD);
                            message.arg1 = 200;
                            message.obj = rs;
                            message.sendToTarget();
                        }
                    }catch (Throwable e){
                        LogUtil.i("okhttp", "response success but exception: " + e);
                        Message message = mMainHandler.obtainMessage(CODE_UPLOAD);
                        message.arg1 = -1;
                        message.obj = "response success but exception:" + e;
                        message.sendToTarget();
                    }finally {
                        // Closes the response on every path through the successful branch; the
                        // non-2xx branch closes it separately below.
                        response.close();
                    }
                } else {
                    LogUtil.i("okhttp", "response fail code: " + response.code());
                    Message message = mMainHandler.obtainMessage(CODE_UPLOAD);
                    message.arg1 = -1;
                    message.obj = "response fail code:" + response.code();
                    message.sendToTarget();
                    response.close();
                }
            }
        });
    }
}
