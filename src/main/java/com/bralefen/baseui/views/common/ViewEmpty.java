/*
 * Empty-state placeholder that inflates a layout with a title, an icon, a button and a footer. It
 * fills itself with that layout over a fixed background colour. It exposes setters for the text,
 * icon and button, plus a content-area click that is wrapped in NoDoubleClickListener.
 */
package com.bralefen.baseui.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;
import com.alvevo.wedding.baseui.NoDoubleClickListener;

public class ViewEmpty extends RelativeLayout {

    private TextView titleView;
    private ImageView iconView;
    /**
     * Public so callers can reach the button directly as well as through the setters below.
     */
    public TextView buttonView;
    private View footerView;
    private RelativeLayout contentLayout;


    public ViewEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated against this view but not attached, so the addView below is the single place it
        // joins the hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty, this, false);
        contentLayout = (RelativeLayout) view.findViewById(R.id.empty_content);
        this.setBackgroundResource(R.color.empty_background);
        titleView = (TextView) contentLayout.findViewById(R.id.empty_title);
        iconView = (ImageView) contentLayout.findViewById(R.id.empty_icon);
        buttonView = (TextView) contentLayout.findViewById(R.id.empty_button);
        footerView = contentLayout.findViewById(R.id.empty_footer);
        // RelativeLayout converts these into its own params on addView, keeping the match-parent
        // width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setButtonText(String text){
        buttonView.setText(text);
    }

    public void setButtonClickListener(OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }

    /**
     * Replaces any earlier content listener. With a null clickListener, taps on the content still
     * register but do nothing.
     */
    public void setContentClickListener(final OnClickListener clickListener){
        contentLayout.setOnClickListener(new NoDoubleClickListener(1500L) {
            @Override
            public void onNoDoubleClick(View v) {
                if(null!=clickListener){
                    clickListener.onClick(v);
                }
            }
        });


    }

    /**
     * Only reveals the button; the layout decides its initial visibility and no method here hides
     * it again.
     */
    public void showButton(){
        buttonView.setVisibility(VISIBLE);
    }

    /**
     * Delegates unchanged to RelativeLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
