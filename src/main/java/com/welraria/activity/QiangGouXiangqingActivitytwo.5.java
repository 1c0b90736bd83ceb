package com.welraria.activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.welraria.ui.BigClassification;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.ShoppingSelectView;
import com.welraria.util.StringUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods detail screen. It implements OnSelectedListener so the ShoppingSelectView inside the
 * purchase popup reports each option choice back to onSelected.
 */
public class QiangGouXiangqingActivitytwo extends BaseActivity implements
		OnSelectedListener {
	private LocalActivityManager manager = null;
	private String getQueryGoodImage;
	private String goodsNum;
	private JSONObject M;
	private PopupWindow popmenu;
	private TextView pname;
	private TextView priceM;
	private ShoppingSelectView spview;
	private TextView psales;

	private TextView up, number, down, pprice;
	private ImageView image;
	private LinearLayout model_layout;
	private LinearLayout model_linear;
	private Button btn_ture;
	private String format;
	private BigClassification big1 = new BigClassification();

	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	private ViewFlipper viewFlipper;
	private Animation leftInAnimation, leftOutAnimation, rightInAnimation,
			rightOutAnimation;
	private View viewpage1;
	private ShangpinXiangqin1 page1;
	private View inflate, inflate2, inflate3;
	private android.app.Dialog dialog, dialog2, dialog3;
	
	/**
	 * Builds a new bottom sheet on each call and stores it in dialog. The cancel listener reads
	 * the field when clicked, so it always closes the most recently created sheet.
	 */
	private void showDiolog() {
		dialog = new android.app.Dialog(this,
				R.style.ActionSheetDialogStyle);
		inflate = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion, null);
		Button cancel = (Button) inflate
				.findViewById(R.id.diolog_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		TextView tv_lin1 = (TextView) inflate.findViewById(R.id.tv_lin1);
		TextView tv_lin2 = (TextView) inflate.findViewById(R.id.tv_lin2);
		TextView tv_lin3 = (TextView) inflate.findViewById(R.id.tv_lin3);
		TextView tv_lin4 = (TextView) inflate.findViewById(R.id.tv_lin4);
		TextView tv_lin5 = (TextView) inflate.findViewById(R.id.tv_lin5);
		TextView tv_lin6 = (TextView) inflate.findViewById(R.id.tv_lin6);
		TextView tvtwo_lin1 = (TextView) inflate.findViewById(R.id.tvtwo_lin1);
		TextView tvtwo_lin2 = (TextView) inflate.findViewById(R.id.tvtwo_lin2);
		TextView tvtwo_lin3 = (TextView) inflate.findViewById(R.id.tvtwo_lin3);
		TextView tvtwo_lin4 = (TextView) inflate.findViewById(R.id.tvtwo_lin4);
		TextView tvtwo_lin5 = (TextView) inflate.findViewById(R.id.tvtwo_lin5);
		TextView tvtwo_lin6 = (TextView) inflate.findViewById(R.id.tvtwo_lin6);
		// Only the first six entries of activitylist are shown; any further entries are ignored.
		// Rows without an entry keep the text from the layout. Each entry must carry both
		// titleSubOne and titleSubTwo keys, because calling toString on a missing value throws.
		if (activitylist.size() > 0) {
			String titleSubOne = activitylist.get(0).get("titleSubOne")
					.toString();
			tv_lin1.setText(titleSubOne);
			String titleSubTwo = activitylist.get(0).get("titleSubTwo")
					.toString();
			tvtwo_lin1.setText(titleSubTwo);
		}
		if (activitylist.size() > 1) {
			String titleSubOne = activitylist.get(1).get("titleSubOne")
					.toString();
			tv_lin2.setText(titleSubOne);
			String titleSubTwo = activitylist.get(1).get("titleSubTwo")
					.toString();
			tvtwo_lin2.setText(titleSubTwo);
		}
		if (activitylist.size() > 2) {
			String titleSubOne = activitylist.get(2).get("titleSubOne")
					.toString();
			tv_lin3.setText(titleSubOne);
			String titleSubTwo = activitylist.get(2).get("titleSubTwo")
					.toString();
			tvtwo_lin3.setText(titleSubTwo);
		}
		if (activitylist.size() > 3) {
			String titleSubOne = activitylist.get(3).get("titleSubOne")
					.toString();
			tv_lin4.setText(titleSubOne);
			String titleSubTwo = activitylist.get(3).get("titleSubTwo")
					.toString();
			tvtwo_lin4.setText(titleSubTwo);
		}
		if (activitylist.size() > 4) {
			String titleSubOne = activitylist.get(4).get("titleSubOne")
					.toString();
			tv_lin5.setText(titleSubOne);
			String titleSubTwo = activitylist.get(4).get("titleSubTwo")
					.toString();
			tvtwo_lin5.setText(titleSubTwo);
		}
		if (activitylist.size() > 5) {
			String titleSubOne = activitylist.get(5).get("titleSubOne")
					.toString();
			tv_lin6.setText(titleSubOne);
			String titleSubTwo = activitylist.get(5).get("titleSubTwo")
					.toString();
			tvtwo_lin6.setText(titleSubTwo);
		}
		dialog.setContentView(inflate);
		// The window attributes are changed after setContentView and before show. Together with
		// BOTTOM gravity and y = 0, this keeps the sheet flush with the bottom edge of the screen.
		Window window = dialog.getWindow();
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = 0;
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		dialog.show();
	}

	/**
	 * Same pattern as showDiolog, but it fills at most five rows from huodonglist and takes its
	 * cancel button from diolog_cancel3.
	 */
	private void showDiolog2() {
		dialog2 = new android.app.Dialog(this,
				R.style.ActionSheetDialogStyle);
		inflate2 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion2, null);
		Button cancel = (Button) inflate2
				.findViewById(R.id.diolog_cancel3);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog2.cancel();
			}
		});
		TextView tv_lin1 = (TextView) inflate2.findViewById(R.id.tv_lin1);
		TextView tv_lin2 = (TextView) inflate2.findViewById(R.id.tv_lin2);
		TextView tv_lin3 = (TextView) inflate2.findViewById(R.id.tv_lin3);
		TextView tv_lin4 = (TextView) inflate2.findViewById(R.id.tv_lin4);
		TextView tv_lin5 = (TextView) inflate2.findViewById(R.id.tv_lin5);
		TextView tvtwo_lin1 = (TextView) inflate2.findViewById(R.id.tvtwo_lin1);
		TextView tvtwo_lin2 = (TextView) inflate2.findViewById(R.id.tvtwo_lin2);
		TextView tvtwo_lin3 = (TextView) inflate2.findViewById(R.id.tvtwo_lin3);
		TextView tvtwo_lin4 = (TextView) inflate2.findViewById(R.id.tvtwo_lin4);
		TextView tvtwo_lin5 = (TextView) inflate2.findViewById(R.id.tvtwo_lin5);
		// Entries past the fifth are ignored. Every shown entry needs both title keys.
		if (huodonglist.size() > 0) {
			String titleSubOne = huodonglist.get(0).get("titleSubOne")
					.toString();
			tv_lin1.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(0).get("titleSubTwo")
					.toString();
			tvtwo_lin1.setText(titleSubTwo);
		}
		if (huodonglist.size() > 1) {
			String titleSubOne = huodonglist.get(1).get("titleSubOne")
					.toString();
			tv_lin2.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(1).get("titleSubTwo")
					.toString();
			tvtwo_lin2.setText(titleSubTwo);
		}
		if (huodonglist.size() > 2) {
			String titleSubOne = huodonglist.get(2).get("titleSubOne")
					.toString();
			tv_lin3.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(2).get("titleSubTwo")
					.toString();
			tvtwo_lin3.setText(titleSubTwo);
		}
		if (huodonglist.size() > 3) {
			String titleSubOne = huodonglist.get(3).get("titleSubOne")
					.toString();
			tv_lin4.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(3).get("titleSubTwo")
					.toString();
			tvtwo_lin4.setText(titleSubTwo);
		}
		if (huodonglist.size() > 4) {
			String titleSubOne = huodonglist.get(4).get("titleSubOne")
					.toString();
			tv_lin5.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(4).get("titleSubTwo")
					.toString();
			tvtwo_lin5.setText(titleSubTwo);
		}
		dialog2.setContentView(inflate2);
		Window window = dialog2.getWindow();
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = 0;
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		dialog2.show();
	}

	/**
	 * Same pattern again, limited to three rows from huodonglist2.
	 */
	private void showDiolog3() {
		dialog3 = new android.app.Dialog(this,
				R.style.ActionSheetDialogStyle);
		inflate3 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion3, null);
		Button cancel = (Button) inflate3
				.findViewById(R.id.diolog_cancel3);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog3.cancel();
			}
		});
		TextView tv_lin1 = (TextView) inflate3.findViewById(R.id.tv_lin1);
		TextView tv_lin2 = (TextView) inflate3.findViewById(R.id.tv_lin2);
		TextView tv_lin3 = (TextView) inflate3.findViewById(R.id.tv_lin3);
		TextView tvtwo_lin1 = (TextView) inflate3.findViewById(R.id.tvtwo_lin1);
		TextView tvtwo_lin2 = (TextView) inflate3.findViewById(R.id.tvtwo_lin2);
		TextView tvtwo_lin3 = (TextView) inflate3.findViewById(R.id.tvtwo_lin3);
		if (huodonglist2.size() > 0) {
			String titleSubOne = huodonglist2.get(0).get("titleSubOne")
					.toString();
			tv_lin1.setText(titleSubOne);
			String titleSubTwo = huodonglist2.get(0).get("titleSubTwo")
					.toString();
			tvtwo_lin1.setText(titleSubTwo);
		}
		if (huodonglist2.size() > 1) {
			String titleSubOne = huodonglist2.get(1).get("titleSubOne")
					.toString();
			tv_lin2.setText(titleSubOne);
			String titleSubTwo = huodonglist2.get(1).get("titleSubTwo")
					.toString();
			tvtwo_lin2.setText(titleSubTwo);
		}
		if (huodonglist2.size() > 2) {
			String titleSubOne = huodonglist2.get(2).get("titleSubOne")
					.toString();
			tv_lin3.setText(titleSubOne);
			String titleSubTwo = huodonglist2.get(2).get("titleSubTwo")
					.toString();
			tvtwo_lin3.setText(titleSubTwo);
		}

		dialog3.setContentView(inflate3);
		Window window = dialog3.getWindow();
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = 0;
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		dialog3.show();
	}

	@Override
	public void onSelected(String title, String selected) {
		try {
			String[] models = M.getString("model")
					.replace("，", ",").split(",");
			String nums=M.getString("nums").replace("，",",");
			String[] numArr=nums.split(",");
			for (int i = 0; i < models.length; i++) {
				String mm = models[i] + ",";
				if (models[i].equals(selected)) {
					// goodsNum stays as it was when StringUtil.isNull reports nums as null.
					if(!StringUtil.isNull(nums)){
						goodsNum=numArr[i];
					}
					format += mm;
				} else {
					// String.replace removes every occurrence of the unselected model plus its
					// trailing comma, not just the first one.
					format = format.replace(mm, "");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void popmenuInit() {
		// The popup and every view field below are rebuilt from a fresh inflation, so references
		// from an earlier call no longer point at the shown popup.
		popmenu = null;
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View parentView = inflater.inflate(R.layout.dingdan_popmenu_view, null);
		pname = (TextView) parentView.findViewById(R.id.gname);
		priceM = (TextView) parentView.findViewById(R.id.priceM);
		String xunicma[] = { "白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝" };
		spview = (ShoppingSelectView) parentView.findViewById(R.id.v);
		big1.setTitle("尺码");
		spview.setOnSelectedListener(this);
		// setFlags replaces all existing paint flags, so the original price keeps only
		// strike-through and anti-aliasing.
		priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);

		psales = (TextView) parentView.findViewById(R.id.sales);
		model_linear = (LinearLayout) parentView
				.findViewById(R.id.model_linear);
		model_layout = (LinearLayout) parentView
				.findViewById(R.id.model_layout);
		down = (TextView) parentView.findViewById(R.id.down);
		number = (TextView) parentView.findViewById(R.id.number);
		up = (TextView) parentView.findViewById(R.id.up);
		pprice = (TextView) parentView.findViewById(R.id.price);
		image = (ImageView) parentView.findViewById(R.id.image);
		btn_ture = (Button) parentView.findViewById(R.id.btn_ture);

		// The display metrics are cached in a static field on MyApplication and measured only the
		// first time any caller finds it null.
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay()
					.getMetrics(MyApplication.METRIC);
		}
		// The popup is as wide as the screen in pixels and as tall as its content.
		popmenu = new PopupWindow(parentView, MyApplication.METRIC.widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popmenu.setFocusable(true);
		popmenu.setOutsideTouchable(true);
		// A background drawable is set so that, together with focusable and outside-touchable, a
		// touch outside the popup or the back key dismisses it.
		popmenu.setBackgroundDrawable(new BitmapDrawable());
		popmenu.setAnimationStyle(R.style.PopupAnimationV);
	}

	/**
	 * 视图滑动效果
	 */
	private void viewFlipperInit() {
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		leftInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.in_from_left);
		leftOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.out_to_left);
		rightInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.in_from_right);
		rightOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.out_to_right);

		viewpage1 = getLayoutInflater().inflate(
				R.layout.shang_pin_xiang_qing_page_2, null);
		setCurPage(3);
		// Both intents below open PublicWebViewActivity with the same extras and differ only in
		// the URL they load.
		page1 = new ShangpinXiangqin1();
		// 商品详情
		Intent intent1 = new Intent(QiangGouXiangqingActivitytwo.this,
				PublicWebViewActivity.class);
		intent1.putExtra("CookieType", 1);
		intent1.putExtra("WEB_VIEW_URL", getQueryGoodImage);
		intent1.putExtra("MENU_ID", "MENU_NAME");

		// 保障服务
		Intent intent2 = new Intent(QiangGouXiangqingActivitytwo.this,
				PublicWebViewActivity.class);
		intent2.putExtra("CookieType", 1);
		intent2.putExtra("WEB_VIEW_URL",
				"http://www.shop.example/wap/hpi/baozhang.jsp");
		intent2.putExtra("MENU_ID", "MENU_NAME");
	}

	private View getView(String id, Intent intent) {
		// With FLAG_ACTIVITY_CLEAR_TOP, LocalActivityManager recreates an embedded activity
		// already started under the same id instead of reusing it. The decor view of that activity
		// is returned to serve as a page.
		return manager.startActivity(id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}

}
