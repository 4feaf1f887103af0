package com.welvilio.reeiss.base;

/**
 * Marker for screen interfaces (MainView extends it; other views are plain interfaces).
 */
public interface BaseView {
}
