/*
 * Shows a web page in a WebView, taking the page's URL, title-bar text, share icon and cookie
 * option from the launching Intent; RefreshScreen builds that screen and is called from onCreate,
 * invisibleOnScreen and the retry button. HelloWebViewClient sends phone links and in-app
 * "meiqu.meiqu" links to native screens, and on a load error swaps in a network-failure layout.
 * Page scripts reach native code through JsWebView. That bridge can open product, list and feature
 * screens, or claim a coupon on a worker thread whose reply returns through the Handler.
 * File-input requests from the page open a source dialog and start a picker activity, and
 * onActivityResult delivers the picked Uri to whichever upload callback is pending.
 */
package com.welraria.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welraria.faxian.FindMainActivity;
import com.welraria.shiyong.ShiyongCenterActivity;
import com.welraria.ui.CustomWebView;
import com.welraria.util.Constants;
import com.welraria.util.DialogListUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.FileUtils;
import com.welraria.util.MyLog;
import com.welraria.util.PersistentCookieStore;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.xueyuan.XueyuanListActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.download.Download;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.File;
import java.util.HashMap;

public class PublicWebViewActivity extends BaseActivity {
	/**
	 * Static, so it holds the title from the most recently built instance; RefreshScreen writes it
	 * and NetWorkFailScreen reads it back for the failure layout's title.
	 */
	private static String menu_name = null;
	/**
	 * Assigned by each RefreshScreen call and set back to null in onDestroy, which is why
	 * onKeyDown checks it for null before use.
	 */
	private CustomWebView webView = null;
	/**
	 * Written by the JavaScript bridge for the "youhuijuan" page type just before
	 * GetYouHuiQuan_Thread starts; that thread reads it to build the request.
	 */
	private String couponId;
	private final String mPageName = "PublicWebViewActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content view is set, so this runs first;
		// RefreshScreen calls setContentView afterwards.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);

		RefreshScreen();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void invisibleOnScreen() {
		RefreshScreen();
	}

	private DialogUtil dialogUtil;
	private ProgressBar progressbar;

