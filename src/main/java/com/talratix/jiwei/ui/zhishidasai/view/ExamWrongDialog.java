package com.talratix.jiwei.ui.zhishidasai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talratix.jiwei.R;

/**
 * Shown after a wrong answer in the contest, with the right letter. Its button dismisses it; the
 * quiz moves on from the dismiss listener the caller sets.
 */
public class ExamWrongDialog extends Dialog {

    public ExamWrongDialog(Context context, String rightKey) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zhishi_wrong);
        ((TextView) findViewById(R.id.zhishi_dialog_rightkey)).setText("回答错误，正确答案：" + rightKey);
        findViewById(R.id.zhishi_dialog_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
