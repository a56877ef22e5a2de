/*
 * Main screen with five bottom tabs. Four of them swap pages in a FrameLayout, and the fifth opens
 * and closes a sliding side menu that holds MenuFragment. On create it tries a silent login from
 * credentials saved in shared preferences. On success it stores the user in App, broadcasts a
 * login event and registers the profile for analytics. setSelect builds each page fragment the
 * first time its tab is chosen and later hides and shows it, so a page keeps its state between
 * visits. Icons are reset by resetImgs and then highlighted for the chosen tab. Two back presses
 * within two seconds exit the app.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.idb.R;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.event.MyEvent;
import com.belvavia.idb.common.util.DisplayUtils;
import com.belvavia.idb.common.widget.slidingmenu.SlidingMenu;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.model.biz.UserBiz;
import com.belvavia.idb.mvp.model.bizimpl.UserBizImpl;
import com.belvavia.idb.mvp.model.listener.UserL;
import com.belvavia.idb.mvp.presenter.PageAPresenter;
import com.belvavia.idb.mvp.presenter.SocialListPresenter;
import com.belvavia.idb.mvp.view.fragment.MenuFragment;
import com.belvavia.idb.mvp.view.fragment.UserInfoFragment;
import com.belvavia.idb.mvp.view.fragment.page1.FragmentA;
import com.belvavia.idb.mvp.view.fragment.page1.FragmentB;
import com.belvavia.idb.mvp.view.fragment.page1.FragmentC;
import com.belvavia.idb.mvp.view.fragment.page1.FragmentD;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mImg1 ;
    private ImageView mImg2 ;
    private ImageView mImg3 ;
    private ImageView mImg4 ;
    private ImageView mImg5 ;

    private LinearLayout mLinear1 ;
    private LinearLayout mLinear2 ;
    private LinearLayout mLinear3 ;
    private LinearLayout mLinear4 ;
    private LinearLayout mLinear5 ;

    private FrameLayout mContainer;

    /**
     * Each page fragment stays null until its tab is first chosen; hideFragment skips the null
     * ones.
     */
    private FragmentA fragment_A ;
    private FragmentB fragment_B ;
    private FragmentC fragment_C ;
    private FragmentD fragment_D ;

    private SlidingMenu mSlidingMenu ;

    private MenuFragment mMenuFragment ;
    private UserInfoFragment mUserInfoFragment ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The login runs on every create, not only on first launch.
        login() ;
    }
    public void login(){
        UserBiz userBiz = UserBizImpl.getInstance() ;
        // Missing keys come back as the "error" default, and the check below skips the login when
        // either value is that default.
        SharedPreferences sharedPreferences = getSharedPreferences("ljq", MODE_PRIVATE);
        String tel = sharedPreferences.getString("name", "error");
        String password = sharedPreferences.getString("password", "error");
        Log.e("YUXIANG" , tel) ;
        if (tel != "error" && password !="error"){
            Log.e("YUXIANG" ,"执行登陆") ;
            // The result arrives through the listener, so this method returns before the login
            // finishes.
            userBiz.login(tel, password, new UserL.OnLoginListener() {
                @Override
                public void onSuccess(User user) {
                    // The user is stored globally before the event is posted, so subscribers that
                    // read App.getInstance() see the new user; the analytics key joins id and
                    // username, e.g. id 42 and "ann" give "42_ann".
                    App.getInstance().setUser(user);
                    EventBus.getDefault().post(MyEvent.EVENT_USER_LOGIN);
                    // ID-Name 用户统计
                    MobclickAgent.onProfileSignIn("ACCOUNT_IDB",
                            App.getInstance().getCurrentUser().getId()+"_"+App.getInstance().getCurrentUser().getUsername());
                    Log.e("YUXIANG" ,"执行登陆成功") ;

                }

                @Override
                public void onFailed(String msg, PopOfInput type) {
                    // A failed login is only logged, and the user gets no message.
                    Log.e("YUXIANG" ,"执行登陆失败") ;
                }
            });
        }
    }

    @Override
    public void initView() {

        mImg1 = (ImageView)findViewById(R.id.img_01);
        mImg2 = (ImageView)findViewById(R.id.img_02);
        mImg3 = (ImageView)findViewById(R.id.img_03);
        mImg4 = (ImageView)findViewById(R.id.img_04);
        mImg5 = (ImageView)findViewById(R.id.img_05);
        mLinear1 = (LinearLayout) findViewById(R.id.linear_01);
        mLinear2 = (LinearLayout) findViewById(R.id.linear_02);
        mLinear3 = (LinearLayout) findViewById(R.id.linear_03);
        mLinear4 = (LinearLayout) findViewById(R.id.linear_04);
        mLinear5 = (LinearLayout) findViewById(R.id.linear_05);
        mContainer = (FrameLayout)findViewById(R.id.frame_layout) ;
        initSlidingMenu();
        initEvent();
        // Opens the first tab at start-up, which creates FragmentA and its presenter.
        setSelect(1) ;

        // The menu fragment fills the sliding menu's content area. The null checks keep existing
        // instances if this runs again.
        initMenuFragment();
        if (Build.VERSION.SDK_INT >= 19) {
            // Top padding equal to the status bar height keeps page content from starting under
            // the status bar on these API levels.
            mContainer.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    private void initMenuFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        if (mMenuFragment == null)
            mMenuFragment = new MenuFragment();
        if (mUserInfoFragment == null)
            mUserInfoFragment = new UserInfoFragment();
        transaction.replace(R.id.id_fragment_content, mMenuFragment);
        transaction.commit();
    }

    private void initEvent(){
        mLinear1.setOnClickListener(this);
        mLinear2.setOnClickListener(this);
        mLinear3.setOnClickListener(this);
        mLinear4.setOnClickListener(this);
        mLinear5.setOnClickListener(this);
    }
    /**
     * Tabs 1–4 hide every page already created and then add or show the chosen one, all in one
     * transaction. Tab 5 toggles the menu and leaves the current page visible. For example,
     * choosing 2 after 1 hides A and adds B; going back to 1 hides A and B, then shows A again,
     * and since the commit applies both steps together A ends up visible.
     */
    private void setSelect(int index){
        FragmentManager fm = getSupportFragmentManager() ;
        FragmentTransaction transaction = fm.beginTransaction() ;
        Log.e("Fragment" ,"选择Fragment") ;
        // Tab 5 skips hiding so the page under the side menu stays on screen.
        if (index !=5){
            Log.e("Fragment" ,"选择Fragment跳入隐藏所有Fragment") ;
            hideFragment(transaction);
        }

        switch (index){
            case 1:
                if (fragment_A == null){
                    fragment_A = new FragmentA() ;
                    transaction.add(R.id.frame_layout , fragment_A);

                    // The presenter is built with the fragment and the reference is not kept here;
                    // it exists only through what its constructor does with the fragment.
                    new PageAPresenter(fragment_A);
                    transaction.attach(fragment_A) ;
                    Log.e("Fragment" ,"第一个fragment为空创建第一个fagement") ;
                }else {
                    transaction.attach(fragment_A);
                    transaction.show(fragment_A) ;
                    Log.e("Fragment" ,"第一个fragment执行show方法") ;
                }
                mImg1.setImageResource(R.drawable.ic_main_home_pre);
                break;
            case 2:
                if (fragment_B == null){
                    fragment_B = new FragmentB() ;
                    transaction.add(R.id.frame_layout , fragment_B);
                    transaction.attach(fragment_B) ;
                    Log.e("Fragment" ,"第二个fragment为空创建第二个fagement") ;
                }else {
                    transaction.attach(fragment_B);
                    transaction.show(fragment_B) ;
                    Log.e("Fragment" ,"第二个fragment执行show方法") ;
                }
                mImg2.setImageResource(R.drawable.ic_main_convenience_pre);
                break;
            case 3:
                if (fragment_C == null){
                    fragment_C = new FragmentC() ;
                    //从FragmentC跳到FragmentD
                    fragment_C.setOnTuCaoClickListener(new FragmentC.OnTuCaoClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetImgs();
                            setSelect(4);
                        }
                    });
                    transaction.add(R.id.frame_layout , fragment_C);

                    transaction.attach(fragment_C) ;

                    Log.e("Fragment" ,"第3个fragment为空创建第3个fagement") ;
                }else {
                    transaction.attach(fragment_C);
                    transaction.show(fragment_C) ;
                    Log.e("Fragment" ,"第3个fragment执行show方法") ;
                }

                mImg3.setImageResource(R.drawable.ic_main_idb_pre);
                break;
            case 4:
                if (fragment_D == null){
                    fragment_D = new FragmentD() ;
                    transaction.add(R.id.frame_layout , fragment_D);
                    //创建完之后获取到 fragment_D对应的Presenter
                    new SocialListPresenter(fragment_D);
                    transaction.attach(fragment_D) ;

                    Log.e("Fragment" ,"第4个fragment为空创建第4个fagement") ;
                }else {
                    transaction.attach(fragment_D);
                    transaction.show(fragment_D) ;
                    Log.e("Fragment" ,"第4个fragment执行show方法") ;
                }
                mImg4.setImageResource(R.drawable.ic_main_talk_pre);
                break;
            case 5:
                // The icon is set here, and the open and close listeners from initSlidingMenu also
                // set it, so it follows the menu's real state.
                mSlidingMenu.toggle();
                mImg5.setImageResource(R.drawable.ic_main_me_pre);
                break;
            default:
                break ;
        }
        // One commit applies the hides and the show together, so no frame shows two pages or none.
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction){
        if (fragment_A != null){
            transaction.hide(fragment_A) ;
            Log.e("Fragment" ,"隐藏第一个fragment") ;
        }
        if (fragment_B != null){
            transaction.hide(fragment_B) ;
            Log.e("Fragment" ,"隐藏第二个fragment") ;
        }
        if (fragment_C != null){
            transaction.hide(fragment_C) ;
            Log.e("Fragment" ,"隐藏第三个fragment") ;
        }
        if (fragment_D != null){
            transaction.hide(fragment_D) ;
            Log.e("Fragment" ,"隐藏第三个fragment") ;
        }
    }
    private void initSlidingMenu(){
        mSlidingMenu = (SlidingMenu) findViewById(R.id.sliding_main_container);
        mSlidingMenu.setTouchModeAbove(2);
        //侧栏打开与关闭时tab菜单图标的变化
        mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                mImg5.setImageResource(R.drawable.ic_main_me_pre);
            }
        });
        mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                mImg5.setImageResource(R.drawable.ic_main_me);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The fifth tab does not reset the icons, so the current page's tab stays highlighted
        // while the menu toggles.
        if (v.getId() != R.id.linear_05)
            resetImgs() ;

        switch (v.getId()){
            case R.id.linear_01:
                   setSelect(1);
                break;
            case R.id.linear_02:
                setSelect(2);
                break;
            case R.id.linear_03:
                setSelect(3);
                break;
            case R.id.linear_04:
                setSelect(4);
                break;
            case R.id.linear_05:
                setSelect(5);
                break;
            default:
                break;

        }
    }

    /**
     * Sets all five icons to their normal state; the caller then highlights the chosen one.
     */
    private void resetImgs() {
        mImg1.setImageResource(R.drawable.ic_main_home);
        mImg2.setImageResource(R.drawable.ic_main_convenience);
        mImg3.setImageResource(R.drawable.ic_main_idb_nor);
        mImg4.setImageResource(R.drawable.ic_main_talk);
        mImg5.setImageResource(R.drawable.ic_main_me);

    }

    /**
     * Time of the last back press in milliseconds; starting at 0 means the first press always
     * shows the prompt.
     */
    private  long exitTime = 0;

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // Example: a press at 10000 only stores the time; a second at 11500 gives 1500 ≤ 2000 and
        // exits, while one at 13000 gives 3000, so it prompts again and becomes the new reference.
        if (curTime - exitTime <= 2000) {
            App.getInstance().doExit();
        } else {
            t("再按一次退出爱定边");
            exitTime = curTime;
        }
    }
}
