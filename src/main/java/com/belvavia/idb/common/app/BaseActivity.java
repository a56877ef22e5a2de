/*
 * Base activity that adds itself to App on create and removes itself on destroy, so that
 * App.doExit() can finish it. Marker interfaces switch features on: Statusable tints the status
 * bar, and SwipeBackable lets a rightward fling finish the activity. For swipe-back,
 * dispatchTouchEvent passes every touch to the gesture detector first. The class also offers a
 * short toast, a prompt on a field, and one reused loading dialog that cannot be cancelled.
 */
package com.belvavia.idb.common.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavia.idb.R;
import com.belvavia.idb.common.widget.flydialog.LoadingDialog;

/**
 * Base of the app's activities. setContentView(int) runs the initView() and initView(Intent) hooks
 * once the layout is in place.
 */
public class BaseActivity extends AppCompatActivity {

    private GestureDetector mSwipeDetector;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        // setStatusBarColor exists from API 21, so older devices keep the theme's bar colour.
        if (this instanceof Statusable && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        if (this instanceof SwipeBackable) {
            mSwipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // a fast, mostly horizontal swipe to the right
                    if (e1 != null && e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
                        // Example: a swipe of 250 px to the right with velocities 1500 and 600
                        // finishes, since 250 > 200 and 1500 > 2 × 600. A swipe of 150 px does not
                        // finish.
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first. When it takes a fling, the event is not dispatched
        // to the views.
        if (mSwipeDetector != null && mSwipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The hooks run after the layout is set, so they can find its views. Only this overload
        // calls them, and always in this order.
        super.setContentView(layoutResID);
        initView();
        initView(getIntent());
    }

    public void initView() {
    }

    public void initView(Intent intent) {
    }

    public void t(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Prompts on a field: shows the message on it and moves the focus there.
     */
    public void p(String msg, TextView field) {
        field.setError(msg);
        field.requestFocus();
    }

    public void showLoadingDialog(String msg) {
        // Created once and reused. Later calls only change the message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, msg);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing dialog before the window goes, then takes the activity off App's
        // list.
        hideLoadingDialog();
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
