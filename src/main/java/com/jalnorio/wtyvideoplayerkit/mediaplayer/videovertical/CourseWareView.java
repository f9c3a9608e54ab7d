/*
 * Wraps the courseware fragment in a RelativeLayout and adds a buy bar and back buttons whose
 * clicks go to callbacks set from outside. On construction it inflates its layout into itself,
 * finds the fragment in the main activity and registers itself as the fragment's full-screen
 * listener. A rotation arrives either directly or through the fragment's callback. It stretches
 * the view to the whole display in landscape, or to a 16:9 strip below the status bar or notch in
 * portrait, unless the shared vertical-full flag is set. onDestroy cancels pending resizes and
 * removes the fragment.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.manager.ThreadManager;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.utils.DisplayUtils;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;

public class CourseWareView extends RelativeLayout implements CourseWareFragment.FullScreenListener{
    public interface FixBtnCallBack{
        public void clickBack();
    }

    private CourseWareFragment courseWareFragment = null;
    protected RelativeLayout mRootView;
    public FixBtnCallBack fixBtnCallBack;
    private RelativeLayout rl_tobuy;
    private Button bt_buy;
    private ImageButton ib_back;

    protected Activity parentActivity;

    public CourseWareView(Context context) {
        super(context);
        initView(context);
    }



    public CourseWareView(Context context, VerticalVideoItemModel model) {
        super(context);
        this.verticalVideoItemModel = model;
        initView(context);

    }

    public CourseWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CourseWareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private VerticalVideoItemModel verticalVideoItemModel;
    /**
     * BaseConstants.mainActivity must already be set, and courseware_layout must hold the fragment with
     * id courseware_fragment. Otherwise findFragmentById returns null and setFullScreenListener
     * throws a NullPointerException.
     */
    public void initView(Context context) {
        // Fragment and display lookups below go through this shared activity, not through the
        // context passed in.
        parentActivity = BaseConstants.mainActivity;
        if(mRootView  == null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this view as root attaches the layout to it and returns this view. So
            // mRootView is the CourseWareView itself, and resizing it resizes the whole component.
            // The null check stops a repeat initView from inflating a second copy.
            mRootView = (RelativeLayout) mInflater.inflate(R.layout.courseware_layout, this);
        }

        ImageView fixed_back = mRootView.findViewById(R.id.fixed_back_to);
        rl_tobuy = mRootView.findViewById(R.id.rl_tobuy);
            bt_buy = mRootView.findViewById(R.id.button_buy);
            ib_back = mRootView.findViewById(R.id.ib_back_buy);
            // The buy button and both back controls only forward clicks, and with no callback set
            // a click does nothing.
            bt_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (buy_status != null){
                        buy_status.buy();
                    }
                }
            });
            ib_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fixBtnCallBack!=null){
                        fixBtnCallBack.clickBack();
                    }
                }
            });

        courseWareFragment = (CourseWareFragment)parentActivity.getFragmentManager().findFragmentById(R.id.courseware_fragment);
        courseWareFragment.setFullScreenListener(this);
        fixed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fixBtnCallBack!=null){
                    fixBtnCallBack.clickBack();
                }
            }
        });
    }

    public void setFixBtnCallBack(FixBtnCallBack fixBtnCallBack){
        this.fixBtnCallBack = fixBtnCallBack;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When the shared vertical-full flag is set, sizing is left as it is. Otherwise the
        // orientation read from the main activity chooses full screen or the portrait strip.
        if (BaseConstants.isVerticalFull){
            return;
        }else {
            if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFullScreen();
            } else {
                setVerticalScreen();
            }
        }


    }

    protected Handler mHandler;
    @Override
    public void configurationChangedFullScreen() {
        if (BaseConstants.isVerticalFull){
            return;
        }else {
            if (mHandler==null){
                mHandler = new Handler();
            }
            // The handler is created on the calling thread the first time it is needed, and the
            // resize runs one second later. onDestroy removes this pending task. Both this path
            // and onConfigurationChanged can resize for the same rotation.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFullScreen();
                }
            },1000);
        }

    }

    public void onDestroy() {
        if (mHandler!=null){
            // A null token clears every pending runnable and message of this handler, including
            // the delayed resize.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        removeFragment();

    }

    public void removeFragment(){
        if (courseWareFragment!=null){
            FragmentManager fm = parentActivity.getFragmentManager();

            // FragmentManager.isDestroyed exists only from API 17, so on older versions the
            // fragment stays in place. Removal is also skipped once the manager is destroyed.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                if (fm==null||fm.isDestroyed()){
                    return;
                }

                FragmentTransaction ft = fm.beginTransaction();
                if(ft!=null){
                    ft.remove(courseWareFragment).commit();
                    // The removal runs at once instead of on a later main-loop pass.
                    fm.executePendingTransactions();
                }
            }
        }

    }


    /**
     * Landscape: stretch the view to full screen.
     */
    private void setFullScreen() {
        ThreadManager.postTaskToUIHandler(new Runnable() {
            @Override
            public void run() {
                // Width and height come from the display sizes that DisplayUtils reports, and
                // margins are set to zero, so the view covers the screen. If the params are not
                // margin params, a MarginLayoutParams copy replaces them.
                ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
                layoutParams.height = DisplayUtils.getInstance(BaseConstants.mainActivity).getDpiH(BaseConstants.mainActivity);
                layoutParams.width = DisplayUtils.getInstance(BaseConstants.mainActivity).getDpiW(BaseConstants.mainActivity);
                mRootView.setLayoutParams(layoutParams);
                ViewGroup.MarginLayoutParams marginParams;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else{
                    marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
                }
                marginParams.setMargins(0, 0, 0, 0);
                mRootView.setLayoutParams(marginParams);
            }

        });



    }

    /**
     * Portrait: leave full screen and use a 16:9 area below the status bar or notch.
     */
    private void setVerticalScreen() {
        ThreadManager.postTaskToUIHandler(new Runnable() {
            @Override
            public void run() {
                int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
                // Integer arithmetic drops the fraction, so a display 1080 pixels wide gives 1080
                // * 9 / 16 = 607 pixels.
                int textureHeight = widthPixels * 9 / 16;
                ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                // With no params yet, such as before the view is attached to a parent, the
                // portrait resize is skipped.
                if (lp == null)
                    return;

                lp.width = ViewGroup.LayoutParams.FILL_PARENT;
                lp.height = textureHeight;
                mRootView.setLayoutParams(lp);
                ViewGroup.MarginLayoutParams marginParams;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    marginParams = (ViewGroup.MarginLayoutParams) lp;
                } else{
                    marginParams = new ViewGroup.MarginLayoutParams(lp);
                }
                // The top margin moves the strip below the notch when one is found, or below the
                // status bar otherwise.
                if (AndroidLiuHaiUtils.hasNotchScreen(BaseConstants.mainActivity)){
                    marginParams.setMargins(0, AndroidLiuHaiUtils.getNotchScreenHeight(BaseConstants.mainActivity), 0, 0);
                }else {
                    marginParams.setMargins(0, AndroidLiuHaiUtils.getStatusBarHeight(BaseConstants.mainActivity), 0, 0);
                }
                mRootView.setLayoutParams(marginParams);
            }

        });



    }


    public void setBuy_status(buyStatus buy_status) {
        this.buy_status = buy_status;
    }

    /**
     * The buy button calls this, and while it is null the click is ignored.
     */
    public buyStatus buy_status;

    public interface buyStatus{
        void buy();
    }

    public void setCourseWarePath(int section_index, String url) {
                if (courseWareFragment != null) {
                    // The buy bar is hidden whenever a path is passed on. If no fragment was
                    // found, the call does nothing and the bar stays visible.
                    rl_tobuy.setVisibility(View.GONE);
                    courseWareFragment.setCourseWarePath(section_index,url);
                }
    }
}
