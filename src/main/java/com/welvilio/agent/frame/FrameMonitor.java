package com.welvilio.agent.frame;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.welvilio.agent.activity.ActivityTracker;
import com.welvilio.agent.base.HandlerThreadManager;
import com.welvilio.agent.core.Agent;
import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.log.AgentLoggerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Watches the main thread for blocks. On each tick of a watcher thread (every 500 ms,
 * MessageHandler what 0) the main thread is asked for one frame, and the vsync it then draws is
 * noted (VsyncCallback). When no frame has come for 2 s, the block's start is handed on (what 1)
 * and the main thread's stack taken; the next frame ends the block and reports it as a "block"
 * event with its duration and that stack. A message with what 2 stops the monitor.
 */
public final class FrameMonitor implements TickListener {

    private static final FrameMonitor INSTANCE = new FrameMonitor();

    private static final long TICK_MS = 500L;
    private static final long BLOCK_MS = 2000L;

    private MessageHandler handler;
    private VsyncCallback vsync;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable requestFrame = new Runnable() {
        @Override
        public void run() {
            Choreographer.getInstance().postFrameCallback(vsync);
        }
    };
    /**
     * These fields are shared between the watcher thread and the main thread.
     */
    private volatile boolean running;
    private volatile boolean framePending;
    private volatile long lastFrameMs;
    private volatile long blockStartMs;
    private volatile String blockStack;

    private FrameMonitor() {
    }

    public static FrameMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        vsync = new VsyncCallback(this);
        handler = new MessageHandler(this, HandlerThreadManager.getInstance().getLooper("BR-Frame-Thread"));
        lastFrameMs = AgentCore.elapsedRealtime();
        // First tick; its payload is the time it was sent.
        handler.obtainMessage(0, lastFrameMs).sendToTarget();
    }

    /**
     * On the watcher thread: a frame gap past the block threshold opens a block once; a new frame
     * is asked for unless the last request is still waiting for the main thread.
     */
    @Override
    public void onTick(long watchMs) {
        if (!running) {
            return;
        }
        long now = AgentCore.elapsedRealtime();
        // With 500 ms ticks and a 2000 ms threshold, a block is noticed 2 to 2.5 s after the last
        // frame. blockStartMs stays nonzero until onFrame, so one gap opens only one block.
        if (blockStartMs == 0 && now - lastFrameMs >= BLOCK_MS) {
            handler.obtainMessage(1, lastFrameMs).sendToTarget();
        }
        // framePending keeps at most one frame request waiting on the main thread, so a blocked
        // main thread is not sent a post every tick.
        if (!framePending) {
            framePending = true;
            mainHandler.post(requestFrame);
        }
        handler.sendMessageDelayed(handler.obtainMessage(0, now), TICK_MS);
    }

    void onBlockStart(Long startMs) {
        StringBuilder stack = new StringBuilder();
        // The stack is taken while the main thread is still stuck, so it shows where it is
        // blocked.
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            stack.append(element).append('\n');
        }
        blockStack = stack.toString();
        // Written after blockStack, so the main thread seeing a nonzero start also sees the stack.
        blockStartMs = startMs;
    }

    void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * On the main thread, for each frame asked for.
     */
    void onFrame(long frameTimeNanos, long unused) {
        long now = AgentCore.elapsedRealtime();
        // A block is reported only when a frame finally arrives. Its duration runs from the last
        // frame before the gap to now.
        if (blockStartMs > 0) {
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("durationMs", now - blockStartMs);
            info.put("activity", ActivityTracker.getInstance().getCurrentActivity());
            info.put("stack", blockStack);
            AgentLoggerFactory.getLogger().warn("main thread blocked %d ms", now - blockStartMs);
            Agent.getInstance().addEvent("block", info);
            blockStartMs = 0;
        }
        lastFrameMs = now;
        // Cleared so the next tick asks for another frame.
        framePending = false;
    }
}
