/*
 * Builds an upgrade prompt from the VersionInfo in the "VERSION_INFO" extra, finishing straight
 * away when it or its version is absent. Version, size and change notes are filled into the
 * layout, and the confirm button either installs a package already saved for that version or
 * downloads it. Leaving by back needs two presses close together.
 */
package com.ixrovio.galaxy.version;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.DialogUtil;
import com.welraria.util.MyLog;
import com.welraria.util.Tools;
import com.seldetia.se.R;
import com.ixrovio.galaxy.download.Download;
import com.ixrovio.galaxy.util.StringUtil;

import java.io.File;
import java.text.DecimalFormat;

public class NewVersionActivity2 extends BaseActivity {
	/**
	 * Timestamp of the last warning back press; zero guarantees the first press warns.
	 */
	private long exitTime = 0;
	private DialogUtil dialogUtil = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final VersionInfo versionInfo = (VersionInfo) getIntent()
				.getSerializableExtra("VERSION_INFO");
		// Tested before any layout is set, so nothing is inflated for an empty intent.
		if (versionInfo == null
				|| StringUtil.isNull(versionInfo.getVersion())) {
			finish();
			return;
		}

		// 设置布局文件
		setContentView(R.layout.new_version);

		// 显示标题
		TextView text = (TextView) findViewById(R.id.dialog_title);
		text.setText("您有新的版本可以升级");

		((TextView) findViewById(R.id.gengxin_banben)).setText(Tools
				.getString(R.string.newversionactivity_version)
				+ "："
				+ versionInfo.getVersion());

		TextView textSize = (TextView) findViewById(R.id.gengxin_daxiao);
		// Divides bytes twice by 1024: "1048576" gives 1.0, shown as "1.00 M" by the "##0.00"
		// pattern.
		float size = Float.valueOf(versionInfo.getSize()) / 1024 / 1024;
		DecimalFormat format = new DecimalFormat("##0.00");
		format.format(size);
		textSize.setText(Tools.getString(R.string.newversionactivity_size)
				+ "：" + format.format(size) + " M");

		TextView textContent = (TextView) findViewById(R.id.gengxin_neirong);
		MyLog.i("CNCOMAN", versionInfo.getText());
		// Each '#'-separated piece becomes its own paragraph; trailing empty pieces are dropped by
		// split.
		String str[] = versionInfo.getText().split("#");

		String estr = "";
		for (int i = 0; i < str.length; i++) {
			MyLog.i("CNCOMAN", str[i]);
			estr += str[i] + "\r\n\n";
		}
		textContent.setText(estr);

		Button gengxinqueding = (Button) findViewById(R.id.gengxinqueding);

		final String versioncode = versionInfo.getVersion();
		final String FileUrl = versionInfo.getPath();
		gengxinqueding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Matches the file name passed to DownLoadFile below, letting a completed download
				// be reused.
				File apkfile = new File("sdcard/ShiSe/apk/ShiSe_" + "v"
						+ versionInfo.getVersion() + ".apk");
				if (apkfile.exists()) {
					Download.openFile(apkfile, 0);
					finish();
				} else if (Tools.getConnectionMethod(NewVersionActivity2.this)
						.equals("1")) {
					if (Tools.sdCardExist()) {
						Download.DownLoadFile(versionInfo.getPath(),
								"ShiSe_" + "v" + versionInfo.getVersion()
										+ ".apk");
						finish();
					} else {
						Tools.ToastShow(NewVersionActivity2.this, "内存空间不足！");
					}
				} else if (Tools.getConnectionMethod(NewVersionActivity2.this)
						.equals("2")) {
					if (Tools.sdCardExist()) {
						Download.DownLoadFile(versionInfo.getPath(),
								"ShiSe_" + "v" + versionInfo.getVersion()
										+ ".apk");
						finish();
					} else {
						Tools.ToastShow(NewVersionActivity2.this, "内存空间不足！");
					}
				} else {
					Tools.ToastShow(NewVersionActivity2.this, "网络中断！");
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {// 点了返回
			// Within 3000 ms of the last warning the screen finishes; otherwise it warns and
			// resets exitTime.
			if ((System.currentTimeMillis() - exitTime) > 3000) {// System.currentTimeMillis()获得系统时间
				Tools.ToastShow(this, "真的不安装了吗？");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
