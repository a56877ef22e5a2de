/*
 * Base for simple text pages: onCreate lays out a toolbar and a text view, takes the title from
 * the subclass and makes the navigation icon close the page. Subclasses put their text in with
 * show, which can be called again to replace it.
 */
package com.belvavia.idb.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.SwipeBackable;

/**
 * A page of text under a toolbar with the page's title and a back arrow.
 */
public abstract class TextPageActivity extends BaseActivity implements SwipeBackable {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar);
        // getPageTitle is called from this onCreate, so a subclass must be able to answer before
        // its own onCreate code after super has run.
        toolbar.setTitle(getPageTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract String getPageTitle();

    /**
     * Only usable after this onCreate has set the content view.
     */
    protected void show(String text) {
        ((TextView) findViewById(R.id.txt_page)).setText(text);
    }
}
