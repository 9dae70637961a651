/*
 * Builds a browser's bottom shortcut bar. It holds back, forward, stop, refresh, home and
 * tab-switcher buttons, plus a menu area that switches between two panels. onClick sends each tap
 * to the BrowserController and the ShortcutMenuCallback when they are set, then logs a stat. Most
 * buttons share one 300 ms debounce kept in lastClickTime. updateButtonStates decides which of
 * forward, stop and refresh occupies the shared slot. applyTheme swaps between three prebuilt icon
 * sets. animateMenu slides preClickMenu and afterClickMenu against each other while a circle
 * button fades in or out. The host must assign both public controller fields after construction;
 * until then navigation calls are skipped.
 */
package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.pro.R;
import com.selvivo.browser.settings.SettingsActivity;

import unnamed.Analytics;
import unnamed.ShortcutMenuCallback;
import unnamed.BrowserController;
import unnamed.SearchConfig;
import unnamed.PrefsHelper;
import unnamed.StatsLogger;
import unnamed.DeviceUtils;
import unnamed.TintedDrawable;

public class ShortcutMenuBar extends FrameLayout implements View.OnClickListener {

    private Context context;
    private MaterialRippleLayout forwardRipple;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView stopButton;
    private ImageView refreshButton;
    private MaterialRippleLayout stopRipple;
    private MaterialRippleLayout refreshRipple;
    private ImageView homeButton;
    private FrameLayout tabSwitcher;
    private MaterialRippleLayout tabRipple;
    private ImageView menuButton;
    private ImageView menuExitButton;
    private ImageView menuSettingButton;
    /**
     * The two menu panels: collapseMenu checks whether afterClickMenu is visible, and animateMenu
     * leaves exactly one of them visible when it finishes.
     */
    public LinearLayout preClickMenu;
    public LinearLayout afterClickMenu;
    private FrameLayout shortcutMenuParent;
    private FrameLayout menuLayout;
    public FrameLayout menuCircle;
    ImageView menuCircleIcon;
    private HomeCircleMenuButton menuCircleBg;
    private View hotPoint;
    private TextView tabCountView;
    private Drawable closeIcon;
    private Drawable backIcon;
    private Drawable backIconWhite;
    private Drawable backIconNight;
    private Drawable forwardIcon;
    private Drawable forwardIconWhite;
    private Drawable forwardIconNight;
    private Drawable stopIcon;
    private Drawable stopIconWhite;
    private Drawable stopIconNight;
    private Drawable refreshIcon;
    private Drawable refreshIconWhite;
    private Drawable refreshIconNight;
    private Drawable homeIcon;
    private Drawable homeIconWhite;
    private Drawable homeIconNight;
    private Drawable tabIcon;
    private Drawable incognitoTabIconWhite;
    private Drawable tabIconNight;
    private Drawable menuIcon;
    private Drawable menuIconWhite;
    private Drawable menuIconNight;
    private Drawable exitIcon;
    private Drawable exitIconNight;
    private Drawable exitIconWhite;
    private Drawable settingsIcon;
    private Drawable settingsIconNight;
    private Drawable settingsIconWhite;

    private ColorStateList textColorNormal;
    private ColorStateList textColorWhite;
    private ColorStateList textColorNight;
    /**
     * Kept between calls so a new animateMenu can end a still-running slide before starting its
     * own.
     */
    private ValueAnimator menuAnimator;

    public View menuDivider;

    /**
     * Assigned from outside after construction; every use in this class checks it for null first.
     */
    public BrowserController browserController;
    public ShortcutMenuCallback menuCallback;
    private ImageView tabImage;
    /**
     * Shared by every debounced button, so a tap on one button also blocks a tap on any other
     * within 300 ms.
     */
    private long lastClickTime = 0;

    public ShortcutMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this FrameLayout, so every findViewById below searches those
        // inflated children; the casts assume the layout's view types.
        LayoutInflater.from(context).inflate(R.layout.view_shotcut_menu_bar, this);
        this.context = context;
        menuDivider = findViewById(R.id.menu_divider);
        forwardRipple = (MaterialRippleLayout) findViewById(R.id.forward_ripple_layout);
        stopRipple = (MaterialRippleLayout) findViewById(R.id.stop_ripple_layout);
        refreshRipple = (MaterialRippleLayout) findViewById(R.id.refresh_ripple_layout);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        forwardButton = (ImageView) findViewById(R.id.forward);
        forwardButton.setOnClickListener(this);
        stopButton = (ImageView) findViewById(R.id.stop);
        stopButton.setOnClickListener(this);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        homeButton = (ImageView) findViewById(R.id.home);
        homeButton.setOnClickListener(this);
        tabSwitcher = (FrameLayout) findViewById(R.id.tabswitcher);
        tabSwitcher.setOnClickListener(this);
        tabRipple = (MaterialRippleLayout) findViewById(R.id.tab_ripple_layout);
        // No listener is set on this view; the menu area responds through menuLayout below.
        menuButton = (ImageView) findViewById(R.id.menu);

