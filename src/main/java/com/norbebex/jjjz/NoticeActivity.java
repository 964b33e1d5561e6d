/*
 * Gates entry on a consent screen: the checkbox starts checked, the title link opens AboutActivity
 * with a privacy title, and entering with the box checked stores "isShowLogoPage" in SPHelper
 * before moving to LogoActivity. On later launches the stored flag skips this screen straight to
 * LogoActivity.
 */
package com.norbebex.jjjz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.quaverel.util.SPHelper;

public class NoticeActivity extends MyBaseActivtiy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notice_view);
        final CheckBox cb_notice = findViewById(R.id.cb_notice);
        cb_notice.setChecked(true);
        findViewById(R.id.tv_notice_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeActivity.this, AboutActivity.class);
                intent.putExtra("title", "用户隐私说明");
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_in_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_notice.isChecked()) {
                    // The flag is saved before leaving so that the check at the end of onCreate
                    // skips this screen on the next launch.
                    SPHelper.putBoolean(NoticeActivity.this, "isShowLogoPage", true);
                    Intent intent = new Intent(NoticeActivity.this, LogoActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(NoticeActivity.this, "请先勾选同意按钮", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This runs after the layout and listeners are set up, so the screen is still created
        // briefly before it finishes.
        if (SPHelper.getBoolean(this, "isShowLogoPage")) {
            startActivity(new Intent(this, LogoActivity.class));
            finish();
        }
    }
}
