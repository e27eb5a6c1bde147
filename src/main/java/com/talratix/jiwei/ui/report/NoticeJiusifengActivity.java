/*
 * Keeps NoticeXinxiangActivity's notice screen and its agree check, but takes the text from local
 * string resources instead of the server, and on agreement opens WoYaoJuBaoActivity.
 */
package com.talratix.jiwei.ui.report;

import com.talratix.jiwei.R;

/**
 * 纠四风举报须知：同巡察组须知的页面，须知取自本地字符串，同意后进入我要举报。
 */
public class NoticeJiusifengActivity extends NoticeXinxiangActivity {
    @Override
    protected void showNotice() {
        xuzhiTitle.setText(R.string.notice_jiusifeng_title);
        xuzhiContent.setText(R.string.notice_jiusifeng_content);
    }

    @Override
    protected Class<?> getNextActivity() {
        return WoYaoJuBaoActivity.class;
    }
}
