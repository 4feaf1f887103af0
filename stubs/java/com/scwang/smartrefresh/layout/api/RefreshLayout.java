/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout, which no
 * registry serves; only the members the app calls (the app only receives it in its listeners).
 */
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as handed to OnRefreshListener / OnLoadMoreListener. */
public interface RefreshLayout {
}