	/**
	 * ACTION_VIEW on a "tel:" URI hands the number to the dialer instead of loading it in the
	 * WebView.
	 */
	public void onPhoneTo(String weburl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weburl));
		startActivity(intent);
	}

	/**
	 * Each call inflates a new layout and reassigns webView, so any earlier WebView reference no
	 * longer matches the one on screen. It reads the extras WEB_VIEW_URL, MENU_NAME, hasShare and
	 * CookieType from the same Intent every time, so a rebuild reloads the original URL rather
	 * than the page last shown.
	 */
	private void RefreshScreen() {
		Intent intent = this.getIntent();
		String weburl = intent.getStringExtra("WEB_VIEW_URL");
		MyLog.i("H", "RefreshScreen "+weburl);
		menu_name = intent.getStringExtra("MENU_NAME");

		setContentView(R.layout.public_web_view);

		LinearLayout title_bar = (LinearLayout) findViewById(R.id.layout_title_bar);

		// With no title the whole bar is hidden; with a title, the inner title_view is also hidden
		// unless Constants.PHONEVERSION is set.
		if (StringUtil.isNull(menu_name)) {
			title_bar.setVisibility(View.GONE);
		} else {
			title_bar.setVisibility(View.VISIBLE);
			if(!Constants.PHONEVERSION){
				findViewById(R.id.title_view).setVisibility(View.GONE);
			}
		}
		TextView textT = (TextView) findViewById(R.id.item_title);
		ImageView btnBack = (ImageView) findViewById(R.id.item_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
		textT.setText(menu_name);

		ImageView title_refresh = (ImageView) findViewById(R.id.title_refresh);
		// The extra defaults to false, so the icon appears only when the caller explicitly passes
		// hasShare=true.
		boolean isShow = intent.getBooleanExtra("hasShare", false);
		if (isShow)
			title_refresh.setVisibility(View.VISIBLE);
		else
			title_refresh.setVisibility(View.GONE);
		title_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		progressbar = (ProgressBar) findViewById(R.id.WebViewProgress);
		// The bar starts hidden; onProgressChanged sets its value and hides it again when progress
		// reaches 100.
		progressbar.setVisibility(View.GONE);
		webView = (CustomWebView) findViewById(R.id.webview);

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setUseWideViewPort(true);
		ws.setBuiltInZoomControls(false);

		ws.setDisplayZoomControls(false);
		ws.setSupportZoom(false);
		ws.setUserAgentString(MyApplication.getUserAgent());
		// Every load goes to the network and ignores cached copies.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setAllowFileAccess(true);
		ws.setSupportMultipleWindows(true);
		ws.setAppCacheEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setDomStorageEnabled(true);
		webView.setVisibility(View.VISIBLE);

		// 旧版本先不加载图片，页面加载完成后再开启
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ws.setLoadsImagesAutomatically(true);
		} else {
			ws.setLoadsImagesAutomatically(false);
		}

		ws.setJavaScriptCanOpenWindowsAutomatically(true);

		PersistentCookieStore cookieStore = MyApplication.getInstance()
				.getPersistentCookieStore();

		// Cookies are copied only when CookieType is 1 and the application has a store. This runs
		// before loadUrl so the first request for weburl can carry them.
		int cookie_type = intent.getIntExtra("CookieType", 0);
		if (cookie_type == 1 && cookieStore != null) {
			cookieStore.CookieforWebview(this, weburl, cookieStore);
		}

		// The client is installed before loadUrl so that navigations from the first page pass
		// through HelloWebViewClient.
		webView.setWebViewClient(new HelloWebViewClient());
		webView.setDownloadListener(new WebViewDownloadListener());
		webView.loadUrl(weburl);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new MyWebChromeClient());
		// Pages reach JsWebView as the global object "android", for example
		// android.OpenPage("goodid", "42").
		webView.addJavascriptInterface(new JsWebView(), "android");
		webView.setFocusable(true);
		webView.requestFocusFromTouch();
		// On press or release the view asks for focus if it lacks it. Returning false leaves the
		// touch to the WebView's own handling, so scrolling and taps still work.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Replaces the whole content view with the failure layout and repeats the title-bar rules from
	 * RefreshScreen. It keeps the failed WebView so the retry button can act on it.
	 */
	private void NetWorkFailScreen(final WebView view) {
		setContentView(R.layout.public_failweb_view);

		TextView textT = (TextView) findViewById(R.id.item_title);
		ImageView btnBack = (ImageView) findViewById(R.id.item_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
		textT.setText(menu_name);
		LinearLayout title_bar = (LinearLayout) findViewById(R.id.layout_title_bar);

		if (StringUtil.isNull(menu_name)) {
			title_bar.setVisibility(View.GONE);
		} else {
			title_bar.setVisibility(View.VISIBLE);
			if(!Constants.PHONEVERSION){
				findViewById(R.id.title_view).setVisibility(View.GONE);
			}
		}
		ImageButton sj = (ImageButton) findViewById(R.id.shuju);
		ImageButton wf = (ImageButton) findViewById(R.id.wifi);
		ImageButton sx = (ImageButton) findViewById(R.id.shuaxin);
		ImageButton dh = (ImageButton) findViewById(R.id.daohang);
		sj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One button opens the system wireless settings and the next opens Wi-Fi settings,
				// so the user can restore a connection before retrying.
				Intent wificlass = new Intent(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				PublicWebViewActivity.this.startActivity(wificlass);
			}
		});
		wf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
			}
		});
		sx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reload runs on the failed view, then RefreshScreen restores the normal
				// layout and loads the Intent's URL again in a new WebView.
				view.reload();
				RefreshScreen();
			}
		});
		dh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Handles navigation inside the page, restores image loading and routes load errors to the
	 * failure screen.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Turns image loading back on for devices where RefreshScreen switched it off, once
			// the page's text has finished loading.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			((CustomWebView) view).notifyPageFinished();
			// The injected script changes every anchor whose target is "_blank" to "_self", so
			// those links open in this WebView instead of requesting a new window.
			view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');}}}");
			MyLog.d("H", "onPageFinished "+url);
		}

		/**
		 * Checks run in order: phone links first (hit-test PHONE_TYPE or a "tel:" prefix), then
		 * the "meiqu.meiqu" prefix, whose query is split into pairs by Tools.URLRequest. "goodid"
		 * takes precedence over "type", so "meiqu.meiqu?goodid=5&type=x" opens the detail screen
		 * with GoodsID "5". Every other URL, including a meiqu link with neither key, is loaded in
		 * this view, and the method always returns true.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MyLog.d("H", "shouldOverrideUrlLoading "+url);
			if ((view.getHitTestResult() != null && view.getHitTestResult()
					.getType() == WebView.HitTestResult.PHONE_TYPE)
					|| url.startsWith("tel:")) {
				onPhoneTo(url);
				return true;
			}
			if (!StringUtil.isNull(url)&&url.startsWith("meiqu.meiqu")) {
				HashMap<String, String> pairs = Tools.URLRequest(url);
				if (pairs.containsKey("goodid")) {
					String goodid = pairs.get("goodid");
					Intent goodxiang = new Intent(PublicWebViewActivity.this, ShangpinXiangqingActivitytwo.class);
					goodxiang.putExtra("GoodsID", goodid);
					PublicWebViewActivity.this.startActivity(goodxiang);
					return true;
				}if (pairs.containsKey("type")) {
					String goodid = pairs.get("type");
					Intent goodxiang = new Intent(PublicWebViewActivity.this, ShangpinListActivity.class);
					goodxiang.putExtra("keyword", goodid);
					goodxiang.putExtra("title", goodid);
					PublicWebViewActivity.this.startActivity(goodxiang);
					return true;
				}
			}
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode,
				String description, String failingUrl) {
			// Swaps to the failure layout and passes along the WebView that failed, so a retry can
			// reload it.
			MyLog.e("H", "onReceivedError "+errorCode+" "+description);
			NetWorkFailScreen(view);
			super.onReceivedError(null, errorCode, description, failingUrl);
		}

		/**
		 * Returning null lets the WebView fetch every resource itself.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view,
				String url) {
			 return null;
		}

	}

	/**
	 * Back steps through the WebView's history first; only when there is no page to go back to
	 * does the key reach the base activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (webView != null && keyCode == KeyEvent.KEYCODE_BACK
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		// The view is hidden, its cache is cleared including disk files, and it is destroyed.
		// Nulling the field keeps onKeyDown from touching the destroyed view.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there. Message 0
	 * carries the coupon server's reply: "1" opens login, "2" shows a toast and schedules message
	 * 1 for 1000 ms later, and "3" and "4" show toasts. Any other reply is ignored. Message 1
	 * opens the coupon screen.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String result = (String) msg.obj;
				if (result.equals("1")) {
					startActivity(new Intent(PublicWebViewActivity.this,
							NewLoginActivity.class));
				} else if (result.equals("2")) {
					ToastMsg("领取成功！");
					handler.sendEmptyMessageDelayed(1, 1000);
				} else if (result.equals("3")) {
					ToastMsg("优惠券不存在！");
				} else if (result.equals("4")) {
					ToastMsg("您已经领取过了！");
				}
				break;
			case 1:
				startActivity(new Intent(PublicWebViewActivity.this,
						ShangpinYouhuiquanActivity.class));
				break;
			}
		}
	};

	class GetYouHuiQuan_Thread implements Runnable {

		@Override
		public void run() {
			// Runs off the main thread because UserServer does network I/O. The query string is
			// couponId followed by whatever Tools.getPoststring appends. An empty reply shows a
			// toast; any other reply is posted to the handler as message 0.
			String url = "https://www.shop.example/adrshop/v2/getCouponActivety?&couponId="
					+ couponId + Tools.getPoststring(PublicWebViewActivity.this);
			String result = URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(result)) {
				Tools.ToastShow(PublicWebViewActivity.this, "连接失败！");
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}
	}

	public class JsWebView {
		@JavascriptInterface
		public void OpenPage(String pagetype, String pageid) {
			MyLog.d("H", "OpenPage "+pagetype+" "+pageid);
			if (pagetype.equals("goodid")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						ShangpinXiangqingActivitytwo.class);
				goodxiang.putExtra("GoodsID", pageid);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}else if (pagetype.equals("type")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						ShangpinListActivity.class);
				// "type" passes the search URL with pageid as both keyword and title; "typethree"
				// and "typetwo" pass the same URL with pageid under their own key; "presentid"
				// passes only the id.
				goodxiang.putExtra("url",
						"https://www.shop.example/adrshop/v2/searchGoods?");
				goodxiang.putExtra("keyword", pageid);
				goodxiang.putExtra("title", pageid);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}else if (pagetype.equals("typethree")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						ShangpinListActivity.class);
				goodxiang.putExtra("url",
						"https://www.shop.example/adrshop/v2/searchGoods?");
				goodxiang.putExtra("typethree", pageid);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}else if (pagetype.equals("typetwo")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						ShangpinListActivity.class);
				goodxiang.putExtra("url",
						"https://www.shop.example/adrshop/v2/searchGoods?");
				goodxiang.putExtra("typetwo", pageid);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}else if (pagetype.equals("shiyong")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						ShiyongCenterActivity.class);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}else if (pagetype.equals("tuangou")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						QianggouListActivity.class);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}else if (pagetype.equals("xueyuan")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						XueyuanListActivity.class);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}else if (pagetype.equals("fenleichakan")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						FindMainActivity.class);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}else if (pagetype.equals("youhuijuan")) {
				// The id is stored in the field before the thread starts, because
				// GetYouHuiQuan_Thread reads couponId and takes no argument.
				couponId = pageid;
				new Thread(new GetYouHuiQuan_Thread()).start();
			}else if (pagetype.equals("presentid")) {
				Intent goodxiang = new Intent(PublicWebViewActivity.this,
						ShangpinListActivity.class);
				goodxiang.putExtra("presentid", pageid);
				PublicWebViewActivity.this.startActivity(goodxiang);
			}
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			// A request made while an older callback is still waiting is ignored, and the first
			// callback stays pending.
			if (mUploadMessage != null) {
				return;
			}
			mUploadMessage = uploadMsg;
			selectImage();
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		@Override
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> fPC, WebChromeClient.FileChooserParams fcp) {
			// Returning true means this activity must call the callback exactly once, either with
			// the picked Uri from onActivityResult or with null from the dialog's dismiss
			// listener.
			super.onShowFileChooser(webView, fPC, fcp);
			mFilePathCallback = fPC;
			selectImage();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100.
			progressbar.setProgress(newProgress);
			if (100 == newProgress) {
				progressbar.setVisibility(View.GONE);
			}

		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// Replaces the page's confirm() with an app dialog. Returning true tells the WebView
			// the app handles it, and the script stays blocked until the buttons call confirm or
			// cancel. The dialogUtil field is shared with onJsAlert, so each button dismisses
			// whichever dialog was created last.
			dialogUtil = new DialogUtil.Builder(PublicWebViewActivity.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warn))
					.setText(message)
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									result.confirm();
								}
							})
					.setNegativeButton(Tools.getString(R.string.allactivity_not_sure),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									result.cancel();
								}
							}).create();
			dialogUtil.show();
			return true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Same as onJsConfirm but with only a positive button, so the alert can only be
			// confirmed.
			dialogUtil = new DialogUtil.Builder(PublicWebViewActivity.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warn))
					.setText(message)
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									result.confirm();
								}
							}).create();
			dialogUtil.show();
			return true;
		}
	}

	public class WebViewDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The download starts only when Tools.sdCardExist reports storage; otherwise the user
			// gets a toast and nothing is fetched.
			if (Tools.sdCardExist()) {

				Download.DownLoadFile(url);

			} else {
				Tools.ToastShow(PublicWebViewActivity.this, R.string.allactivity_notsdcard);
			}
		}
	}

	// 拍照请求码
	private static final int REQ_CAMERA = 2;
	// 选择图片请求码
	private static final int REQ_CHOOSE = 3;
	/**
	 * Kept as a field so the item-click handler can dismiss the same dialog that the dismiss
	 * listener watches.
	 */
	DialogListUtil builder;
	String imagePaths;
	Uri cameraUri;
	/**
	 * Reset to false by selectImage and set to true when a list item is picked. The dismiss
	 * listener reads it to decide whether to cancel the pending upload callbacks.
	 */
	boolean isChoosePic = false;
	/**
	 * Rebuilt on each pick as the temp directory plus "compress.jpg"; chosePic deletes that file,
	 * and afterOpenCamera writes into it.
	 */
	String compressPath = "";
	public final static int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Only one of the two callbacks is normally set. Each is cleared to null after it receives its
	 * single value, so a later result cannot deliver twice.
	 */
	private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
	private ValueCallback<Uri[]> mFilePathCallback;

	/**
	 * With neither callback pending, it returns at once. REQ_CAMERA returns cameraUri after
	 * afterOpenCamera runs, REQ_CHOOSE returns the Intent's data, and other codes leave the result
	 * null. On an Exception both callbacks get null and are cleared; an Error does the same and is
	 * then rethrown. Otherwise a content URI U reaches mFilePathCallback as [U] and mUploadMessage
	 * as U, while a null result reaches them as a null array and null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri result = null;
		try {
			if ((mUploadMessage == null && mFilePathCallback == null)) {
				if (mFilePathCallback != null) {
					mFilePathCallback.onReceiveValue(null);
					mFilePathCallback = null;
				}
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				return;
			}
			if (requestCode == REQ_CAMERA) {
				afterOpenCamera();
				result = cameraUri;
			} else if (requestCode == REQ_CHOOSE) {
				result = afterChosePic(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback = null;
			}
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			super.onActivityResult(requestCode, resultCode, data);
			return;
		} catch (Error e) {
			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback = null;
			}
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			throw e;
		}
        /*
         * 两个回调都可能被设置，因此都进行处理。
         */
		if (mFilePathCallback != null) {
			Uri[] uris = null;
			if (result == null) {
				uris = null;
			} else {
				uris = new Uri[] { result };
			}
			mFilePathCallback.onReceiveValue(uris);
			mFilePathCallback = null;
		}
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * When external storage is not mounted, it returns after checkSDcard's toast and shows no
	 * dialog.
	 */
	protected final void selectImage() {
		if (!checkSDcard()) {
			return;
		}
		isChoosePic = false;
		String[] selectPicTypeStr = { Tools.getString(R.string.publicwebviewactivity_photograph),
				Tools.getString (R.string.publicwebviewactivity_photo_album) };
		builder = new DialogListUtil.Builder(this)
				.setTitleText(Tools.getString(R.string.publicwebviewactivity_uploading_way))
				.setItems(selectPicTypeStr)
				.setlistListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position){
						case 0:
							// 两个选项都打开相册
							isChoosePic = true;
							chosePic();
							break;
						case 1:
							isChoosePic = true;
							chosePic();
							break;
						}
						// The temp directory is created after each pick, so the compressed-file
						// path exists for afterOpenCamera.
						compressPath = Environment.getExternalStorageDirectory()
								.getPath() + "/fuiou_wmp/temp";
						new File(compressPath).mkdirs();
						compressPath = compressPath + File.separator
								+ "compress.jpg";
						builder.dismiss();
					}
				}).create();
		// Dismissing also fires when an item is clicked, so the flag separates the two cases. With
		// no pick, the pending callbacks get null and the page's file input is released; after a
		// pick, they stay set for onActivityResult.
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			// 未选择时回调空值
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mFilePathCallback != null && !isChoosePic) {
					mFilePathCallback.onReceiveValue(null);
					mFilePathCallback = null;
				}
				if (mUploadMessage != null && !isChoosePic) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
			}
		});
		builder.show();

	}

	/**
	 * 检测SD卡是否存在
	 */
	public final boolean checkSDcard() {
		// Returns true only when the storage state equals MEDIA_MOUNTED; any other state shows a
		// toast and returns false.
		boolean flag = true;
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Tools.ToastShow(this, R.string.allactivity_insertsdcard);
			flag = false;
		}
		return flag;
	}

	/**
	 * Builds a timestamped JPEG path in the temp directory, creating parent folders if the file is
	 * absent and deleting it if present. The file Uri goes to the camera as EXTRA_OUTPUT so the
	 * full image is written there, and cameraUri keeps it for onActivityResult.
	 */
	private void openCarcme() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		imagePaths = Environment.getExternalStorageDirectory().getPath()
				+ "/fuiou_wmp/temp/" + System.currentTimeMillis()
				+ ".jpg";
		File file = new File(imagePaths);

		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else if (file.exists()) {
			file.delete();
		}

		cameraUri = Uri.fromFile(file);

		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, REQ_CAMERA);
	}


	/**
	 * Reads the path written by openCarcme, registers the photo with MediaStore, then writes a
	 * compressed copy to compressPath.
	 */
	private void afterOpenCamera() {
		File f = new File(imagePaths);
		addImageGallery(f);
		FileUtils.compressFile(f.getPath(), compressPath);
	}


	/**
	 * 让Gallery上能看到新加的图片
	 */
	private void addImageGallery(File file) {
		// Inserts a row with the file's absolute path and a JPEG MIME type into the external
		// images table, so gallery apps can list the photo.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Deletes any earlier compressed file, then asks for any image through a system chooser with
	 * no title.
	 */
	private void chosePic() {
		FileUtils.delFile(compressPath);
		Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		photoPickerIntent.setType("image/*");
		startActivityForResult(Intent.createChooser(photoPickerIntent, null), REQ_CHOOSE);
	}

	/**
	 * A picker that returns no Intent yields null, which onActivityResult passes on to the page as
	 * "nothing chosen".
	 */
	private Uri afterChosePic(Intent data) {
		if (data != null) {
			return data.getData();
		}
		return null;
	}

}
