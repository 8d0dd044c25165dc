/*
 * Dialog subclass that is also its own click listener. The constructor only passes the context to
 * Dialog.
 */
package com.selmerel.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class CustomDialogClass extends Dialog implements
        android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button yes, no;

    public CustomDialogClass(Context a) {
        super(a);
    }

    /**
     * Runs for any view that registers this dialog as its listener, and does nothing.
     */
    @Override
    public void onClick(View v) {
    }

}
