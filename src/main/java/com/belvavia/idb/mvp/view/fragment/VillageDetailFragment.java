package com.belvavia.idb.mvp.view.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.DimenUtils;
import com.belvavia.idb.common.util.ImageLoaderUtils;
import com.belvavia.idb.mvp.model.bean.Village;

/**
 * A village's pictures, one under the other, and its description.
 */
public class VillageDetailFragment extends BaseFragment {

    public static VillageDetailFragment newInstance(Village village) {
        Bundle args = new Bundle();
        args.putParcelable(MyKey.KEY_ITEM_BEAN, village);
        VillageDetailFragment fragment = new VillageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail_village;
    }

    @Override
    protected void initView() {
        Village village = getArguments().getParcelable(MyKey.KEY_ITEM_BEAN);
        LinearLayout imgs = (LinearLayout) findViewById(R.id.layout_village_imgs);
        for (String url : village.getImgUrls()) {
            ImageView img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgs.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(getActivity(), 200));
            ImageLoaderUtils.displayImg(url, img, R.drawable.default_image);
        }
        ((TextView) findViewById(R.id.txt_village_desc)).setText(village.getDescription());
    }
}
