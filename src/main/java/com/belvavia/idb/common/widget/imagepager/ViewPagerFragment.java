/*
 * A fragment that shows the image URLs from its arguments full screen on a black pager, one per
 * page. getInstance attaches the bundle, which must hold a string list under "imgs" and may hold
 * an int under "position". Each page's ImageView is built when the pager asks for it and removed
 * when the pager drops that page. A tap on a picture, or releasing the back key, removes the
 * fragment. Back reaches the pager only while the pager has focus, which onResume requests.
 */
package com.belvavia.idb.common.widget.imagepager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.util.ImageLoaderUtils;

import java.util.List;

/**
 * Shows the pictures "imgs" full screen, one a page, starting at "position"; a tap or back closes
 * it.
 */
public class ViewPagerFragment extends Fragment {

    public static Fragment getInstance(Bundle bundle) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final List<String> imgs = getArguments().getStringArrayList("imgs");
        ViewPager pager = new ViewPager(getActivity());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so instantiateItem returns the view it adds,
                // and destroyItem removes that same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(container.getContext());
                ImageLoaderUtils.displayImg(imgs.get(position), img, R.drawable.default_image);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter so the index is checked against the page count. A missing
        // "position" reads as 0, the first picture, and ViewPager clamps an index past the end to
        // the last page.
        pager.setCurrentItem(getArguments().getInt("position"));
        // Being focusable in touch mode lets the pager take focus without a keyboard, which it
        // needs to receive key events.
        pager.setFocusableInTouchMode(true);
        pager.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    close();
                }
                // Both the press and the release of back are consumed, so the activity never sees
                // them; only the release closes, so one press closes once.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return pager;
    }

    /** The pager takes the focus, so that back reaches it. */
    @Override
    public void onResume() {
        super.onResume();
        getView().requestFocus();
    }

    private void close() {
        // Removes only this fragment and adds nothing to the back stack.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