        menuExitButton = (ImageView) findViewById(R.id.menu_exit_image);
        menuExitButton.setOnClickListener(this);
        menuSettingButton = (ImageView) findViewById(R.id.menu_setting_image);
        menuSettingButton.setOnClickListener(this);
        hotPoint = findViewById(R.id.hot_point);
        menuCircle = (FrameLayout) findViewById(R.id.menu_circle);
        menuCircle.setOnClickListener(this);
        menuCircleIcon = (ImageView) findViewById(R.id.menu_circle_icon);
        menuCircleBg = (HomeCircleMenuButton) findViewById(R.id.menu_circle_bg);
        shortcutMenuParent = (FrameLayout) findViewById(R.id.shortcut_menu_parent);

        // The red hot point is shown only while this preference is true; a missing key reads as
        // false and stays hidden. clearHotPoint resets the preference.
        if (PrefsHelper.getBoolean(this.context, "sp_key_show_hot_point_in_option_menu_new", false)) {
            hotPoint.setVisibility(View.VISIBLE);
        }

        menuLayout = (FrameLayout) findViewById(R.id.menu_layout);
        menuLayout.setOnClickListener(this);
        preClickMenu = (LinearLayout)findViewById(R.id.pre_click_shortcut_menu);
        afterClickMenu = (LinearLayout)findViewById(R.id.after_click_shortcut_menu);
        tabCountView = (TextView)findViewById(R.id.tab_count_view);

