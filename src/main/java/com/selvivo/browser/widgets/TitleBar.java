/*
 * Custom title bar that inflates its own layout into itself, then reads the Titlebar styled
 * attributes once in the constructor. Those attributes decide which optional pieces show (right
 * text, two right images, under line), how the title is aligned, which back icon is drawn and
 * which color palette applies. After construction the public setters each change one child view:
 * each checks that view for null and otherwise forwards the call, so they can be called in any
 * order. Background changes go to the inner frame layout rather than to the bar itself.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.pro.R;


public class TitleBar extends LinearLayout {

	private TextView titleView;
	private TextView rightText;

	private ImageView backIcon;
	private FrameLayout titleBarLayout;

	private View underLine;

    private ImageView rightImage;
    private ImageView rightImageSecondary;
    
	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read from this TypedArray through the whole constructor and it is
		// recycled only at the end, so no read may be placed after the recycle call.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Titlebar, defStyle, 0);

		// Inflating with this as parent makes the layout's views children of the bar, and every
		// findViewById below depends on it having run first.
		inflate(getContext(), R.layout.title_bar, this);
		titleView = (TextView) findViewById(R.id.title);
		backIcon = (ImageView) findViewById(R.id.back_icon);
		titleBarLayout = (FrameLayout) findViewById(R.id.titlebar_layout);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rightImageSecondary = (ImageView) findViewById(R.id.right_image2);

		underLine = findViewById(R.id.under_line);
		
		rightText = (TextView) findViewById(R.id.right_text);
		// Right text and both right images are hidden unless the layout turns them on, while the
		// under line and the centered title are on unless turned off.
		rightText.setVisibility(a.getBoolean(R.styleable.Titlebar_titlebar_show_right_text, false)?VISIBLE:GONE);

        rightImage.setVisibility(a.getBoolean(R.styleable.Titlebar_titlebar_show_right_image, false)?VISIBLE:GONE);

        rightImageSecondary.setVisibility(a.getBoolean(R.styleable.Titlebar_titlebar_show_right_image2, false)?VISIBLE:GONE);
        
        // A false value gives left-aligned, vertically centered text instead of full centering,
        // since the bitwise OR binds tighter than the conditional.
        titleView.setGravity(a.getBoolean(R.styleable.Titlebar_titlebar_title_center, true)?Gravity.CENTER:Gravity.LEFT | Gravity.CENTER_VERTICAL);

        underLine.setVisibility(a.getBoolean(R.styleable.Titlebar_titlebar_show_under_line, true)?VISIBLE:GONE);

		String title = a.getString(R.styleable.Titlebar_titlebar_title);
		// An absent or empty title leaves the view INVISIBLE rather than GONE, so it keeps its
		// space in the layout; setTitleText makes it visible again.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.INVISIBLE);
		}
		// Both palette branches below set the background again from the same attribute, so the
		// white default here holds only until then.
		int backgroundColor = a.getColor(R.styleable.Titlebar_titlebar_background, context.getResources().getColor(R.color.white));
		titleBarLayout.setBackgroundColor(backgroundColor);
        boolean marginBottom = a.getBoolean(R.styleable.Titlebar_titlebar_margin_bottom, false);
        
		// A resource id of 0 means the attribute is absent, and the icon from the layout is then
		// kept.
		int backButtonRes = a.getResourceId(R.styleable.Titlebar_titlebar_back_icon, 0);
		if (backButtonRes > 0) {			
			backIcon.setImageResource(backButtonRes);
		}
		
		// Night mode selects a fixed dark palette. Otherwise the blue background and gray text are
		// used. A background given by the layout stays in either mode.
		boolean isNightMode = a.getBoolean(R.styleable.Titlebar_titlebar_night_mode, false);
		if (isNightMode) {
			titleBarLayout.setBackgroundColor(a.getColor(R.styleable.Titlebar_titlebar_background, 0xff000000));
			titleView.setTextColor(0xff919ea9);
			// MULTIPLY tints the icon's pixels by the color while keeping the icon's transparency.
			backIcon.setColorFilter(0xff919ea9, PorterDuff.Mode.MULTIPLY);
			rightText.setTextColor(0xff919ea9);
			rightText.setBackgroundResource(R.drawable.selector_bg_white);
		} else {
            titleBarLayout.setBackgroundColor(a.getColor(R.styleable.Titlebar_titlebar_background, getResources().getColor(R.color.blue)));
			titleView.setTextColor(Color.DKGRAY);
            backIcon.setColorFilter(0xff787878, PorterDuff.Mode.MULTIPLY);
			rightText.setTextColor(Color.DKGRAY);
			rightText.setBackgroundResource(R.drawable.selector_bg);
		}
        // Only the first right image gets the palette tint here; the second keeps its drawable's
        // colors until setRightImageColor_secondary is called.
        rightImage.setColorFilter(isNightMode ? 0xff919ea9 : 0xff787878, PorterDuff.Mode.MULTIPLY);

		a.recycle();
	}
	/**
	 * Only a true value changes anything: the title is put on one line and cut with an ellipsis at
	 * the end, while false leaves the current setting in place.
	 */
	public void setSingleLineFlag(boolean singleLine)
	{
		try {
			if(singleLine&&titleView!=null)
			{
				titleView.setSingleLine(true);
				titleView.setEllipsize(TextUtils.TruncateAt.END);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Also undoes the INVISIBLE state set in the constructor when no title attribute was given.
	 */
	public void setTitleText(String title) {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	public String getTitleText() {
		return titleView != null ? titleView.getText().toString() : null;
	}
	
	/**
	 * Shows the right text even if the layout attribute hid it.
	 */
	public void setRightText(String text) {
		if (rightText != null) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(text);
		}
	}
	/**
	 * The one-argument setColorFilter uses SRC_ATOP, unlike the MULTIPLY tint applied in the
	 * constructor, so the color fills the image's opaque pixels instead of tinting them.
	 */
	public void setRightImageColor(int color)
	{
		if(rightImage!=null)
		{
			rightImage.setColorFilter(color);
		}
	}
	public void setmRightImageSrc(int res)
	{
		if(rightImage!=null)
		{
            rightImage.setImageResource(res);
		}
	}
    public void setRightImageColor_secondary(int color)
    {
        if(rightImageSecondary!=null)
        {
            rightImageSecondary.setColorFilter(color);
        }
    }
    public void setmRightImageSrc_secondary(int res)
    {
        if(rightImageSecondary!=null)
        {
            rightImageSecondary.setImageResource(res);
        }
    }
	public void setBackIconColor(int color)
	{
		if(backIcon!=null)
		{
			backIcon.setColorFilter(color);
		}
	}
	public void setRightTextColor(int color)
	{
		if(rightText!=null)
		{
			rightText.setTextColor(color);
		}
	}
	
	public void setTitleColor(int color) {
		if (titleView != null) {
			titleView.setTextColor(color);
		}
	}
	
	public void setTitleVisible(int visible) {
		if (titleView != null) {
			titleView.setVisibility(visible);
		}
	}

	
	public void setBackIcon(int res)
	{
		if(backIcon!=null)
		{
			backIcon.setImageResource(res);
		}
	}

	/**
	 * Has the same effect as setBackIconColor.
	 */
	public void setBackIconColorFilter(int color)
	{
		if(backIcon!=null)
		{
			backIcon.setColorFilter(color);
		}
	}
	/**
	 * Overridden so that callers color the inner frame layout, the same view the constructor
	 * colors. The null check covers calls made before the constructor has found that layout.
	 */
	@Override
	public void setBackgroundColor(int color) {
		if(titleBarLayout!=null)
		{
			titleBarLayout.setBackgroundColor(color);
		}
	}	

	public void setUnderLineVisibility(int visibility) {
		if(underLine!=null)
		{
			underLine.setVisibility(visibility);
		}
	}
	/**
	 * Gives callers the view itself, for example to attach a click listener, which the bar does
	 * not offer.
	 */
	public ImageView getRightImageView()
    {
        return rightImage;
    }

    public ImageView getRightImageViewSecondary()
    {
        return rightImageSecondary;
    }
}
