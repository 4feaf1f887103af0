package com.welvilio.agent.request;

import java.util.Objects;

public final class UserInfoRequest {
    public String appId;
    public String deviceId;
    public String userId;
    public String extraInfo;

    public UserInfoRequest() {
    }

    @Override
    public boolean equals(Object object) {
        // Equality compares only userId and extraInfo. appId and deviceId play no part.
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            UserInfoRequest agentbean = (UserInfoRequest) object;
            return objectsEqual(this.userId, agentbean.userId) && objectsEqual(this.extraInfo, agentbean.extraInfo);
        } else {
            return false;
        }
    }

    /**
     * Null-tolerant comparison: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean objectsEqual(Object object1, Object object2) {
        return object1 == object2 || object1 != null && object1.equals(object2);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.userId, this.extraInfo);
    }

    @Override
    public String toString() {
        return "UserInfoRequest{appId=\'" + this.appId + '\'' + ", deviceId=\'" + this.deviceId + '\'' + ", userId=\'" + this.userId + '\'' + ", extraInfo=\'" + this.extraInfo + '\'' + '}';
    }
}
