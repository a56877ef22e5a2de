/*
 * An image view that carries its own point (selfX, selfY) and an index. Its helpers slide the
 * point along a circle and test selfX against the edges of a strip. Equality and hashing use only
 * the index.
 */
package com.belvavia.idb.common.widget.arcmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvavia.idb.R;

public class ArcImageView extends ImageView {

    private int selfX;
    private int selfY;
    private int index;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void scroll(int distance, int x, int y, int r) {
        selfX += distance;
        // This takes the positive root, so selfY is never less than y. For example, with r 100,
        // centre (200, 50) and selfX 260, dx is 60, the root is 80 and selfY becomes 130. When
        // selfX is more than r from the centre, the root is NaN, the int cast turns it into 0, and
        // selfY equals y.
        selfY = (int) Math.sqrt(Math.pow(r, 2) - Math.pow(selfX - x, 2)) + y;
    }

    public void resetY(int x, int y, int r) {
        selfY = (int) Math.sqrt(Math.pow(r, 2) - Math.pow(selfX - x, 2)) + y;
    }

    public boolean noLeftView(int width) {
        // This is true once selfX is more than one width from zero. With width 100, it holds for
        // selfX above 100.
        return selfX - width / 2 > width / 2;
    }

    public boolean noRightView(int width, int w) {
        // Each half is divided as an integer, so an odd width counts as one less. With width 100
        // and w 720, it holds for selfX below 620.
        return selfX + width / 2 + width / 2 < w;
    }

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        applyXmlAttributes(attrs);
    }

    private void applyXmlAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ArcMenu);
        // name is null when the attribute is not set.
        name = a.getString(R.styleable.ArcMenu_name);
        a.recycle();
    }

    public int getSelfX() {
        return selfX;
    }

    public void setSelfX(int selfX) {
        this.selfX = selfX;
    }

    public int getSelfY() {
        return selfY;
    }

    public void setSelfY(int selfY) {
        this.selfY = selfY;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Views with the same index are equal, and hash alike, whatever their position or name.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        else if (o instanceof ArcImageView) {
            ArcImageView other = (ArcImageView) o;
            return other.getIndex() == index;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return index;
    }

    @Override
    public String toString() {
        return "ArcImageView [selfX=" + selfX + ", selfY=" + selfY + ", position=" + index + "]\n";
    }

}
