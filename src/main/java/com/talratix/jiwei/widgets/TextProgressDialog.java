package com.talratix.jiwei.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a text message (setMessage).
 */
public class TextProgressDialog extends ProgressDialog {

    public TextProgressDialog(Context context) {
        super(context);
    }
}
