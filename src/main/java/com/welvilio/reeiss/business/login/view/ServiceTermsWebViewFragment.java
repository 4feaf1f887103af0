/*
 * Shows the service terms page in a WebView with JavaScript enabled, and replaces the screen title
 * with the page's own title once loading finishes. The WebView is destroyed together with the
 * fragment. createPresenter returns null, so this page supplies no presenter.
 */
package com.welvilio.reeiss.business.login.view;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.common.utils.StringUtils;

public class ServiceTermsWebViewFragment extends BaseFrameFragment {
    @BindView(R.id.webview)
    WebView webview;

    public static ServiceTermsWebViewFragment newInstance() {
        return new ServiceTermsWebViewFragment();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        super.initView();
        webview.getSettings().setJavaScriptEnabled(true);
        // 给WebView对象设置一个查看网页的客户端--WebViewClient()
        webview.setWebViewClient(new webViewClient());
        webview.loadUrl("https://terms-host.example/agreement.html");
        // 以 androidObject 名称向页面脚本暴露接口对象
        webview.addJavascriptInterface(mContext,"androidObject");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed and the field cleared, so later calls cannot reach a destroyed
        // WebView.
        if (webview != null) {
            webview.destroy();
            webview = null;
        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        /**
         * The title is set only when the page has a non-empty title. Otherwise the title set
         * earlier stays.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if (StringUtils.isNotEmpty(title)){
                setTitle(title,true,0,null);
            }
        }
    }

    /**
     * js 调用Android
     */
    @JavascriptInterface
    public String androidMethod(){
        return "我是js调用安卓获取的数据";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_serviceterms;
    }


}
