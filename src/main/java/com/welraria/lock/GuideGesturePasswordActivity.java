package com.welraria.lock;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

/**
 * Entry to the gesture app lock. From API 23 on, usage access must be granted before a pattern is
 * created.
 */
public class GuideGesturePasswordActivity extends BaseActivity {

    private final static int MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS = 1101;

    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_guide);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.item_title)).setText(R.string.creategesturepasswordactivity_safe_lock);
        findViewById(R.id.item_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.gesturepwd_guide_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 on, usage access is granted only in system settings. The outcome
                // returns to onActivityResult under MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS.
                if (Build.VERSION.SDK_INT >= 23) {
                    dialogUtil = new DialogUtil.Builder(GuideGesturePasswordActivity.this)
                            .setTitleText("温馨提示")
                            .setText("开启应用锁需要权限，是否设置？")
                            .setPositiveButton("设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogUtil.dismiss();
                                    startActivityForResult(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogUtil.dismiss();
                                    finish();
                                }
                            }).create();
                    dialogUtil.show();
                } else {
                    // Any existing pattern is cleared before a new one is created.
                    MyApplication.getInstance().getLockPatternUtils().clearLock();
                    Intent intent = new Intent(GuideGesturePasswordActivity.this, CreateGesturePasswordActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    private boolean hasPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // 0 equals AppOpsManager.MODE_ALLOWED, so at API 19 and below this always returns true.
        int mode = 0;
        if (Build.VERSION.SDK_INT > 19) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored. Whether access was granted is read directly through
        // hasPermission.
        if (requestCode == MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS) {
            if (hasPermission()) {
                MyApplication.getInstance().getLockPatternUtils().clearLock();
                Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Without access, the guide closes and no pattern is created.
                finish();
            }
        }
    }

}
