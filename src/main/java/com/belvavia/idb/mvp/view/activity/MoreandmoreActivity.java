/*
 * Menu screen with two entries that each open a WebActivity for a web page tied to the signed-in
 * user. Both clicks read the current user from App; without one, a sign-in prompt is shown and
 * nothing opens.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.util.T;
import com.belvavia.idb.mvp.model.bean.User;

public class MoreandmoreActivity extends BaseActivity implements View.OnClickListener{
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreandmore_layout);
        // Kept so the click handler can build intents and messages without qualifying the outer
        // class.
        context=this;
        initClick();
    }

    public void initClick(){
        findViewById(R.id.redPacket).setOnClickListener(this);
        findViewById(R.id.vote).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two views wired in initClick reach this handler; other ids do nothing.
        switch (view.getId()){
            case R.id.redPacket:
                User user=App.getInstance().getCurrentUser();
                if(user==null){
                    T.showLong(context,"请您先登陆");
                }else{
                    Intent intent=new Intent(context, WebActivity.class);
                    intent.putExtra("title","广电红包");
                    // The user id goes in as is, while name and head image URL are passed through
                    // Uri.encode so spaces or '&' in them cannot break the query string.
                    intent.putExtra("url","http://203.0.113.10:8080/Sample_RedPacket/redpacket/login?userId="+user.getId()
                    +"&userName="+Uri.encode(user.getUsername())
                    +"&userHead="+Uri.encode(user.getHeadUrl()));
                    startActivity(intent);
                }
                break;
            case R.id.vote:
                // Read again at click time, so signing in or out after the screen opened is taken
                // into account.
                User user1=App.getInstance().getCurrentUser();
                if(user1==null){
                    T.showLong(context,"请您先登陆");
                }else{
                    Intent intent=new Intent(context, WebActivity.class);
                    intent.putExtra("title","投票");
                    // The vote page gets only the user id and encoded name, not the head image.
                    intent.putExtra("url","http://203.0.113.10:8080/Sample_Vote/common/joinSys?userId="+user1.getId()
                            +"&userName="+Uri.encode(user1.getUsername()));
                    startActivity(intent);
                }
                break;
        }
    }
}
