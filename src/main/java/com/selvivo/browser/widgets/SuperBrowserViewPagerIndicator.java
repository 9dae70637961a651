/*
 * SuperBrowserViewPagerIndicator rebuilds every dot on each setPages call, marking the dot at the
 * current index as selected. Each dot's colour comes from its selected state and from nightMode as
 * it stands when the dot is built.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.DialogManager;

// A row of dots, one a page; the current page's dot is the strong one. Hidden with one page.
public class SuperBrowserViewPagerIndicator extends LinearLayout {
    /**
     * Read only while dots are built; after changing it, setPages must run again to recolour.
     */
    public boolean nightMode;
    public int pageCount;

    public SuperBrowserViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setPages(int count, int current) {
        pageCount = count;
        removeAllViews();
        // Each dot is 6 dp square, with half that as margin on both sides, so neighbouring dots
        // sit one dot-width apart.
        int size = DialogManager.dpToPx(getContext(), 6.0F);
        for (int index = 0; index < count; index++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            // Selection is set before colouring because setIndicatorColor reads isSelected. A
            // current index outside 0..count-1 leaves no dot selected.
            dot.setSelected(index == current);
            setIndicatorColor(dot);
            addView(dot, lp);
        }
        // A count of 0 or 1 hides the whole row.
        setVisibility(count > 1 ? VISIBLE : GONE);
    }

    public void setIndicatorColor(ImageView dot) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        if (nightMode) {
            shape.setColor(dot.isSelected() ? 0xFF919191 : 0xFF444444);
        } else {
            shape.setColor(dot.isSelected() ? 0xFF2196F3 : 0xFFCCCCCC);
        }
        dot.setImageDrawable(shape);
    }
}
