/*
 * Static wrappers over the default EventBus instance that guard registration and post MessageWrap
 * events; the private constructor blocks instantiation.
 */
package com.welvilio.reeiss.common.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    //避免初始化
    private EventBusUtils() {

    }

    //注册
    public static void register( Object subscriber ) {
        EventBus eventBus = EventBus.getDefault();
        // Checking isRegistered first turns a repeated register into a no-op rather than an
        // EventBus exception.
        if ( ! eventBus.isRegistered( subscriber ) ){
            eventBus.register( subscriber );
        }
    }

    //反注册
    public static void unregister( Object subscriber ) {
        EventBus eventBus = EventBus.getDefault();
        // Unregisters only a registered subscriber, so a second call does nothing.
        if ( eventBus.isRegistered( subscriber ) ){
            eventBus.unregister( subscriber );
        }
    }

    public static void post(MessageWrap messageWrap){
        EventBus.getDefault().post( messageWrap );
    }


    public static void postSticky(MessageWrap messageWrap){
        // The bus keeps the latest sticky event of this class and delivers it to subscribers that
        // register later, until removeSticky clears it.
        EventBus.getDefault().postSticky( messageWrap );
    }


    public static void removeSticky(MessageWrap messageWrap){
        EventBus.getDefault().removeStickyEvent( messageWrap );
    }


}
