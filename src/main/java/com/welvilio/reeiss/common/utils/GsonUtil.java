package com.welvilio.reeiss.common.utils;

import com.google.gson.Gson;

public class GsonUtil {

    /**
     * A default Gson is used each call, so null fields are left out of the JSON.
     */
    public static String createGsonString(Object object) {
        return new Gson().toJson(object);
    }
}
