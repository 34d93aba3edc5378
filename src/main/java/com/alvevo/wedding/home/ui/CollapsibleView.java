/*
 * Inflates its layout into a vertical LinearLayout, then looks up the text view and the toggle
 * view. Each toggle tap re-reads the current text and flips between two maxLines settings, tracked
 * by the expanded flag. That flag starts false, so the first tap expands.
 */
package com.alvevo.wedding.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.bralefen.utils.StringUtils;

/**
 * A text block with a toggle below it. The toggle switches between a collapsed-line limit (3 unless
 * set) and a 30-line limit,
 * and its label names the action the next tap performs.
 */
public class CollapsibleView extends LinearLayout {
    private TextView textView;
    private TextView operateView;
    private int collapsedLines = 3;
    /**
     * This is re-read from textView on every tap, so whatever text was last set on textView is
     * what gets re-applied.
     */
    private CharSequence fullContent;
    private boolean expanded;

    /**
     * Both labels are static finals, resolved once when the class loads.
     */
    public static final String packUpText = StringUtils.getString2(R.string.feed_pack_up);
    public static final String fullText = StringUtils.getString2(R.string.feed_full_text);
    public CollapsibleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.linear_collapsible_view, this);
        textView = findViewById(R.id.collapsible_text_view);
        // A transparent highlight hides the colored box that otherwise shows when a span in the
        // text is pressed.
        textView.setHighlightColor(context.getResources().getColor(R.color.color_transparent));
        operateView = findViewById(R.id.collapsible_operate_view);
        operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the analytics tracker before the state changes.
                Tracker.onClick(view);
                fullContent = textView.getText();
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    private void collapse() {
        expanded = false;
        textView.setText(fullContent);
        // A new setCollapsedLines value applies only from the next collapse. Before the first tap,
        // no limit is set here.
        textView.setMaxLines(collapsedLines);
        operateView.setText(fullText);
        operateView.setVisibility(View.VISIBLE);

    }

    private void expand() {
        expanded = true;
        textView.setText(fullContent);
        // Expanding is capped at 30 lines, so longer text stays clipped.
        textView.setMaxLines(30);
        operateView.setText(packUpText);
        operateView.setVisibility(View.VISIBLE);
    }

    public void setCollapsedLines(int collapsedLines) {
        this.collapsedLines = collapsedLines;
    }
}
