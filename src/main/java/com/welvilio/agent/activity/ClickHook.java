package com.welvilio.agent.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.methodevent.ServiceRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reports clicks as user actions (method events of type 5 through ServiceRegistry). It wraps an
 * activity window's callback: when a touch ends on a view with a click listener, the action
 * starts; it ends on the main thread after the click the view posts while handling that touch.
 */
final class ClickHook implements InvocationHandler {

    private final Activity activity;
    private final Window.Callback callback;

    private ClickHook(Activity activity, Window.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Returns without wrapping when the window or its callback is missing, or when the callback is
     * already a proxy driven by a ClickHook. Calling install twice for one activity therefore
     * never wraps twice.
     */
    static void install(Activity activity) {
        Window window = activity.getWindow();
        Window.Callback callback = window == null ? null : window.getCallback();
        if (callback == null || (Proxy.isProxyClass(callback.getClass()) && Proxy.getInvocationHandler(callback) instanceof ClickHook)) {
            return;
        }
        // The proxy implements only Window.Callback, and invoke passes every call on to the
        // callback that was there before.
        window.setCallback((Window.Callback) Proxy.newProxyInstance(activity.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new ClickHook(activity, callback)));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        View clicked = null;
        // Only the release of a touch is examined; down and move events pass straight through.
        if ("dispatchTouchEvent".equals(method.getName()) && ((MotionEvent) args[0]).getActionMasked() == MotionEvent.ACTION_UP) {
            MotionEvent event = (MotionEvent) args[0];
            // Raw coordinates are screen coordinates, matching the getLocationOnScreen bounds that
            // findClickable tests.
            clicked = findClickable(activity.getWindow().getDecorView(), (int) event.getRawX(), (int) event.getRawY());
            if (clicked != null) {
                // The start (state 0) is reported before the touch is dispatched, so it comes
                // before the click the view handles.
                ServiceRegistry.getInstance().notifyService(newAction(clicked, 0));
            }
        }
        try {
            return method.invoke(callback, args);
        } catch (InvocationTargetException e) {
            // Rethrows what the wrapped callback threw rather than the reflection wrapper.
            throw e.getCause();
        } finally {
            if (clicked != null) {
                final View view = clicked;
                // Posted after dispatch, so the end (state 1) runs behind the click the view
                // posted while handling the release. It is posted even when dispatch threw.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ServiceRegistry.getInstance().notifyService(newAction(view, 1));
                    }
                });
            }
        }
    }

    private MethodData newAction(View view, int state) {
        MethodData data = new MethodData();
        data.setType(5);
        data.setState(state);
        data.setClassName(activity.getClass().getName());
        data.setActivityName(activity.getClass().getName());
        data.setMethodName("onClick");
        data.setExtraData(label(view));
        data.setExtraMessage(view.getClass().getSimpleName());
        data.setViewId(idName(view));
        data.setElapsedRealtime(AgentCore.elapsedRealtime());
        data.setTimestamp(AgentCore.currentEventTime());
        data.setThreadId(String.valueOf(Thread.currentThread().getId()));
        data.setThreadName(Thread.currentThread().getName());
        data.setMainThread(Looper.myLooper() == Looper.getMainLooper());
        return data;
    }

    private static String label(View view) {
        // The label is the non-empty text first, then the content description, then the simple
        // class name.
        if (view instanceof TextView && ((TextView) view).getText() != null && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        return view.getClass().getSimpleName();
    }

    private static String idName(View view) {
        // A view without an id gives an empty id.
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            // An id with no resource entry falls back to its number.
            return String.valueOf(view.getId());
        }
    }

    /**
     * The topmost visible view under the point that has a click listener.
     */
    private static View findClickable(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The left and top edges are inside the bounds, the right and bottom edges outside.
        if (x < location[0] || y < location[1] || x >= location[0] + view.getWidth() || y >= location[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last to first because later children draw on top. A parent is
            // returned only when no child under the point qualifies.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = findClickable(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() && view.hasOnClickListeners() ? view : null;
    }
}
