/*
 * A consent dialog where one click listener serves all four buttons by switching on the view id.
 * The two links open PrivacyActivity and leave the dialog up. Because the dialog can't be
 * cancelled, agree and disagree are the only ways out, and each dismisses it before acting.
 */
package com.talratix.jiwei.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.blankj.utilcode.util.SPUtils;
import com.mob.MobSDK;
import com.talratix.jiwei.R;
import com.talratix.jiwei.ui.main.activities.PrivacyActivity;

/**
 * First-run consent to the user agreement and the privacy policy, whose links open PrivacyActivity.
 * Agreeing stores first_eula=false, gives MobSDK its consent and calls onAgree; refusing closes the
 * screen that showed it.
 */
public class EULAUpdateDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private View.OnClickListener onAgree;

    public EULAUpdateDialog(Activity activity, View.OnClickListener onAgree) {
        super(activity);
        this.activity = activity;
        this.onAgree = onAgree;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_eula);
        // Back and outside taps do nothing, so the user must pick one of the two buttons.
        setCancelable(false);
        findViewById(R.id.eula_agreement).setOnClickListener(this);
        findViewById(R.id.eula_privacy).setOnClickListener(this);
        findViewById(R.id.eula_agree).setOnClickListener(this);
        findViewById(R.id.eula_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eula_agreement:
            case R.id.eula_privacy:
                Intent intent = new Intent(activity, PrivacyActivity.class);
                // Both links share one branch; the title extra is the only difference between
                // them.
                intent.putExtra("title", v.getId() == R.id.eula_privacy ? "隐私政策" : "用户协议");
                activity.startActivity(intent);
                break;
            case R.id.eula_agree:
                // Stored before onAgree runs, so code that reads first_eula from that callback
                // already sees false.
                SPUtils.getInstance().put("first_eula", false);
                MobSDK.submitPolicyGrantResult(true, null);
                dismiss();
                // onAgree must be non-null; it receives the agree button as its view.
                onAgree.onClick(v);
                break;
            case R.id.eula_disagree:
                // The dialog is dismissed before the activity finishes so its window does not
                // outlive the activity.
                dismiss();
                activity.finish();
                break;
        }
    }
}
