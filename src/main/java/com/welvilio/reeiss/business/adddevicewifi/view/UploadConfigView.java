package com.welvilio.reeiss.business.adddevicewifi.view;

import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.CheckStatusBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SaveWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadConfigBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadSetWifiBeanResponse;

/**
 * Callbacks of UploadConfigPresenter. The int index tells which step failed: 1 config or Wi-Fi
 * set, 2 save Wi-Fi, 3 status check.
 */
public interface UploadConfigView {

    void getDataConfigSuccess(UploadConfigBeanResponse uploadConfigBeanResponse);

    void getDataWifiSetSuccess(UploadSetWifiBeanResponse uploadSetWifiBeanResponse);

    void getDataSaveWifiSuccess(SaveWifiBeanResponse saveWifiBeanResponse);

    /**
     * The save Wi-Fi step has its own failure callback. Its index follows the numbering in the
     * type comment.
     */
    void getDataSaveWifiFail(String code, String message, int index);

    void getDataCheckStatusSuccess(CheckStatusBeanResponse checkStatusBeanResponse);

    void getDataFail(String code, String message, int index);

    /**
     * The status check reports failure here, using the same index numbering.
     */
    void getDataStateFail(String code, String message, int index);

    void getDataBindWifiSuccess(BindBeanResponse bindBeanResponse);

    /**
     * Binding is not one of the numbered steps, so its failure carries no index.
     */
    void getBindFail(String code, String message);
}
