/* Replacement for the base library com.bm.base: a short toast. */
package com.bm.base;

import android.content.Context;
import android.widget.Toast;

public class ToastTools {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
