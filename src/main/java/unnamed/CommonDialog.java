/*
 * Provides a themed bottom-sheet dialog with a title, a message, an optional single checkbox and
 * left, middle and right buttons. It also has static factories for an SSL error prompt, a
 * form-resubmit prompt, a flash warning, and JavaScript confirm and yes/no prompts. The
 * constructor finds the views and applies the theme; setters then fill in text and listeners.
 * Button text colors are set in layers: applyTheme gives the right button the body color, and
 * applyButtonColors or applyDefaultColors override it, so those must run after construction for
 * their colors to stick. In the JavaScript prompts, every button dismisses through DialogManager
 * and then makes one JsResult call.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

public final class CommonDialog extends Dialog {
    protected TextView leftButton = null;
    /**
     * Public toggle state of the checkbox row; row clicks flip it, and updateCheckboxState reads
     * it to choose the icon.
     */
    public boolean checked = false;
    protected View dialogLayout;
    protected TextView titleView;
    protected TextView messageView;
    protected TextView rightButton;
    protected TextView middleButton;
    private Context context;
    private LinearLayout checkboxLayout;
    private ImageView checkboxIcon;
    private TextView checkboxText;
    /**
     * Kept so later redraws of the unchecked checkbox, and applyButtonColors, pick the matching
     * palette.
     */
    private boolean darkTheme;

    private CommonDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.common_dialog);
        this.context = context;
        dialogLayout = findViewById(R.id.dialog_layout);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        rightButton = (TextView) findViewById(R.id.btn_right);
        middleButton = (TextView) findViewById(R.id.btn_middle);
        leftButton = (TextView) findViewById(R.id.btn_left);
        checkboxLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
        checkboxIcon = (ImageView) findViewById(R.id.checkbox);
        checkboxText = (TextView) findViewById(R.id.checkbox_text);
        // Toggles the flag and redraws at once, so after a tap the icon always matches checked.
        checkboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                checked = !checked;
                updateCheckboxState();
            }
        });
        setCancelable(true);
        Window w = getWindow();
        w.setWindowAnimations(R.style.dialog_translate_anim);
        // As with the other bottom dialogs, this makes a full-width, content-height window at the
        // lower screen edge.
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public CommonDialog(Context context, boolean darkTheme) {
        this(context);
        // The theme is applied only after the private constructor has found every view, since
        // applyTheme touches all of them.
        applyTheme(darkTheme);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void setMessage(CharSequence msg) {
        messageView.setText(msg);
    }

    public final void setMessageResId(int msgResId) {
        messageView.setText(msgResId);
    }

    @Override
    public final void setTitle(CharSequence title) {
        // A null or empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public final void setTitle(int titleResId) {
        // Only the text changes here; visibility stays as the layout, or an earlier
        // setTitle(CharSequence), left it.
        titleView.setText(titleResId);
    }

    public final void setRightButton(int resId, View.OnClickListener l) {
        rightButton.setText(resId);
        rightButton.setOnClickListener(l);
    }

    private void setMiddleButton(int resId, View.OnClickListener l) {
        middleButton.setText(resId);
        middleButton.setOnClickListener(l);
    }

    public final void setLeftButton(int resId, View.OnClickListener l) {
        leftButton.setText(resId);
        leftButton.setOnClickListener(l);
    }

    public final void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    public final void setMiddleVisibility(int visibility) {
        middleButton.setVisibility(visibility);
    }

    public final void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }

    public final void setLeftTextColor(int color) {
        leftButton.setTextColor(color);
    }

    private void setMiddleTextColor(int color) {
        middleButton.setTextColor(color);
    }

    private void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    /**
     * Left and middle buttons take the theme text color and the right takes the blue resource
     * color, replacing the body color that applyTheme gave the right button.
     */
    public final void applyButtonColors() {
        if (darkTheme) {
            setLeftTextColor(0xff919ea9);
            setMiddleTextColor(0xff919ea9);
        } else {
            setLeftTextColor(0xff444444);
            setMiddleTextColor(0xff444444);
        }
        setRightTextColor(context.getResources().getColor(R.color.blue));
    }

    /**
     * Reverses the emphasis and ignores the theme: the left button is blue, and the middle and
     * right use black_text.
     */
    public final void applyDefaultColors() {
        setLeftTextColor(context.getResources().getColor(R.color.blue));
        setMiddleTextColor(context.getResources().getColor(R.color.black_text));
        setRightTextColor(context.getResources().getColor(R.color.black_text));
    }

    /**
     * The checkbox row takes the message's place, so text set with setMessage is no longer shown.
     */
    public final void showCheckbox() {
        this.messageView.setVisibility(View.GONE);
        this.checkboxLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Checked draws the on icon tinted blue with MULTIPLY in either theme; unchecked draws the
     * white-background icon with the theme's tint and matching selector background.
     */
    private void updateCheckboxState() {
        if (checked) {
            checkboxIcon.setImageResource(R.drawable.checkbox_on);
            checkboxIcon.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
            return;
        }
        checkboxIcon.setImageResource(R.drawable.checkbox_uncheck_bg_white);
        if (darkTheme) {
            checkboxIcon.setColorFilter(0xff919ea9);
            checkboxIcon.setBackgroundResource(R.drawable.selector_bg_white);
            return;
        }
        checkboxIcon.setColorFilter(0xff444444);
        checkboxIcon.setBackgroundResource(R.drawable.selector_bg);
    }

    public final void applyTheme(boolean darkMode) {
        // Stored first because updateCheckboxState, called at the end, reads it to pick the
        // unchecked tint.
        this.darkTheme = darkMode;
        this.dialogLayout.setBackgroundColor(darkMode ? Color.BLACK : Color.WHITE);
        int textColor = darkMode ? 0xff919ea9 : 0xff444444;
        this.titleView.setTextColor(textColor);
        this.messageView.setTextColor(textColor);
        // The right button shares the body text color here; applyButtonColors or
        // applyDefaultColors may replace it later.
        this.rightButton.setTextColor(textColor);
        this.checkboxText.setTextColor(textColor);
        findViewById(R.id.divider).setBackgroundColor(darkMode ? 0x1affffff : 0x1a000000);
        int resId = darkMode ? R.drawable.selector_bg_white : R.drawable.selector_bg;
        this.leftButton.setBackgroundResource(resId);
        this.middleButton.setBackgroundResource(resId);
        this.rightButton.setBackgroundResource(resId);
        updateCheckboxState();
    }

    /**
     * The right button gets denyListener and the left gets proceedListener.
     */
    public static final CommonDialog createSslErrorDialog(Context context, boolean darkMode, View.OnClickListener proceedListener, View.OnClickListener denyListener) {
        CommonDialog dialog = new CommonDialog(context, darkMode);
        // Title and message go through the CharSequence setters, so an empty title string hides
        // the title view.
        dialog.setTitle(context.getString(R.string.ssl_dialog_error_title));
        dialog.setMessage(context.getString(R.string.ssl_dialog_error_message));
        dialog.setRightButton(R.string.cancel, denyListener);
        dialog.setLeftButton(R.string.ok, proceedListener);
        return dialog;
    }

    public static final CommonDialog createResubmitDialog(Context context, boolean darkMode, View.OnClickListener resubmitListener, View.OnClickListener doNotResubmitListener) {
        CommonDialog dialog = new CommonDialog(context, darkMode);
        dialog.setTitle(R.string.form_resubmit_title);
        dialog.setMessageResId(R.string.form_resubmit_message);
        // Called before the button setters, which only set text and listeners, so the colors it
        // applies remain.
        dialog.applyButtonColors();
        dialog.setRightButton(R.string.ok, resubmitListener);
        dialog.setLeftButton(R.string.cancel, doNotResubmitListener);
        return dialog;
    }

    public static final void showConfirmDialog(Context context, boolean darkMode, String title, String msg, final JsResult result) {
        final CommonDialog dialog = new CommonDialog(context, darkMode);
        // A null or empty title is skipped, which leaves the title view in its layout state rather
        // than forcing it hidden.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(msg);
        dialog.setRightButton(R.string.ok, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Each button dismisses first, then resolves the JsResult exactly once, with
                // confirm or cancel.
                DialogManager.dismiss(dialog);
                result.confirm();
            }
        });
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogManager.dismiss(dialog);
                result.cancel();
            }
        });
        dialog.applyButtonColors();
        // Not cancelable, so the back key cannot close the dialog without a button resolving the
        // JsResult.
        dialog.setCancelable(false);
        DialogManager.show(dialog);
    }

    public static final void showYesNoDialog(Context context, boolean darkMode, String title, String msg, final JsResult result) {
        final CommonDialog dialog = new CommonDialog(context, darkMode);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // The middle button is made visible to carry the No choice.
        dialog.setMiddleVisibility(View.VISIBLE);
        dialog.setMessage(msg);
        dialog.setRightButton(R.string.common_yes, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogManager.dismiss(dialog);
                result.confirm();
            }
        });
        dialog.setMiddleButton(R.string.common_no, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogManager.dismiss(dialog);
                result.cancel();
            }
        });
        // Cancel resolves the result the same way as No, with result.cancel().
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogManager.dismiss(dialog);
                result.cancel();
            }
        });
        dialog.applyButtonColors();
        dialog.setCancelable(false);
        DialogManager.show(dialog);
    }

    public static void showFlashWarning(Context context) {
        // The theme comes from the nightMode setting rather than from a parameter.
        final CommonDialog dialog = new CommonDialog(context, AppSettings.getInstance(context.getApplicationContext()).nightMode);
        dialog.setTitle(R.string.common_warning);
        dialog.setMessageResId(R.string.flash_not_install_tip);
        // Both side buttons are hidden so the middle OK is the single action; the dialog stays
        // cancelable, as the constructor set it.
        dialog.hideLeftButton();
        dialog.hideRightButton();
        dialog.setMiddleVisibility(View.VISIBLE);
        dialog.setMiddleButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(dialog);
            }
        });
        DialogManager.show(dialog);
    }
}
