/*
 * A settings row built on RelativeLayout, with a title on the left and one widget on the right.
 * The right widget is a plain gray value text with an edit icon, a red pill action button, or a
 * toggle image. Each view is created lazily on first use. The first method to create valueView
 * fixes its style, and later setters reuse it. The constructor reads styled attributes in a set
 * order so the title exists before any value view is laid out against it.
 */
package com.alvevo.wedding.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.setting.SwitchClickListener;

public class SettingItemView extends RelativeLayout {

    /**
     * Shared by both value styles. Setters create it only when it is null, so its style never
     * changes after it is created.
     */
    private TextView valueView;
    private ImageView switchView;
    private SwitchClickListener switchListener;
    private TextView titleView;

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Plain value style. The RIGHT_OF rule is added only if the title already exists, so a long
     * value then fills the space between title and right edge and ellipsizes at its end. Without a
     * title it spans the whole row from the right.
     */
    private void createValueView() {
        valueView = new TextView(getContext());
        valueView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.login_icon_eidt_normal, 0);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        if (titleView != null)
            layoutParams.addRule(RIGHT_OF, titleView.getId());
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueView.setTextColor(getContext().getResources().getColor(R.color.color_gray_999999));
        addView(valueView, layoutParams);
    }

    /**
     * Pill style. It has no RIGHT_OF rule, so it is placed only against the right edge. setPadding
     * takes raw pixels, so 30 and 10 are px, not dp.
     */
    private void createActionButton() {
        valueView = new TextView(getContext());
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setPadding(30, 10, 30, 10);
        valueView.setBackgroundResource(R.drawable.shape_circle_ff5856);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueView.setTextColor(Color.WHITE);
        addView(valueView, layoutParams);
    }

    private void ensureTitleView() {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_gray_2e2e2e));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // A generated id is needed so createValueView can point its RIGHT_OF rule at the
            // title.
            titleView.setId(ViewCompat.generateViewId());

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutParams.addRule(CENTER_VERTICAL);
            addView(titleView, layoutParams);
        }
    }

    /**
     * Public route to the plain style, used by the constructor.
     */
    public void ensureValueView() {
        if (valueView == null) {
            createValueView();
        }
    }

    /**
     * When no value view exists yet, this builds the pill style, not the plain one. An existing
     * view of either style is reused as is.
     */
    public void setValueText(String value) {
        if (valueView == null)
            createActionButton();
        valueView.setText(value);
    }

    public void setValueTextWithColor(String value, int color) {
        if (valueView == null)
            createActionButton();
        // Overrides the white of the pill or the gray of the plain style, whichever was created.
        valueView.setTextColor(color);
        valueView.setText(value);
    }

    public void setValueButton(String value, OnClickListener listener) {
        if (valueView == null)
            createActionButton();
        valueView.setText(value);
        // The listener goes on valueView whatever its style.
        valueView.setOnClickListener(listener);
    }

    public void setPlainValueText(String value) {
        if (valueView == null)
            createValueView();
        valueView.setText(value);
    }

    /**
     * Creates the toggle and its click handler on the first call only; later calls just change the
     * selected state.
     */
    public void setSwitchChecked(boolean isChecked) {
        if (switchView == null) {
            switchView = new ImageView(getContext());
            switchView.setImageResource(R.drawable.baseui_toggle_selector);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.addRule(CENTER_VERTICAL);
            addView(switchView, layoutParams);
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // The handler never flips the selection itself. It reports the state held
                    // before the click, so a row that is selected sends true, and the listener
                    // must call setSwitchChecked to change what is shown.
                    if (switchListener != null) {
                        switchListener.onSwitchClick(view, view.isSelected());
                    }
                }
            });
        }
        switchView.setSelected(isChecked);
    }

    /**
     * Can be set before or after the toggle exists, because the handler reads this field at click
     * time.
     */
    public void setSwitchListener(SwitchClickListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setTitle(String title) {
        ensureTitleView();
        titleView.setText(title);
    }

    public void setTitleIcon(Drawable iconDrawable) {
        ensureTitleView();
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        // Adds a 7dp gap between the icon and the title text.
        titleView.setCompoundDrawablePadding(DisplayUtils.dpToPx(7));
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The numbers below are index positions in this styleable array, so their order must match
        // its declaration.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.alvevo.wedding.R.styleable.SettingItemView);
        Drawable titleIcon = ta.getDrawable(4);
        if (titleIcon != null)
            setTitleIcon(titleIcon);

        String title = ta.getString(3);
        setTitle(title);

        // The switch flag at index 1 wins. The value view (index 0, default true) is made only
        // when there is no switch, and if both flags are false neither is created.
        if (ta.getBoolean(1, false)) {
            setSwitchChecked(ta.getBoolean(2, false));
        } else if (ta.getBoolean(0, true)) {
            ensureValueView();
        }

        // The TypedArray must be recycled once all reads are done and not used afterwards.
        ta.recycle();
    }

}
