/* Replacement for the base library com.bm.base: a dialog showing an indeterminate progress bar. */
package com.bm.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
