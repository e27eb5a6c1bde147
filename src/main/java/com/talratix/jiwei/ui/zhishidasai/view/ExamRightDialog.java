package com.talratix.jiwei.ui.zhishidasai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.talratix.jiwei.R;

/**
 * Shown after a right answer in the contest. Its button dismisses it; the quiz moves on from the
 * dismiss listener the caller sets.
 */
public class ExamRightDialog extends Dialog {

    public ExamRightDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zhishi_right);
        findViewById(R.id.zhishi_dialog_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
