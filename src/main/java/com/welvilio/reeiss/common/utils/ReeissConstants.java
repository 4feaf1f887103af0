package com.welvilio.reeiss.common.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Server addresses and fixed option lists. The three base URLs are told apart by ApiClient's
 * "urlname" header: global (cloud API), local (the device hotspot) and imagecode (captcha).
 */
public class ReeissConstants {

    /** First of the three ports the servers listen on here; the setting "reeiss.port" moves them. */
    private static final int PORT = Integer.getInteger("reeiss.port", 18080);
    /**
     * Integer.getInteger reads a Java system property once, at class load. The three URLs use
     * consecutive ports: 18080, 18081 and 18082 by default.
     */
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
    public static final String BASE_URL2 = "http://127.0.0.1:" + (PORT + 1) + "/";
    public static final String BASE_URL3 = "http://127.0.0.1:" + (PORT + 2) + "/";
    /** Reverse-geocoding lookup (latitude/longitude to region). */
    public static final String GEO_URL = BASE_URL + "LocationCheck/location.jsp";

    /** Time of the last back press, for the "press back twice to exit" rule. */
    public static long exitTime = 0;

    /**
     * These lists are mutable ArrayLists shared across the app, so a change made by one screen
     * shows in all of them.
     */
    public static final ArrayList<String> SECURITY_QUESTIONS = new ArrayList<>(Arrays.asList(
            "您母亲的姓名是？",
            "您父亲的姓名是？",
            "您配偶的姓名是？",
            "您的出生地是？",
            "您高中班主任的名字是？",
            "您初中班主任的名字是？",
            "您小学班主任的名字是？",
            "您的小学校名是？",
            "您最喜欢的一本书是？",
            "您最喜欢的电影是？"));

    public static final ArrayList<String> INDUSTRYS = new ArrayList<>(Arrays.asList(
            "IT/互联网", "金融", "教育", "医疗", "制造业", "房地产", "零售/批发",
            "交通/物流", "餐饮/酒店", "政府/事业单位", "学生", "其他"));

    public static final ArrayList<String> POSITIONS = new ArrayList<>(Arrays.asList(
            "技术", "产品", "设计", "运营", "市场", "销售", "行政/人事", "财务",
            "管理", "自由职业", "其他"));
}