        // Despite the variable names, darkColor comes from R.color.white and lightColor from
        // R.color.blue. lightColor is the second TintedDrawable argument on every icon and the
        // pressed or selected colour in the state lists below.
        int darkColor = this.context.getResources().getColor(R.color.white);
        int lightColor = this.context.getResources().getColor(R.color.blue);
        closeIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.cancel), lightColor, lightColor);
        menuCircleIcon.setImageDrawable(closeIcon);
        // Each button icon is built three times: a default tint, Color.WHITE for incognito, and
        // the 0xff919ea9 tint for night. applyTheme only picks among these prebuilt sets.
        backIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.back), darkColor, lightColor);
        backIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.back), Color.WHITE, lightColor);
        backIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.back), 0xff919ea9, lightColor);
        forwardIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.back), darkColor, lightColor);
        forwardIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.back), Color.WHITE, lightColor);
        forwardIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.back), 0xff919ea9, lightColor);
        stopIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.cancel), darkColor, lightColor);
        stopIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.cancel), Color.WHITE, lightColor);
        stopIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.cancel), 0xff919ea9, lightColor);
        refreshIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.refresh_icon), darkColor, lightColor);
        refreshIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.refresh_icon), Color.WHITE, lightColor);
        refreshIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.refresh_icon), 0xff919ea9, lightColor);
        homeIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.home_icon), darkColor, lightColor);
        homeIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.home_icon), Color.WHITE, lightColor);
        homeIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.home_icon), 0xff919ea9, lightColor);
        tabIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.tab_icon), darkColor, lightColor);
        incognitoTabIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.incognito_tab_icon), Color.WHITE, lightColor);
        tabIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.tab_icon), 0xff919ea9, lightColor);
        tabImage = (ImageView) findViewById(R.id.tab_image);

        menuIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.menu_icon), darkColor, lightColor);
        menuIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.menu_icon), Color.WHITE, lightColor);
        menuIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.menu_icon), 0xff919ea9, lightColor);
        exitIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.option_menu_exit), darkColor, lightColor);
        exitIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.option_menu_exit), 0xff919ea9, lightColor);
        exitIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.option_menu_exit), Color.WHITE, lightColor);
        settingsIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.option_menu_settings), darkColor, lightColor);
        settingsIconNight = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.option_menu_settings), 0xff919ea9, lightColor);
        settingsIconWhite = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.option_menu_settings), Color.WHITE, lightColor);

        // ColorStateList uses the first spec that matches, so the empty spec must stay last as the
        // fallback. For example, a pressed view gets lightColor, and a view in no listed state
        // gets darkColor, Color.WHITE or 0xff919ea9, depending on the list.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {android.R.attr.state_selected},
                new int[] {},
        };
        int[] normalColors = new int[] {
                lightColor,
                lightColor,
                darkColor
        };
        int[] whiteColors = new int[] {
                lightColor,
                lightColor,
                Color.WHITE
        };
        int[] nightColors = new int[] {
                lightColor,
                lightColor,
                0xff919ea9
        };

        textColorNormal = new ColorStateList(states, normalColors);
        textColorWhite = new ColorStateList(states, whiteColors);
        textColorNight = new ColorStateList(states, nightColors);
        // Sets the starting state: not loading, back and forward disabled, one tab. menuCallback
        // is still null here, so isAtHome is false. The result is refresh visible, forward gone,
        // back dimmed to 0.2, and the count showing "1".
        updateButtonStates(false, false, false, 1, false);

    }

    @Override
    public void onClick(View view) {
        // Each branch below matches on view id, so only views registered in the constructor
        // produce any action.
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.back) {
            // Ignore clicks that follow the previous one within 300 ms
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                lastClickTime = System.currentTimeMillis();
                if (browserController != null) {
                    browserController.goBack();
                }
                // The callbacks and the stat below run even when browserController is null.
                if (menuCallback != null) {
                    menuCallback.onShortcutClick();
                    menuCallback.onPageNavigation();
                    menuCallback.onGoBack();
                }
                StatsLogger.log(context, 11041, 1);
            }
        } else if (view.getId() == R.id.forward) {
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                lastClickTime = System.currentTimeMillis();
                if (browserController != null) {
                    browserController.goForward();
                }
                if (menuCallback != null) {
                    menuCallback.onShortcutClick();
                    menuCallback.onPageNavigation();
                }
                StatsLogger.log(context, 11042, 1);
            }
        } else if (view.getId() == R.id.stop) {
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                lastClickTime = System.currentTimeMillis();
                // Unlike the stat below, the dock analytics event is logged only when a controller
                // is present.
                if (browserController != null) {
                    browserController.stopLoading();
                    Bundle params = new Bundle();
                    params.putString("name_s", "stop");
                    params.putString("from_source_s", "dock");
                    Analytics.logEvent(67262581, params);
                }
                if (menuCallback != null) {
                    menuCallback.onShortcutClick();
                }
                StatsLogger.log(context, 11046, 1);
            }
        } else if (view.getId() == R.id.refresh) {
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                lastClickTime = System.currentTimeMillis();
                if (browserController != null) {
                    browserController.reload();
                    // The page is read right after reload() is called; url stays null when there
                    // is no current page and is passed to logOperation as null.
                    SearchConfig record = browserController.getCurrentPage();
                    String url = null;
                    if (record != null) {
                        url = record.getUrl();
                    }
                    Bundle params = new Bundle();
                    params.putString("name_s", "refresh");
                    params.putString("from_source_s", "dock");
                    Analytics.logEvent(67262581, params);
                    String category = "address_bar_menu";
                    Analytics.logOperation("refresh", url, category);
                }
                if (menuCallback != null) {
                    menuCallback.onShortcutClick();
                    menuCallback.onPageNavigation();
                }
                StatsLogger.log(context, 11047, 1);
            }
        } else if (view.getId() == R.id.tabswitcher) {
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                lastClickTime = System.currentTimeMillis();
                if (browserController != null) {
                    browserController.showTabSwitcher();
                }
                StatsLogger.log(context, 11044, 1);
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    StatsLogger.log(context, 11741, 1);
                }
            }
        } else if (view.getId() == R.id.home) {
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                // Here the callbacks run before lastClickTime is updated and before goHome.
                // Listeners therefore react before the controller navigates.
                if (menuCallback != null) {
                    menuCallback.onShortcutClick();
                    menuCallback.onPageNavigation();
                    menuCallback.onHomeClick();
                    menuCallback.onHomeShown();
                }
                lastClickTime = System.currentTimeMillis();
                if (browserController != null) {
                    browserController.goHome(null);
                }
                StatsLogger.log(context, 11043, 1);
                Analytics.logClick("home");
            }
        } else if (view.getId() == R.id.menu_setting_image) {
            // Settings is not debounced, so each tap starts another SettingsActivity.
            if (menuCallback != null) {
                menuCallback.onOpenSettings();
            }
            if (context != null) {
                // The cast on the next line needs the view's context to be an Activity; any other
                // Context throws ClassCastException.
                context.startActivity(new Intent(context, SettingsActivity.class));
                ((Activity)context).overridePendingTransition(R.anim.window_enter_anim, 0);
            }
            Bundle params = new Bundle();
            params.putString("name_s", "settings");
            params.putString("from_source_s", "menu");
            Analytics.logEvent(67262581, params);
        } else if (view.getId() == R.id.menu_exit_image) {
            // Exit is not debounced, and its analytics event is logged only when a callback
            // exists.
            if (menuCallback != null) {
                menuCallback.onShortcutClick();
                menuCallback.exitBrowser();
                Bundle params = new Bundle();
                params.putString("name_s", "exit");
                params.putString("from_source_s", "menu");
                Analytics.logEvent(67262581, params);
            }
        } else if (view.getId() == R.id.menu_layout) {
            // Tapping the menu area clears the hot point for good. It then notifies the callback
            // and switches to afterClickMenu through collapseMenu.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                lastClickTime = System.currentTimeMillis();
                clearHotPoint();
                dispatchMenuCircleTap();
                collapseMenu();
                StatsLogger.log(context, 11045, 1);
            }
        } else if (view.getId() == R.id.menu_circle) {
            // The circle button only notifies the callback; reopening the menu is left to the
            // listener.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                lastClickTime = System.currentTimeMillis();
                dispatchMenuCircleTap();
            }
        }
    }

    private void dispatchMenuCircleTap() {
        if (menuCallback != null) {
            menuCallback.onMenuCircleClick();
        }
    }

    /**
     * Returns the ripple wrapper around the tab switcher, not the tabSwitcher frame that receives
     * the clicks.
     */
    public FrameLayout getTabBtn() {
        return tabRipple;
    }

    /**
     * show = true slides preClickMenu back in, hides afterClickMenu and closes the circle button;
     * show = false does the reverse.
     */
    public final void animateMenu(final boolean show) {

        if (!DeviceUtils.shouldSkipAnimation()) {
            // end() jumps the old animator to its final values and runs its end listener. The
            // previous visibilities and layer type are applied before the new run starts.
            if (menuAnimator != null && menuAnimator.isRunning()) {
                menuAnimator.end();
            }
            // Height is read once when the call starts. On a panel not yet laid out it is 0, so
            // the panels only toggle visibility and never move.
            final int menuHeight = preClickMenu.getHeight();
            // A hardware layer is used while both panels move; the end listener switches it back
            // to LAYER_TYPE_NONE.
            setLayerType(LAYER_TYPE_HARDWARE, null);
            menuAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            menuAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Worked example with menuHeight 120 and value 0.5, so distance is 60. With
                    // show, preClickMenu sits at -60 on its way from -120 to 0, and afterClickMenu
                    // at 60 on its way from 0 to 120. Hiding runs the reverse: preClickMenu goes
                    // from 0 to -120 and afterClickMenu from 120 to 0.
                    float distance = menuHeight * value;
                    preClickMenu.setTranslationY(show ? distance - menuHeight : -distance);
                    afterClickMenu.setTranslationY(show ? distance : menuHeight - distance);
                }
            });
            menuAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Only the target panel stays visible once the slide ends.
                    preClickMenu.setVisibility(show ? View.VISIBLE : View.GONE);
                    afterClickMenu.setVisibility(!show ? View.VISIBLE : View.GONE);
                    setLayerType(LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Both panels must be visible for the whole slide. The start positions are set
                    // here again so the first frame has no jump.
                    preClickMenu.setVisibility(View.VISIBLE);
                    afterClickMenu.setVisibility(View.VISIBLE);
                    final int menuHeight = preClickMenu.getHeight();
                    preClickMenu.setTranslationY(show ? -menuHeight : 0);
                    afterClickMenu.setTranslationY(!show ? menuHeight : 0);
                }
            });
            if (show) {
                // Showing takes 225 ms and hiding 195 ms; the circle animations below always take
                // 195 ms.
                menuAnimator.setDuration(225);
            } else {
                menuAnimator.setDuration(195);
            }
            menuAnimator.start();
        } else {
            // Without animation, the final translations and visibilities are applied at once.
            final int menuHeight = preClickMenu.getHeight();
            preClickMenu.setTranslationY(show ? 0 : -menuHeight);
            afterClickMenu.setTranslationY(show ? menuHeight : 0);
            preClickMenu.setVisibility(show ? View.VISIBLE : View.GONE);
            afterClickMenu.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        if (show) {
            // The circle centre is the middle of preClickMenu in parent coordinates. For example,
            // width 720, bottom 1280 and height 120 give (360, 1220).
            menuCircleBg.setCircleCenter(preClickMenu.getWidth() / 2, preClickMenu.getBottom() - preClickMenu.getHeight() / 2);
            menuCircleBg.setDuration(195);
            menuCircleBg.collapseCircle();
            if (!DeviceUtils.shouldSkipAnimation()) {
                // The icon turns from -180 to 0 while fading out. menuCircle and its icon become
                // GONE only after the fade ends.
                ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofFloat(menuCircleIcon, "rotation", -180, 0);
                ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(menuCircleIcon, "Alpha", 1f, 0f);
                AnimatorSet set = new AnimatorSet();
                set.play(objectAnimatorRotation).with(objectAnimatorAlpha);
                set.setDuration(195);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        menuCircle.setVisibility(View.GONE);
                        menuCircleIcon.setVisibility(View.GONE);
                    }
                });
                set.start();
            } else {
                menuCircleIcon.setRotation(0);
                menuCircle.setVisibility(View.GONE);
                menuCircleIcon.setVisibility(View.GONE);
            }
            // The menu_close click is logged whenever show is true, animated or not.
            Analytics.logClick("menu_close");
        } else {
            menuCircleBg.setCircleCenter(preClickMenu.getWidth() / 2, preClickMenu.getBottom() - preClickMenu.getHeight() / 2);
            menuCircleBg.setDuration(195);
            menuCircleBg.expandCircle();
            if (!DeviceUtils.shouldSkipAnimation()) {
                // The reverse turn from 0 to -180 fades in. The views are made visible in
                // onAnimationStart so the fade-in can be seen.
                ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofFloat(menuCircleIcon, "rotation", 0, -180);
                ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(menuCircleIcon, "Alpha", 0f, 1f);
                AnimatorSet set = new AnimatorSet();
                set.play(objectAnimatorRotation).with(objectAnimatorAlpha);
                set.setDuration(195);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        menuCircle.setVisibility(View.VISIBLE);
                        menuCircleIcon.setVisibility(View.VISIBLE);
                    }
                });
                set.start();
            } else {
                menuCircleIcon.setRotation(-180);
                menuCircle.setVisibility(View.VISIBLE);
                menuCircleIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void collapseMenu() {
        // During any slide, both panels are VISIBLE, so a collapse requested mid-animation is
        // ignored, as is one while already collapsed.
        if (afterClickMenu.getVisibility() != View.VISIBLE) {
            animateMenu(false);
        }
    }

    /**
     * loading shows the stop button. tabCount is shown as given, including 0 or negative values.
     */
    public final void updateButtonStates(boolean loading, boolean backEnabled, boolean forwardEnabled, int tabCount, boolean isHomePage) {
        boolean isAtHome = false;
        // isAtHome comes from the callback and is false without one; it is separate from the
        // isHomePage argument.
        if (menuCallback != null) {
            isAtHome = menuCallback.isHomePageShowing();
        }
        // In this branch, stop replaces both forward and refresh, provided the callback does not
        // report the home page.
        if (loading && !isHomePage) {
            // When loading is true but the home page is showing, the visibilities of
            // forward, stop and refresh are left as they were.
            if (!isAtHome) {
                forwardButton.setVisibility(View.GONE);
                forwardRipple.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                refreshRipple.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);
                stopRipple.setVisibility(View.VISIBLE);
            }
        } else {
            // When not loading, or when isHomePage is true, stop is hidden and forward or refresh
            // takes the slot.
            stopButton.setVisibility(View.GONE);
            stopRipple.setVisibility(View.GONE);

            // Forward wins the slot whenever it can be used. Example: loading false,
            // forwardEnabled false, not at home gives refresh visible and forward gone.
            if (forwardEnabled) {
                refreshButton.setVisibility(View.GONE);
                refreshRipple.setVisibility(View.GONE);
                forwardButton.setVisibility(View.VISIBLE);
                forwardRipple.setVisibility(View.VISIBLE);
                forwardButton.setAlpha(1.0f);
                forwardButton.setEnabled(true);
            } else {
                if (isAtHome) {
                    // On the home page, forward stays visible but dimmed to 0.2 instead of giving
                    // way to refresh.
                    forwardButton.setVisibility(View.VISIBLE);
                    forwardRipple.setVisibility(View.VISIBLE);
                    forwardButton.setAlpha(0.2f);
                    refreshButton.setVisibility(View.GONE);
                    refreshRipple.setVisibility(View.GONE);
                } else {
                    refreshButton.setVisibility(View.VISIBLE);
                    refreshRipple.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.GONE);
                    forwardRipple.setVisibility(View.GONE);
                }
                // Forward is disabled whenever forwardEnabled is false, whether or not it is
                // visible.
                forwardButton.setEnabled(false);
            }
        }
        // Back's alpha and enabled state are updated on every call, whatever branch ran above.
        if (backEnabled) {
            backButton.setAlpha(1.0f);
            backButton.setEnabled(true);
        } else {
            backButton.setAlpha(0.2f);
            backButton.setEnabled(false);
        }
        // The count is shown exactly as passed, with no clamping or formatting.
        tabCountView.setText(String.valueOf(tabCount));
    }

    public final void applyTheme(boolean incognitoMode, boolean nightMode) {
        // Incognito takes priority over night mode. Incognito and the default theme share the
        // R.color.blue background, while night uses Color.BLACK.
        if (incognitoMode) {
            shortcutMenuParent.setBackgroundColor(context.getResources().getColor(R.color.blue));
            backButton.setImageDrawable(backIconWhite);
            forwardButton.setImageDrawable(forwardIconWhite);
            stopButton.setImageDrawable(stopIconWhite);
            refreshButton.setImageDrawable(refreshIconWhite);
            homeButton.setImageDrawable(homeIconWhite);
            tabImage.setImageDrawable(incognitoTabIconWhite);
            menuButton.setImageDrawable(menuIconWhite);
            menuExitButton.setImageDrawable(exitIconWhite);
            menuSettingButton.setImageDrawable(settingsIconWhite);
            // The tab count's background selector and text colour list change together with the
            // icons, so the count matches each theme.
            tabCountView.setBackgroundResource(R.drawable.selector_black_icon);
            tabCountView .setTextColor(textColorWhite);
        } else if (nightMode) {
            shortcutMenuParent.setBackgroundColor(Color.BLACK);
            backButton.setImageDrawable(backIconNight);
            forwardButton.setImageDrawable(forwardIconNight);
            stopButton.setImageDrawable(stopIconNight);
            refreshButton.setImageDrawable(refreshIconNight);
            homeButton.setImageDrawable(homeIconNight);
            tabImage.setImageDrawable(tabIconNight);
            menuButton.setImageDrawable(menuIconNight);
            menuExitButton.setImageDrawable(exitIconNight);
            menuSettingButton.setImageDrawable(settingsIconNight);
            tabCountView.setBackgroundResource(R.drawable.selector_icon_night);
            tabCountView .setTextColor(textColorNight);
        } else {
            shortcutMenuParent.setBackgroundColor(context.getResources().getColor(R.color.blue));
            backButton.setImageDrawable(backIcon);
            forwardButton.setImageDrawable(forwardIcon);
            stopButton.setImageDrawable(stopIcon);
            refreshButton.setImageDrawable(refreshIcon);
            homeButton.setImageDrawable(homeIcon);
            tabImage.setImageDrawable(tabIcon);
            menuButton.setImageDrawable(menuIcon);
            menuExitButton.setImageDrawable(exitIcon);
            menuSettingButton.setImageDrawable(settingsIcon);
            tabCountView.setBackgroundResource(R.drawable.selector_white_icon);
            tabCountView.setTextColor(textColorNormal);
        }
    }

    public final void setHotPointVisible(boolean visible) {
        if (hotPoint != null) {
            // GONE rather than INVISIBLE, so the hidden hot point takes up no layout space.
            if (visible) {
                hotPoint.setVisibility(View.VISIBLE);
            } else {
                hotPoint.setVisibility(View.GONE);
            }
        }
    }

    public final void clearHotPoint() {
        // The preference is written only when it is still true. If the hot point was shown through
        // setHotPointVisible(true) while the preference was false, this leaves it visible.
        if (PrefsHelper.getBoolean(context, "sp_key_show_hot_point_in_option_menu_new", false)) {
            PrefsHelper.putBoolean(context, "sp_key_show_hot_point_in_option_menu_new",false);
            setHotPointVisible(false);
        }
    }

}
