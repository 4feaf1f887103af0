/*
 * A FrameLayout that shows one of five children at a time (content, error, network error, empty or
 * loading) and sets every other one that exists to INVISIBLE. The content view is the first
 * qualifying child added through any addView or addViewInLayout override. The four state views are
 * either handed in through setViewForState or inflated lazily by setView from the layout ids read
 * in init. mViewState is the one piece of shared state. setView applies it first when the view is
 * attached, then on each setViewState call that changes the state or finds that state's view
 * missing. A content child must exist before the view is attached.
 */
package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvilio.reeiss.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MultiStateView extends FrameLayout {

    /**
     * View State
     */
    public  static final int VIEW_STATE_CONTENT = 0;
    public  static final int VIEW_STATE_ERROR = 1;
    public  static final int VIEW_STATE_NETWORK_ERROR = 2;
    public  static final int VIEW_STATE_EMPTY = 3;
    /**
     * init matches the integer from the viewState attribute against these values, so the XML
     * values must use the same numbers; for example 4 starts the view in the loading state.
     */
    public  static final int VIEW_STATE_LOADING = 4;

    /*
     * IntDef注解类
     */
    @IntDef(value = {VIEW_STATE_CONTENT, VIEW_STATE_ERROR, VIEW_STATE_NETWORK_ERROR, VIEW_STATE_EMPTY, VIEW_STATE_LOADING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState { }

    /**
     * 所需要的View
     */
    private View mContentView;
    /**
     * Each state view stays null until setViewForState sets it or setView inflates it; every
     * visibility switch skips a null view.
     */
    private View mLoadingView;
    private View mErrorView;
    private View mNetworkErrorView;
    private View mEmptyView;

    /**
     * 其他View的资源id
     */
    private int mLoadingViewResId   = -1;
    /**
     * -1 marks "no layout given"; setView inflates only when the id is above -1, and otherwise
     * throws for that state.
     */
    private int mEmptyViewResId     = -1;
    private int mErrorViewResId     = -1;
    private int mNetworkErrorViewResId  = -1;

    /**
     * Created in init and reused both for lazy inflation in setView and for setViewForState with a
     * layout id.
     */
    private LayoutInflater mInflater;

    /**
     * 视图状态
     */
    private int mViewState = VIEW_STATE_CONTENT;

    /**
     * Delegates with null attrs, so init still runs and every id keeps its -1 default.
     */
    public MultiStateView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Like the two-argument constructor, this one calls init so the layout ids and the starting
     * state are read from XML.
     */
    public MultiStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(attrs);
    }

    public MultiStateView(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    /**
     * Only reads configuration here; no state view is inflated until setView first needs one.
     */
    private void init(AttributeSet attrs){
        mInflater = LayoutInflater.from(getContext());

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.kMultiStateView);
        // Each id falls back to -1 when the attribute is absent, which matches the field's "not
        // set" marker.
        mLoadingViewResId   = a.getResourceId(2,-1);
        mEmptyViewResId   = a.getResourceId(0,-1);
        mErrorViewResId     = a.getResourceId(1,-1);
        mNetworkErrorViewResId   = a.getResourceId(3,-1);

        // viewState 属性可设置初始显示的页面
        int viewState = a.getInt(4, -1);
        // Any value outside the five constants, including the -1 default, leaves mViewState at
        // CONTENT.
        switch (viewState){
            case VIEW_STATE_CONTENT:
                mViewState = VIEW_STATE_CONTENT;
                break;
            case VIEW_STATE_ERROR:
                mViewState = VIEW_STATE_ERROR;
                break;
            case VIEW_STATE_EMPTY:
                mViewState = VIEW_STATE_EMPTY;
                break;
            case VIEW_STATE_LOADING:
                mViewState = VIEW_STATE_LOADING;
                break;
            case VIEW_STATE_NETWORK_ERROR:
                mViewState = VIEW_STATE_NETWORK_ERROR;
                break;
            default:
                break;
        }
        // Every value has been copied into fields by now, and the TypedArray must not be read
        // after it is recycled.
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no content child this fails as soon as the view is attached, before setView runs.
        if (mContentView == null) {
            throw new IllegalArgumentException("Content view is not defined");
        }
        // 给指定的View设置显示状态
        setView();
    }

    /**
     * Returns true only when no other content view is registered (or this one already is) and the
     * view is not one of the four state views. Example: the first plain child added becomes the
     * content view, and a second plain child returns false and stays an ordinary child. State
     * views are stored in their fields before their addView call, so they fail here.
     */
    private boolean isValidContentView(View view) {
        if (mContentView != null && mContentView != view) {
            return false;
        }
        return view != mLoadingView && view != mErrorView && view != mEmptyView && view != mNetworkErrorView;
    }

    @Override
    public void addView(View child) {
        // Every add path runs the same check, so a child added by any route can become the content
        // view.
        if (isValidContentView(child)) {
            mContentView = child;
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (isValidContentView(child)) {
            mContentView = child;
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isValidContentView(child)) {
            mContentView = child;
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isValidContentView(child)) {
            mContentView = child;
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (isValidContentView(child)) {
            mContentView = child;
        }
        super.addView(child, width, height);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        // The in-layout add variants follow the same rule as addView.
        if (isValidContentView(child)) {
            mContentView = child;
        }
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (isValidContentView(child)) {
            mContentView = child;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * 通过View的状态位, 获取对应的View
     */
    @Nullable
    public View getView(@ViewState int viewState) {
        // Unknown values fall through to the empty view, not to null.
        switch (viewState) {
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            case VIEW_STATE_LOADING:
                return mLoadingView;
            case VIEW_STATE_NETWORK_ERROR:
                return mNetworkErrorView;
            default:
                // 默认返回空的View
                return mEmptyView;
        }
    }

    /**
     * 获取viewState
     */
    @ViewState
    public int getViewState(){
        return mViewState;
    }

    /**
     * 设置ViewState
     */
    public void setViewState(@ViewState int viewState) {
        // A repeat of the current state does nothing unless that state has no view yet. Example: a
        // view started in LOADING from XML with no loading view calls setView, which inflates it.
        if (viewState != mViewState || getView(mViewState) == null) {
            mViewState = viewState;
            setView();
        }
    }

    /**
     * For the chosen state this makes sure its view exists (inflating it if an id was set,
     * otherwise throwing), makes it VISIBLE, and hides the others that exist. INVISIBLE rather
     * than GONE keeps the hidden views in layout.
     */
    private void setView(){
        switch (mViewState) {

            // 加载失败
            case VIEW_STATE_ERROR:

                if (mErrorView == null) {
                    if (mErrorViewResId > -1){
                        // Inflated against this parent without attaching, so the root gets
                        // FrameLayout params; those params are then passed to addView to keep the
                        // layout's own size. The field is assigned before addView, so
                        // isValidContentView rejects it as content.
                        mErrorView = mInflater.inflate(mErrorViewResId, this, false);
                        addView(mErrorView, mErrorView.getLayoutParams());
                    }
                    // Reached with a null view only when no layout id was configured for this
                    // state.
                    if (mErrorView == null) {
                        throw new NullPointerException("Error View");
                    }
                }
                mErrorView.setVisibility(VISIBLE);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(INVISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(INVISIBLE);
                }
                if (mEmptyView != null){
                    mEmptyView.setVisibility(INVISIBLE);
                }

                if (mNetworkErrorView != null){
                    mNetworkErrorView.setVisibility(INVISIBLE);
                }

                break;

            // 网络错误
            case VIEW_STATE_NETWORK_ERROR:
                if (mNetworkErrorView == null) {
                    if (mNetworkErrorViewResId > -1){
                        // Same lazy inflation as the error state, using the network error layout
                        // id.
                        mNetworkErrorView = mInflater.inflate(mNetworkErrorViewResId, this, false);
                        addView(mNetworkErrorView, mNetworkErrorView.getLayoutParams());
                    }
                    if (mNetworkErrorView == null) {
                        throw new NullPointerException("Error View");
                    }
                }
                mNetworkErrorView.setVisibility(VISIBLE);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(INVISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(INVISIBLE);
                }
                if (mEmptyView != null){
                    mEmptyView.setVisibility(INVISIBLE);
                }

                if (mErrorView != null){
                    mErrorView.setVisibility(INVISIBLE);
                }

                break;

            // 空页面
            case VIEW_STATE_EMPTY:
                if (mEmptyView == null) {
                    if (mEmptyViewResId > -1){
                        // Same lazy inflation, using the empty layout id.
                        mEmptyView = mInflater.inflate(mEmptyViewResId, this, false);
                        addView(mEmptyView, mEmptyView.getLayoutParams());
                    }
                    if (mEmptyView == null) {
                        throw new NullPointerException("Empty View");
                    }
                }
                mEmptyView.setVisibility(VISIBLE);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(INVISIBLE);
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(INVISIBLE);
                }
                if (mNetworkErrorView != null){
                    mNetworkErrorView.setVisibility(INVISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(INVISIBLE);
                }
                break;

            // 加载页面
            case VIEW_STATE_LOADING:
                if (mLoadingView == null) {
                    if (mLoadingViewResId > -1){
                        // Same lazy inflation, using the loading layout id.
                        mLoadingView = mInflater.inflate(mLoadingViewResId, this, false);
                        addView(mLoadingView, mLoadingView.getLayoutParams());
                    }
                    if (mLoadingView == null) {
                        throw new NullPointerException("Loading View");
                    }
                }
                mLoadingView.setVisibility(VISIBLE);
                if (mContentView != null) {
                    mContentView.setVisibility(INVISIBLE);
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(INVISIBLE);
                }
                if (mNetworkErrorView != null){
                    mNetworkErrorView.setVisibility(INVISIBLE);
                }
                if (mEmptyView != null){
                    mEmptyView.setVisibility(INVISIBLE);
                }
                break;

            // 正常页面
            case VIEW_STATE_CONTENT:
            default:
                // The content view is never inflated here; it must already have been added as a
                // child.
                if (mContentView == null) {
                    throw new NullPointerException("Content View");
                }
                mContentView.setVisibility(VISIBLE);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(INVISIBLE);
                }
                if (mErrorView != null) {
                    mErrorView.setVisibility(INVISIBLE);
                }
                if (mEmptyView != null){
                    mEmptyView.setVisibility(INVISIBLE);
                }
                if (mNetworkErrorView != null){
                    mNetworkErrorView.setVisibility(INVISIBLE);
                }
                break;
        }
    }

    /**
     * 设置指定状态的View
     */
    public void setViewForState(View view, @ViewState int viewState, boolean switchToState) {
        // Removes the old view for the state, stores the new one, then adds it. Storing the field
        // first keeps a state view from being taken as content. For CONTENT, the field already
        // equals the view, so the check still passes.
        switch (viewState) {
            case VIEW_STATE_CONTENT:
                if (mContentView != null) {
                    removeView(mContentView);
                }
                mContentView = view;
                addView(mContentView);
                break;
            case VIEW_STATE_ERROR:
                if (mErrorView != null) {
                    removeView(mErrorView);
                }
                mErrorView = view;
                addView(mErrorView);
                break;
            case VIEW_STATE_NETWORK_ERROR:
                if (mNetworkErrorView != null){
                    removeView(mNetworkErrorView);
                }
                mNetworkErrorView = view;
                addView(mNetworkErrorView);
                break;
            case VIEW_STATE_EMPTY:
                if (mEmptyView != null) {
                    removeView(mEmptyView);
                }
                mEmptyView = view;
                addView(mEmptyView);
                break;
            case VIEW_STATE_LOADING:
                if (mLoadingView != null) {
                    removeView(mLoadingView);
                }
                mLoadingView = view;
                addView(mLoadingView);
                break;
        }
        // 是否切换到该状态
        if (switchToState) {
            // Switching goes through setViewState, so it does nothing if the state is unchanged
            // and already has a view.
            setViewState(viewState);
        } else if (viewState != mViewState) {
            // When not switching, a view for a state other than the current one is hidden so it
            // does not cover the visible view. A view for the current state keeps whatever
            // visibility it had.
            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * Replaces the view without switching to its state.
     */
    public void setViewForState(View view, @ViewState int viewState) {
        setViewForState(view, viewState, false);
    }

    public void setViewForState(@LayoutRes int layoutRedId, @ViewState int viewState, boolean switchToState) {
        // Creates the inflater if it is missing so the layout can still be inflated.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(getContext());
        }
        // Inflated against this parent without attaching; setViewForState does the actual add.
        setViewForState(mInflater.inflate(layoutRedId, this, false), viewState, switchToState);
    }

    /**
     * Inflates and replaces the view without switching to its state.
     */
    public void setViewForState(@LayoutRes int layoutRedId, @ViewState int viewState) {
        setViewForState(layoutRedId, viewState, false);
    }

}
