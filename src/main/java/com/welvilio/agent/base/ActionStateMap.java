/*
 * Builds a five-slot int table in which slot i holds i+1 for STARTING, ALREADY_STARTED, STARTED,
 * STOPPING and STOPPED, in that order.
 */
package com.welvilio.agent.base;

/**
 * 模块状态的序号映射表
 */
final class ActionStateMap {

    static final int[] stateOrdinals;

    static {
        AgentModule.ModuleState.values();
        stateOrdinals = new int[5];
        // Each slot is filled in its own try block, so a NoSuchFieldError is swallowed, that slot
        // stays 0 and the remaining slots are still set.
        try {
            int starting = AgentModule.ModuleState.STARTING.ordinal();
            stateOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int alreadyStarted = AgentModule.ModuleState.ALREADY_STARTED.ordinal();
            stateOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int started = AgentModule.ModuleState.STARTED.ordinal();
            stateOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int stopping = AgentModule.ModuleState.STOPPING.ordinal();
            stateOrdinals[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int stopped = AgentModule.ModuleState.STOPPED.ordinal();
            stateOrdinals[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
