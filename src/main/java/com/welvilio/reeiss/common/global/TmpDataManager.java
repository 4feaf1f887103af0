/*
 * Tracks a list of Activity instances in one shared instance, so a whole group of screens can be
 * closed together. Screens are registered and unregistered one by one. finishAllTmpActivity()
 * finishes every screen that is still alive and empties the list. All access locks on the list
 * itself.
 */
package com.welvilio.reeiss.common.global;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储临时数据
 */

public class TmpDataManager {

    private static class Holder {
        static final TmpDataManager INSTANCE = new TmpDataManager();
    }

    public static TmpDataManager getInstance() {
        return TmpDataManager.Holder.INSTANCE;
    }

    private void TmpDataManager() {}

    /**
     * 临时activity记录
     */
    private List<Activity> tmpActivityRecords = new ArrayList<>();

    /**
     * 增加 activity 记录
     */
    public void addTmpActivity(Activity activity)
    {
        if(activity == null)
        {
            return ;
        }
        // The list object is the lock shared by all four methods, so adding, removing and
        // finishing never overlap.
        synchronized (tmpActivityRecords)
        {
            // An activity that is already recorded is not added a second time.
            if(!tmpActivityRecords.contains(activity))
            {
                tmpActivityRecords.add(activity);
            }
        }
    }

    /**
     * 移除activity 记录
     */
    public void removeTmpActivity(Activity activity)
    {
        if(activity == null)
        {
            return ;
        }
        synchronized (tmpActivityRecords)
        {
            tmpActivityRecords.remove(activity);
        }
    }

    /**
     * 结束所有已记录的activity并清空记录
     */
    public void finishAllTmpActivity()
    {
        synchronized (tmpActivityRecords)
        {
            for (Activity activity : tmpActivityRecords) {
                // Activity.isDestroyed() exists only from API 17, so older devices check only
                // isFinishing().
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    if(!activity.isFinishing() && !activity.isDestroyed())
                    {
                        activity.finish();
                    }
                }else{
                    if(!activity.isFinishing())
                    {
                        activity.finish();
                    }
                }
            }

            // The records are cleared after the loop, whether or not each activity needed
            // finishing.
            tmpActivityRecords.clear();
        }
    }

    /**
     * 清空记录
     */
    public void clearAllTmpActivity()
    {
        synchronized (tmpActivityRecords)
        {
            if(!tmpActivityRecords.isEmpty()) {
                tmpActivityRecords.clear();
            }
        }
    }

}
