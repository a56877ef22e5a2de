/*
 * Plays a video from a URL passed in the launching intent using the Vitamio VideoView. onCreate
 * sets the layout only after LibsChecker confirms the Vitamio libraries are ready; initView then
 * reads the intent extras, points the view at the URL and starts playback. The progress bar hides
 * once the player reports it is prepared. toogle switches the view between a full-parent layout
 * and a fixed centered box, tracked by isFullScreen.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.widget.MaterialProgressBar;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

public class MyPlayerActivity extends BaseActivity {
    private VideoView mVideoView;
    private String mTitle;
    private String mUrl;
    private boolean isLive;
    private boolean isFullScreen;
    private MaterialProgressBar mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only when checkVitamioLibs returns true.
        if (LibsChecker.checkVitamioLibs(this)){
            setContentView(R.layout.act_my_video_layout);
        }
    }

    @Override
    public void initView() {
        // Must run before Uri.parse, since mUrl comes only from the intent extras.
        initData(getIntent());
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mProgressBar = (MaterialProgressBar) findViewById(R.id.video_progressbar);

        Uri uri = Uri.parse(mUrl);

        // 设置缓冲区大小
        mVideoView.setBufferSize(512);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        // The progress bar stays visible from layout inflation until this callback fires.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mProgressBar.setVisibility(View.GONE);

            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // Called right after setting the URI; the progress bar keeps showing until preparation
        // finishes.
        mVideoView.start();

    }

    /**
     * Reads the live flag (default false), URL and title from the intent; a missing URL or title
     * is left null.
     */
    private void initData(Intent intent){
        isLive = intent.getBooleanExtra(MyKey.KEY_VIDEO_IS_LIVE,false);
        mUrl = intent.getStringExtra(MyKey.KEY_VIDEO_URL);
        mTitle = intent.getStringExtra(MyKey.KEY_VIDEO_TITLE);
    }

    /**
     * 在全屏模式和窗口模式之间切换播放器布局
     */
    private void toogle(){
        // Full screen is done through layout rules: pinning all four edges to the parent fills it.
        if(!isFullScreen){ //没有全屏，设置成全屏模式
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mVideoView.setLayoutParams(layoutParams);
            isFullScreen = true;

        }else{ //已经全屏，设置成窗口模式
            // Window mode uses a fixed 300 by 400 pixel box centered in the parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(300, 400);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoView.setLayoutParams(lp);
            isFullScreen = false;
        }
    }

}
