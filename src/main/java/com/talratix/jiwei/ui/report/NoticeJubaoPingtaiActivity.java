/*
 * Keeps NoticeXinxiangActivity's notice screen and its agree check, but shows local string
 * resources instead of fetching from the server, and on agreement opens JuBaoPingTaiActivity.
 */
package com.talratix.jiwei.ui.report;

import com.talratix.jiwei.R;

/**
 * 举报平台须知：同巡察组须知的页面，须知取自本地字符串，同意后进入举报平台。
 */
public class NoticeJubaoPingtaiActivity extends NoticeXinxiangActivity {
    @Override
    protected void showNotice() {
        xuzhiTitle.setText(R.string.notice_jubaopingtai_title);
        xuzhiContent.setText(R.string.notice_jubaopingtai_content);
    }

    @Override
    protected Class<?> getNextActivity() {
        return JuBaoPingTaiActivity.class;
    }
}
