/*
 * Tracks whether the application is in the foreground or background and tells registered
 * AppStateListeners when that changes. It is a single shared instance. When it is started by a
 * listener, it hooks itself into the Application's activity lifecycle and component callbacks, and
 * it unhooks when the last listener is removed. Started activities are counted: when the count
 * falls to zero and the app is no longer visible, or a UI-hidden memory trim arrives, BACKGROUND
 * is dispatched. The next start from zero then dispatches FOREGROUND. It also keeps the class name
 * of the most recently created or resumed activity.
 */
package com.welvilio.agent.appstate;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.monitor.AppStateAware;
import com.welvilio.agent.service.BaseService;
import com.welvilio.agent.util.ContextUtils;
import com.welvilio.agent.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

public final class AppStateEngine
  extends BaseService<AppStateListener>
  implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2
{
  /**
   * Counts activities started and not yet stopped; it is clamped back to 0 on underflow and may be
   * forced to 1 while the app is still visible.
   */
  private final AtomicInteger activityCount;
  private String currentActivityName;
  /**
   * True once the callbacks are registered with the Application; addListener retries registration
   * while this is false.
   */
  private boolean started;
  /**
   * Starts false, so the first launch dispatches nothing; FOREGROUND is sent only after a
   * BACKGROUND.
   */
  private boolean background;
  
  private AppStateEngine()
  {
    this.activityCount = new AtomicInteger(0);
    this.currentActivityName = "";
    this.background = false;
  }
  
  public final void addListener(AppStateListener listener)
  {
    super.registerService(listener);
    // Registration happens for the first listener, or again whenever an earlier attempt left
    // started false, for example when there was no context yet.
    if ((this.services.size() == 1) || (!this.started)) {
      try
      {
        AgentLoggerFactory.getLogger().info("AppStateEngine is start.");
        // A context that is not an Application throws ClassCastException here, which the catch
        // below only logs.
        Application application = (Application)ContextUtils.getContext();
        if (application != null)
        {
          application.registerComponentCallbacks(this);
          application.registerActivityLifecycleCallbacks(this);
          this.started = true;
        }
        return;
      }
      catch (Throwable throwable)
      {
        AgentLoggerFactory.getLogger().error("AppStateEngine is start error ; ", throwable);
      }
    }
  }
  
  public final void removeListener(AppStateListener listener)
  {
    super.unRegisterService(listener);
    // Once no listeners remain, the callbacks are unregistered, so a later addListener registers
    // them afresh.
    if (isEmptyServices())
    {
      AgentLoggerFactory.getLogger().info("AppStateEngine is stop.");
      Context context = ContextUtils.getContext();
      if (context != null)
      {
        context.unregisterComponentCallbacks(this);
        ((Application)context).unregisterActivityLifecycleCallbacks(this);
      }
      this.started = false;
    }
  }
  
  /**
   * Calls listeners in two passes under the base service's read lock. Any exception from a
   * listener is swallowed and ends the remaining notifications for that state.
   */
  private void dispatchState(AppState appState)
  {
    try
    {
      this.lock.readLock().lock();
      if (appState != null)
      {
        AgentLoggerFactory.getLogger().info("AppStateEngine AppState is: %s", new Object[] { appState });
        // AppStateAware listeners are notified before all others
        for (AppStateListener listener : this.services) {
          if (listener instanceof AppStateAware) {
            listener.onAppStateChanged(appState);
          }
        }
        for (AppStateListener listener : this.services) {
          if (!(listener instanceof AppStateAware)) {
            listener.onAppStateChanged(appState);
          }
        }
      }
    }
    catch (Throwable throwable) {}
    finally
    {
      this.lock.readLock().unlock();
    }
  }
  
  public final void notifyService(Object state)
  {
    // Any argument that is not an AppState fails this cast with ClassCastException.
    dispatchState((AppState)state);
  }
  
  public final void registerService(Object listener)
  {
    addListener((AppStateListener)listener);
  }
  
  public final void unRegisterService(Object listener)
  {
    removeListener((AppStateListener)listener);
  }
  
  public final void onActivityCreated(Activity activity, Bundle bundle)
  {
    if (activity != null) {
      this.currentActivityName = activity.getClass().getName();
    }
  }
  
  public final void onActivityDestroyed(Activity activity) {}
  
  public final void onActivityPaused(Activity activity) {}
  
  public final void onActivityResumed(Activity activity)
  {
    if (activity != null) {
      this.currentActivityName = activity.getClass().getName();
    }
  }
  
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  
  /**
   * FOREGROUND is sent only when leaving background with this as the sole started activity. For
   * example, background true and count 0 give count 1, and FOREGROUND is dispatched.
   */
  public final void onActivityStarted(Activity activity)
  {
    int count = this.activityCount.incrementAndGet();
    if (this.background)
    {
      this.background = false;
      if (count == 1) {
        dispatchState(AppState.FOREGROUND);
      }
    }
  }
  
  public final void onActivityStopped(Activity activity)
  {
    int count = this.activityCount.decrementAndGet();
    // For example, one activity running and then stopped gives count 1 to 0. With the app no
    // longer visible, BACKGROUND is dispatched and the count is reset to 0.
    if ((!this.background) && (count <= 0))
    {
      // the app is still visible, so keep counting it as one started activity
      if (!StringUtils.isAppInBackground(activity.getApplicationContext()))
      {
        this.activityCount.set(1);
        return;
      }
      this.background = true;
      dispatchState(AppState.BACKGROUND);
      this.activityCount.set(0);
    }
    // If already in background, a stray stop can leave -1; clamping keeps the next start at 1, so
    // FOREGROUND still fires.
    if (count < 0) {
      this.activityCount.set(0);
    }
  }
  
  public final void onConfigurationChanged(Configuration configuration) {}
  
  public final void onLowMemory() {}
  
  public final void onTrimMemory(int level)
  {
    AgentLoggerFactory.getLogger().info("trim memory: %d, background: %b", new Object[] { Integer.valueOf(level), Boolean.valueOf(this.background) });
    // 20 is TRIM_MEMORY_UI_HIDDEN: the app's UI is no longer visible
    if (level == 20)
    {
      // Zeroing the count lets the next onActivityStarted reach exactly 1 and report FOREGROUND.
      this.activityCount.set(0);
      if (!this.background)
      {
        this.background = true;
        dispatchState(AppState.BACKGROUND);
      }
    }
  }
  
  public final String getCurrentActivityName()
  {
    return this.currentActivityName;
  }
  
  public static AppStateEngine getInstance()
  {
    return AppStateEngine.Holder.INSTANCE;
  }
  
  static final class Holder
  {
    /**
     * Created once, when getInstance first loads the Holder class.
     */
    private static final AppStateEngine INSTANCE = new AppStateEngine();
    
    private Holder() {}
  }
}
