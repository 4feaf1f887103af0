/*
 * Shows an image carousel that moves one page every mInterval milliseconds and opens a screen when
 * tapped. Construction inflates layout_banner, loads the default drawable through setImage, and
 * sets the ViewPager height from that image's aspect ratio and the screen width. setImage builds
 * one ImageView per id for ImageAdapater, then start() queues the first message on BannerHandler,
 * whose handleMessage calls scrollToNext and queues the next one. Attaching to a window restarts
 * that chain and detaching clears every queued message, while the touch listener treats a short
 * movement as a tap and chooses the login screen or ActivityPage from the stored session id.
 */
package com.welvilio.reeiss.business.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.splash.view.ActivityPage;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams","ClickableViewAccessibility"})
public class BannerPager extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "BannerPager";
    private Context mContext;
    // Pages shown by ImageAdapater, in order; the adapter count, page positions and scrollToNext's
    // wrap point all read from this list.
    private List<ImageView> mViewList = new ArrayList<>();
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private ImageButton mImageButton;
    private View mLayout;
    private int mCount;

    private BannerHandler mHandler;
    // Delay between automatic page changes, 3000 ms; static, so every BannerPager shares it.
    private static int mInterval = 3000;
    private int dip_13 = 13;

    // Uses each mViewList entry as both the page view and its key, which is why isViewFromObject
    // compares by identity and instantiateItem returns the view it added.
    private class ImageAdapater extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }
    }

    public BannerPager(Context context) {
        this(context,null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BannerPager(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();

    }

    // Each call drops any pending message and queues one that BannerHandler keeps re-queuing, so
    // only one repeating chain runs.
    public void start() {
        // 设置自动滑动
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, mInterval);
    }


    private void init() {
        mInflater = LayoutInflater.from(mContext);

        // 轮播ViewPager
        mLayout = mInflater.inflate(R.layout.layout_banner, null);
        mViewPager = mLayout.findViewById(R.id.banner_viewpager);
        mImageButton = mLayout.findViewById(R.id.banner_close);
        mViewPager.setOnTouchListener(mOnTouchListener);
        mImageButton.setOnClickListener(this);
        // The close button starts hidden, so onClick's close path only runs once it has been made
        // visible.
        mImageButton.setVisibility(View.GONE);
        mLayout.setVisibility(View.VISIBLE);
        addView(mLayout);
        // 设置默认图片
        ArrayList<Integer> idList = new ArrayList<>();
        idList.add(R.drawable.banner_1);
        setImage(idList);
        // Only the height changes; for example, a 1080x400 image on a 1440-pixel-wide screen gives
        // 533 pixels (see getImageHeight).
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.height = getImageHeight(idList.get(0));
        mViewPager.setLayoutParams(params);

    }

    // Shows the banner again after the close button has set it to GONE.
    public void refresh() {
        if (mLayout!=null) {
            mLayout.setVisibility(VISIBLE);
        }
    }

    // Appends one ImageView per resource id, stretched with FIT_XY, after any pages already in
    // mViewList, then installs a new adapter and listener and restarts autoplay from page 0.
    public void setImage(ArrayList<Integer> image_ids) {

        for (int i = 0; i < image_ids.size(); i++) {
            int image_id = image_ids.get(i);
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(image_id);
            mViewList.add(imageView);
            Log.d(TAG,"i="+i+",image_id="+image_id);
        }

        // 设置适配器
        mViewPager.setAdapter(new ImageAdapater());
        mViewPager.setOnPageChangeListener(new BannerChangeListener());
        mCount = image_ids.size();
        mViewPager.setCurrentItem(0);
        // The handler is created once and reused; start() clears its pending messages.
        if (mHandler == null) {
            mHandler = new BannerHandler();
        }
        start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 请求父容器及祖宗容器不要拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    // Counts a press and release as a tap when each axis moved less than 50 pixels: down at
    // (100,40) and up at (130,60) moves 30 and 20, so it is a tap. Returning false lets the
    // ViewPager still get every event, so swiping keeps working.
    View.OnTouchListener mOnTouchListener = new OnTouchListener() {
        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    int endX = (int) event.getX();
                    int endY = (int) event.getY();
                    if (Math.abs(endX - startX) < 50 && Math.abs(endY - startY) < 50) {
                        try {
                            // A non-empty stored sessionId opens ActivityPage, otherwise
                            // LoginActivity opens; any exception from starting it is only printed.
                            String sessionId = SharePrefUtil.getString("sessionId", "");
                            if (StringUtils.isNotEmpty(sessionId)) {
                                Intent intent = new Intent(mContext, ActivityPage.class);
                                mContext.startActivity(intent);
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            return false;
        }

    };

    // Moves one page forward and wraps after the last one: with three pages, item 2 becomes 3,
    // which is not below size 3, so it goes to 0. With only the default image it stays on 0.
    public void scrollToNext() {
        int currentItem = mViewPager.getCurrentItem();
        currentItem++;
        if (mViewList.size() <= currentItem) {
            currentItem = 0;
        }
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onClick(View v) {
        Log.e("inapi","onClick "+v.getId());
        if(v.getId() == R.id.banner_close){
            Log.e("inapi","click banner close");
            mLayout.setVisibility(GONE);
        }
    }

    private class BannerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
            Log.e(TAG, "onPageScrollStateChanged position: "+position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.e(TAG, "onPageScrolled position: "+position + ", positionOffset: " + positionOffset
                    + ", positionOffsetPixels: " + positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            Log.e(TAG, "onPageSelected position: "+position);
        }
    }

    // Each message causes one page change and queues the next, so the loop runs until its messages
    // are removed.
    @SuppressLint("HandlerLeak")
    private class BannerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            scrollToNext();
            sendEmptyMessageDelayed(0, mInterval);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every message and callback on this handler, which ends the autoplay
        // chain.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    // Decodes the resource to read its pixel size, then keeps its aspect ratio at screen width:
    // scale is width divided by height, and the result is screen width divided by scale, rounded.
    // For example, 1080x400 gives 2.7, and a 1440-pixel screen gives 533.
    private int getImageHeight(int id){
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(),id,options);
        int sourceHeight = options.outHeight;
        int sourceWidth = options.outWidth;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int screenW = metrics.widthPixels;
        int screenH = metrics.heightPixels;
        // 图片宽高比
        float scale = (float) sourceWidth/sourceHeight;
        int height = Math.round(screenW/scale);
        Log.e("INAPI","banner height: "+height+", scale: "+scale);
        return height;
    }
}
