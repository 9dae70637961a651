/*
 * Shows a themed dialog with a title, a message, up to three buttons and two independent
 * checkboxes. Each checkbox's state lives in a public boolean. Its icon is redrawn only when
 * updateCheckbox is called with that box's index, so code that flips firstChecked or secondChecked
 * must call it afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

public final class CheckboxDialog extends Dialog {
    protected TextView leftButton = null;
    /**
     * Read by updateCheckbox(0); changing this flag alone leaves the icon showing the old state.
     */
    public boolean firstChecked = false;
    /**
     * The check containers are public and get no click listener here, so toggling has to be wired
     * by the dialog's creator.
     */
    public FrameLayout firstCheckContainer;
    public boolean secondChecked = false;
    public FrameLayout secondCheckContainer;
    public TextView firstCheckboxText;
    public TextView secondCheckboxText;
    protected TextView messageView;
    protected TextView titleView;
    protected View dialogLayout;
    protected TextView rightButton;
    protected TextView middleButton;
    private boolean darkTheme = false;
    private Context context;
    private ImageView firstCheckboxIcon;
    private ImageView secondCheckboxIcon;

    /**
     * Finds every view once, and all other members assume these fields are non-null, so the layout
     * must contain each of these ids.
     */
    private CheckboxDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.checkbox_dialog);
        this.context = context;
        dialogLayout = findViewById(R.id.dialog_layout);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        rightButton = (TextView) findViewById(R.id.btn_right);
        middleButton = (TextView) findViewById(R.id.btn_middle);
        leftButton = (TextView) findViewById(R.id.btn_left);
        firstCheckboxIcon = (ImageView) findViewById(R.id.first_checkbox_icon);
        firstCheckboxText = (TextView) findViewById(R.id.first_checkbox_text);
        firstCheckContainer = (FrameLayout) findViewById(R.id.first_check_container);
        secondCheckboxIcon = (ImageView) findViewById(R.id.second_checkbox_icon);
        secondCheckboxText = (TextView) findViewById(R.id.second_checkbox_text);
        secondCheckContainer = (FrameLayout) findViewById(R.id.second_check_container);
        setCancelable(true);
    }

    public CheckboxDialog(Context context, boolean darkTheme) {
        this(context);
        // Set before the updateCheckbox calls below, which pick the unchecked tint from this flag.
        this.darkTheme = darkTheme;
        if (darkTheme) {
            dialogLayout.setBackgroundColor(Color.BLACK);
            messageView.setTextColor(0xff919ea9);
            firstCheckboxText.setTextColor(0xff919ea9);
            secondCheckboxText.setTextColor(0xff919ea9);
            findViewById(R.id.divider).setBackgroundColor(0x1affffff);
            leftButton.setBackgroundResource(R.drawable.selector_bg_white);
            middleButton.setBackgroundResource(R.drawable.selector_bg_white);
            rightButton.setBackgroundResource(R.drawable.selector_bg_white);
            rightButton.setTextColor(0xff919ea9);
        } else {
            dialogLayout.setBackgroundColor(Color.WHITE);
            messageView.setTextColor(0xff444444);
            firstCheckboxText.setTextColor(0xff444444);
            secondCheckboxText.setTextColor(0xff444444);
            findViewById(R.id.divider).setBackgroundColor(0x1a000000);
            leftButton.setBackgroundResource(R.drawable.selector_bg);
            middleButton.setBackgroundResource(R.drawable.selector_bg);
            rightButton.setBackgroundResource(R.drawable.selector_bg);
            rightButton.setTextColor(0xff444444);
        }
        // Draws both boxes in their starting state; on a fresh dialog both flags are false, so
        // each box shows the unchecked icon in the theme's tint.
        updateCheckbox(0);
        updateCheckbox(1);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Text goes to the layout's own title view, and that view is forced visible on every call, in
     * both the text form and the resource-id form.
     */
    @Override
    public final void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setTitle(int titleResId) {
        titleView.setText(titleResId);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * The right button acts as OK and the left as Cancel; labels come from string resources, and
     * each call replaces the previous listener.
     */
    public final void setOkButton(View.OnClickListener l) {
        rightButton.setText(R.string.ok);
        rightButton.setOnClickListener(l);
    }

    public final void setCancelButton(View.OnClickListener l) {
        leftButton.setText(R.string.cancel);
        leftButton.setOnClickListener(l);
    }

    /**
     * Uses resource colors instead of the constructor's fixed theme colors: left and middle get
     * black_text, and the right gets blue, overwriting the right button's theme color.
     */
    public final void updateTextColors() {
        int textColor = context.getResources().getColor(R.color.black_text);
        leftButton.setTextColor(textColor);
        textColor = context.getResources().getColor(R.color.black_text);
        middleButton.setTextColor(textColor);
        textColor = context.getResources().getColor(R.color.blue);
        rightButton.setTextColor(textColor);
    }

    /**
     * Index 0 selects the first box and every other value selects the second, so updateCheckbox(1)
     * and updateCheckbox(7) both redraw the second box.
     */
    public final void updateCheckbox(int indexBox) {
        boolean checked;
        ImageView checkboxImage;
        if (indexBox == 0) {
            checked = firstChecked;
            checkboxImage = firstCheckboxIcon;
        } else {
            checked = secondChecked;
            checkboxImage = secondCheckboxIcon;
        }
        // A checked box is tinted blue with MULTIPLY whatever the theme; an unchecked box gets a
        // plain color filter in the theme's text color.
        if (checked) {
            checkboxImage.setImageResource(R.drawable.checkbox_on);
            checkboxImage.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        } else if (darkTheme) {
            checkboxImage.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
            checkboxImage.setColorFilter(0xff919ea9);
        } else {
            checkboxImage.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
            checkboxImage.setColorFilter(0xff444444);
        }
    }
}
