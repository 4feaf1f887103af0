package com.welvilio.agent.util;

import java.lang.reflect.Field;

/**
 * Reads fields the platform keeps private, such as Socket.impl.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * Value of the named field, looked up on the object's class and then its superclasses.
     */
    public static Object getFieldValue(Object target, String fieldName) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                // Needed to read fields declared private.
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignore) {
            }
        }
        // Thrown only when no class up to Object declares the field; with shadowed names the
        // nearest declaration wins.
        throw new NoSuchFieldException(fieldName);
    }
}
