/*
 * Feeds one CardFragment per card to a view pager. The constructor copies the given list and
 * addCardList appends to that copy, so the caller must then call notifyDataSetChanged. Because
 * getItemPosition answers POSITION_NONE, every page is rebuilt at that point.
 */
package com.belvavia.idb.common.widget.cardpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvavia.idb.mvp.model.bean.More;

import java.util.ArrayList;
import java.util.List;

/**
 * One CardFragment per More card; the pages are rebuilt whenever the cards change.
 */
public class CardPagerAdapter extends FragmentStatePagerAdapter {
    private final List<More> mCardList;
    private final List<Fragment> mFragments = new ArrayList<>();

    public CardPagerAdapter(FragmentManager fm, List<More> cardList) {
        super(fm);
        mCardList = new ArrayList<>(cardList);
    }

    public List<More> getCardList() {
        return mCardList;
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public void addCardList(List<More> cards) {
        mCardList.addAll(cards);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = CardFragment.newInstance(mCardList.get(position));
        // Every fragment built is kept here, rebuilt ones included, so this list can hold more
        // entries than there are cards.
        mFragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mCardList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
