/*
 * Shows one card. newInstance stores the card's picture URL, title and text in the arguments,
 * which survive the fragment being recreated. initView reads them back after BaseFragment has
 * inflated the layout, so findViewById finds the card's views. The picture shows the default image
 * while loading and on failure.
 */
package com.belvavia.idb.common.widget.cardpage;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.util.ImageLoaderUtils;
import com.belvavia.idb.mvp.model.bean.More;

/**
 * A card: picture, title and text.
 */
public class CardFragment extends BaseFragment {

    static CardFragment newInstance(More card) {
        Bundle args = new Bundle();
        args.putString("img", card.getImgUrl());
        args.putString("title", card.getTitle());
        args.putString("content", card.getContent());
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_card;
    }

    @Override
    protected void initView() {
        ImageLoaderUtils.displayImg(getArguments().getString("img"), (ImageView) findViewById(R.id.img_card), R.drawable.default_image);
        ((TextView) findViewById(R.id.txt_card_title)).setText(getArguments().getString("title"));
        ((TextView) findViewById(R.id.txt_card_content)).setText(getArguments().getString("content"));
    }
}
