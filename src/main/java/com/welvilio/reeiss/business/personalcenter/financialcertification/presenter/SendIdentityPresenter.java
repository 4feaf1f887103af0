/*
 * Drives identity verification: uploading a picture, sending identity details, and querying
 * verification status. The picture upload bypasses apiStores and posts a multipart form through
 * its own OkHttp client. Its callbacks run on an OkHttp thread, so each result is packed into a
 * Message tagged CODE_UPLOAD and handled on the main looper. In that Message, arg1 holds 200 for a
 * parsed reply or -1 for any failure, arg2 holds the caller's type, and obj holds the model or the
 * error text. The other two calls go through addSubscription and report straight to the view.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryIdentityRequestbean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryIdentityResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.SendIdentityRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.SendIdentityResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.SendIdentityView;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.UploadPictureResponseBean;
import com.welvilio.reeiss.common.retrofit.ApiCallback;
import com.welvilio.reeiss.common.utils.Convert;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SendIdentityPresenter extends BasePresenter<SendIdentityView> {
    /**
     * The handler acts only on messages whose what equals this tag; any other message is ignored.
     */
    private static final int CODE_UPLOAD = 1000;
    /**
     * Used only by uploadPic, with 180-second connect, read and write timeouts, so a slow upload
     * is allowed up to three minutes per phase.
     */
    private OkHttpClient mClient;
    private Handler mMainHandler;

    public SendIdentityPresenter(SendIdentityView view, Context context) {
        attachView(view, context);

        mClient = new OkHttpClient.Builder()
                .connectTimeout(180L,
                        TimeUnit.SECONDS).readTimeout(180L,
                        TimeUnit.SECONDS).writeTimeout(180L,
                        TimeUnit.SECONDS).build();

        // Delivers upload results from the OkHttp thread to the view on the main thread
        mMainHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // When the view is gone, the message is dropped and no callback fires.
                if (mvpView != null) {

                    if (msg.what == CODE_UPLOAD) {
                        if (msg.arg1 == 200) {
                            UploadPictureResponseBean model = (UploadPictureResponseBean) msg.obj;
                            // If checkSessionAndLogin flags the reply code, the view gets
                            // onUploadFail with "session time out" instead of success. A null
                            // model skips this check and still reaches onUploadPictureSuccess.
                            if(model != null && ApiCallback.checkSessionAndLogin(String.valueOf(model.code))){
                                mvpView.onUploadFail(String.valueOf(model.code), "session time out");
                                return;
                            }
                            // arg2 returns the type given to uploadPic, so the view can tell which
                            // picture finished.
                            mvpView.onUploadPictureSuccess(model, msg.arg2);
                        } else {
                            // On failure, obj is always a String set by the upload callbacks, so
                            // toString yields the error text.
                            mvpView.onUploadFail("", msg.obj.toString());
                        }
                    }

                }
            }
        };
    }

    public void uploadPic(String filePath, String commandId, String sessionId, int type) {
        // If StringUtils.isEmpty judges the path empty, nothing is sent and the view receives no
        // callback at all.
        if (StringUtils.isEmpty(filePath)) {
            return;
        }

        String uploadUrl = ReeissConstants.BASE_URL + "api.act";

        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), file);

        // The form carries four parts: the file under "file", a fixed description, the command id
        // as "apiType" and the session id as "sessionId".
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("description", "a markdown file")
                .addFormDataPart("apiType", commandId)
                .addFormDataPart("sessionId", sessionId)
                .build();

        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();

        // enqueue returns at once and runs the call on an OkHttp thread, which is why results go
        // through mMainHandler.
        mClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // obtainMessage sets mMainHandler as the target, so sendToTarget delivers the
                // message to handleMessage on the main thread.
                Message message = mMainHandler.obtainMessage(CODE_UPLOAD);
                message.arg1 = -1;
                // Falls back to e.toString() when the message is null, so obj is never null for
                // the handler's toString call.
                message.obj = e.getMessage() != null ? e.getMessage() : e.toString();
                message.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Empty bodies send no message, so the view gets no result in that case; non-2xx
                // responses are reported as failures.
                if (response.isSuccessful()) {
                    try {
                        // The body is read fully into memory before parsing.
                        String result = response.body().string();
                        if (!StringUtils.isEmpty(result)) {
                            UploadPictureResponseBean model = Convert.fromJson(result, UploadPictureResponseBean.class);

                            Message message = mMainHandler.obtainMessage(CODE_UPLOAD);
                            message.arg1 = 200;
                            message.arg2 = type;
                            message.obj = model;
                            message.sendToTarget();
                        }

                    } catch (Throwable e) {
                        Message message = mMainHandler.obtainMessage(CODE_UPLOAD);
                        message.arg1 = -1;
                        message.obj = "response success but exception:" + e;
                        message.sendToTarget();
                    } finally {
                        // The response is closed whether or not parsing succeeded.
                        response.close();
                    }
                } else {
                    // The status code is read before close, then sent as text, for example
                    // "response code:500".
                    int code = response.code();
                    response.close();
                    Message message = mMainHandler.obtainMessage(CODE_UPLOAD);
                    message.arg1 = -1;
                    message.obj = "response code:" + code;
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * Sends the trace id, name, id number and card expiry under "send_identity_info_request"; the
     * outcome goes to onSendIdentitySuccess or onSendIdentityFail.
     */
    public void sendIdentity(String tranceId, String name, String idNo, String idCardExpired) {
        SendIdentityRequestBean.SendIdentityInfoRequestBean sendIdentityInfoRequestBean =
                new SendIdentityRequestBean.SendIdentityInfoRequestBean(tranceId, name, idNo, idCardExpired);
        SendIdentityRequestBean sendIdentityRequestBean =
                new SendIdentityRequestBean("send_identity_info_request", sendIdentityInfoRequestBean);

        addSubscription(apiStores.sendIdentity(sendIdentityRequestBean), new ApiCallback<SendIdentityResponseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(SendIdentityResponseBean model) {
                mvpView.onSendIdentitySuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onSendIdentityFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Asks for verification status under the "query_identity_verify_request" command.
     */
    public void queryIdentityStatus(String orderNo, String idCardExpired, String cardFrontPath, String cardBackPath) {
        // The order number, expiry and both card image paths go positionally into the inner bean,
        // so the argument order must match its constructor. The outcome is passed to
        // onQueryIdentitySuccess or onQueryIdentityFail.
        QueryIdentityRequestbean.QueryIdentityVerifyRequestBean queryIdentityVerifyRequestBean =
                new QueryIdentityRequestbean.QueryIdentityVerifyRequestBean(orderNo, idCardExpired, cardFrontPath, cardBackPath);
        QueryIdentityRequestbean queryIdentityRequestbean =
                new QueryIdentityRequestbean("query_identity_verify_request", queryIdentityVerifyRequestBean);

        addSubscription(apiStores.queryIdentityStatus(queryIdentityRequestbean), new ApiCallback<QueryIdentityResponseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(QueryIdentityResponseBean model) {
                mvpView.onQueryIdentitySuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onQueryIdentityFail(errorCode, errorMsg);
            }
        });
    }
}
