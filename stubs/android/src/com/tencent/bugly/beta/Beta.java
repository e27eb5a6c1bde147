// Stands in for Tencent Bugly's Beta (upgrade checks): the settings the app makes are kept, and
// a check answers that there is no newer version, as there is no upgrade service here.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static long initDelay;
    public static long upgradeCheckPeriod;
    public static boolean canShowApkInfo;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int upgradeDialogLayoutId;

    public static void checkUpgrade() {
        Toast.makeText(Bugly.applicationContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
    }
}
