/*
 * Holds a UserInfoBean built from a user id and extra info, together with a plain int counter.
 * Code in the same package raises the counter with increment and lowers it with decrement, and
 * getCount exposes it publicly. Nothing bounds the counter, so it can fall below zero.
 */
package com.welvilio.agent.userinfo;

import com.welvilio.sdk.agent.business.entity.UserInfoBean;

public class UserInfoTracker {
    private static int LEVEL_ONE = 1;
    private static int LEVEL_TWO = 2;
    private static int LEVEL_THREE = 3;
    private static int LEVEL_FOUR = 4;
    /**
     * Created once in the two-argument constructor and returned as the same instance on every call
     * to getUserInfo.
     */
    private UserInfoBean userInfo;
    private int count;

    private UserInfoTracker(){

    }

    /**
     * Package code has to create instances through this constructor, because the no-argument one
     * is private.
     */
    UserInfoTracker(String userId, String extraInfo) {
        this.userInfo = new UserInfoBean();
        userInfo.userId = userId;
        userInfo.extraInfo = extraInfo;
    }

    final UserInfoBean getUserInfo() {
        return userInfo;
    }

    final void increment() {
        this.count++;
    }

    /**
     * Uses a pre-decrement, so it returns the value after lowering it: a count of 1 returns 0.
     */
    final int decrement() {
        return --count;
    }

    private int subtract(int delta) {
        this.count -= delta;
        return count;
    }

    public final int getCount() {
        return count;
    }
}
