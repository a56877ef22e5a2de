/*
 * A dialog without a title, built from a title, a content text and a row of buttons aligned to the
 * end. title, content, btnNum and btnText return the dialog, so calls can be chained. The button
 * count and labels are read only when show() builds the buttons, while the listeners are looked up
 * at click time and matched to buttons by position.
 */
package com.belvavia.idb.common.widget.flydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a text and one or two buttons. The n-th listener given to setOnBtnClickL
 * answers the n-th button; a button without a listener closes the dialog.
 */
public class MaterialDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final LinearLayout mButtons;
    /**
     * Two buttons by default, labelled with the two default entries of mBtnTexts.
     */
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定"};
    /**
     * Stays empty until setOnBtnClickL is called, so by default every button only dismisses the
     * dialog.
     */
    private OnBtnClickL[] mListeners = {};

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 40, 48, 16);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mContent = new TextView(context);
        mContent.setPadding(0, 24, 0, 24);
        mButtons = new LinearLayout(context);
        mButtons.setGravity(Gravity.END);
        layout.addView(mTitle);
        layout.addView(mContent);
        layout.addView(mButtons);
        setContentView(layout);
    }

    /**
     * When show() runs, mBtnTexts must hold at least this many labels.
     */
    public MaterialDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    public MaterialDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    public MaterialDialog content(String content) {
        mContent.setText(content);
        return this;
    }

    public MaterialDialog btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mListeners = listeners;
    }

    @Override
    public void show() {
        // Clearing the row first lets show() run again after a dismiss without doubling the
        // buttons.
        mButtons.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(mBtnTexts[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With one listener and two buttons, button 0 calls the listener and button 1
                    // dismisses. A button with a listener leaves the dialog open.
                    if (index < mListeners.length) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtons.addView(button);
        }
        super.show();
    }
}
