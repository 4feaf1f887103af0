package com.welvilio.reeiss.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.common.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities. The layout of getWelvilioLayoutResId() becomes the content of a
 * MultiStateView (mStateView: 0 content, 4 loading). onCreate order: layout, ButterKnife bind,
 * createPresenter(), initView(). EventBus registration is left to the subclasses.
 */
public abstract class BaseFrameActivity<P extends BasePresenter> extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected P mvpPresenter;
    protected MultiStateView mStateView;
    private Unbinder mUnbinder;

    public abstract int getWelvilioLayoutResId();

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No parent is given here; setContentView attaches the root.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.infra_base_frame, null);
        mStateView = root.findViewById(R.id.base_state_view);
        // attachToRoot true: the page layout becomes the content child of mStateView.
        getLayoutInflater().inflate(getWelvilioLayoutResId(), mStateView, true);
        setContentView(root);
        // Binding runs after setContentView so ButterKnife finds the page's views.
        // createPresenter() and initView() can then use bound fields.
        mUnbinder = ButterKnife.bind(this);
        mvpPresenter = createPresenter();
        initView();
    }

    /**
     * Runs once the views are bound and the presenter is created.
     */
    public void initView() {
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before unbinding, so running requests are cancelled before the
        // bound views are cleared.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
