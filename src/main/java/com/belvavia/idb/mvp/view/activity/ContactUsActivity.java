/*
 * A fixed text page showing contact details and working hours, with its title supplied to
 * TextPageActivity through getPageTitle.
 */
package com.belvavia.idb.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * How to reach the makers of the app.
 */
public class ContactUsActivity extends TextPageActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("欢迎提出意见和建议。\n\n客服电话：0912-0000000\n电子邮箱：service@idb.example\n工作时间：周一至周五 9:00-17:00");
    }

    @Override
    protected String getPageTitle() {
        return "联系我们";
    }
}
