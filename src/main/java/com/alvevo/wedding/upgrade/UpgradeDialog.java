/*
 * Dialog that inflates a caller-given layout when first shown and puts upgrade notes in its
 * scrollable update_value text view. The view is looked up in onCreate, which runs during show(),
 * so setMessage works only after show(); Upgrade calls them in that order.
 */
package com.alvevo.wedding.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.banyutj.tj.R;

public class UpgradeDialog extends Dialog {
    private Context context;
    private TextView messageView;
    private int layoutId;
    private DismissListener dismissListener = null;

    public UpgradeDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setVersionName(String versionName) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The listener hears the back press before the default handling, which cancels the dialog
        // only if it is cancelable.
        if (dismissListener != null) {
            dismissListener.trigger(null);
        }
        super.onBackPressed();
    }

    public interface DismissListener {
        void trigger(Object o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutId);
        messageView = (TextView) this.findViewById(R.id.update_value);
        // A scrolling movement method lets long release notes scroll inside the fixed-size text
        // view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
