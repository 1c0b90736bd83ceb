package com.welraria.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
 * Product detail page. It shows three bottom sheets of promotion rows, a popup for choosing a
 * model and quantity, and a ViewFlipper for detail pages.
 */
public class ShangpinXiangqingActivitytwo extends BaseActivity implements
		OnSelectedListener {
	private ViewFlipper viewFlipper;
	private View viewpage1, inflate, inflate2, inflate3;
	private TextView pname, psales, down, number, up, pprice, priceM;
	private Button btn_ture;
	private ShoppingSelectView spview;
	private ImageView image;
	private String goodsNum;
	private JSONObject M;
	private String format;
	private LinearLayout model_layout;
	private LinearLayout model_linear;
	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
	// 活动
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	private PopupWindow popmenu;
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;
	private ShangpinXiangqin1 page1;
	private String getQueryGoodImage;
	private BigClassification big1 = new BigClassification();
	/*
	 * 弹出dialog
	 */
	private Dialog dialog, dialog2, dialog3;

	/**
	 * Builds a new promotion sheet on every call from activitylist, filling at most six rows. Rows
	 * past the list size keep their layout text, and entries past the sixth are not shown. Each
	 * entry needs both "titleSubOne" and "titleSubTwo", or toString() fails.
	 */
	private void showDiolog() {
		dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		inflate = LayoutInflater.from(this).inflate(R.layout.diolog_promotion,
				null);
		Button btn_Cancel = (Button) inflate.findViewById(R.id.diolog_cancel);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This reads the dialog field when clicked, so it cancels whichever sheet was
				// created last.
				dialog.cancel();
			}
		});
		TextView tvhuodong1_lin1 = (TextView) inflate.findViewById(R.id.tv_lin1);
		TextView tvhuodong1_lin2 = (TextView) inflate.findViewById(R.id.tv_lin2);
		TextView tvhuodong1_lin3 = (TextView) inflate.findViewById(R.id.tv_lin3);
		TextView tvhuodong1_lin4 = (TextView) inflate.findViewById(R.id.tv_lin4);
		TextView tvhuodong1_lin5 = (TextView) inflate.findViewById(R.id.tv_lin5);
		TextView tvhuodong1_lin6 = (TextView) inflate.findViewById(R.id.tv_lin6);
		TextView tvhuodong2_lin1 = (TextView) inflate.findViewById(R.id.tvtwo_lin1);
		TextView tvhuodong2_lin2 = (TextView) inflate.findViewById(R.id.tvtwo_lin2);
		TextView tvhuodong2_lin3 = (TextView) inflate.findViewById(R.id.tvtwo_lin3);
		TextView tvhuodong2_lin4 = (TextView) inflate.findViewById(R.id.tvtwo_lin4);
		TextView tvhuodong2_lin5 = (TextView) inflate.findViewById(R.id.tvtwo_lin5);
		TextView tvhuodong2_lin6 = (TextView) inflate.findViewById(R.id.tvtwo_lin6);
		if (activitylist.size() > 0) {
			tvhuodong1_lin1.setText(activitylist.get(0).get("titleSubOne")
					.toString());
			tvhuodong2_lin1.setText(activitylist.get(0).get("titleSubTwo")
					.toString());
		}
		if (activitylist.size() > 1) {
			tvhuodong1_lin2.setText(activitylist.get(1).get("titleSubOne")
					.toString());
			tvhuodong2_lin2.setText(activitylist.get(1).get("titleSubTwo")
					.toString());
		}
		if (activitylist.size() > 2) {
			tvhuodong1_lin3.setText(activitylist.get(2).get("titleSubOne")
					.toString());
			tvhuodong2_lin3.setText(activitylist.get(2).get("titleSubTwo")
					.toString());
		}
		if (activitylist.size() > 3) {
			tvhuodong1_lin4.setText(activitylist.get(3).get("titleSubOne")
					.toString());
			tvhuodong2_lin4.setText(activitylist.get(3).get("titleSubTwo")
					.toString());

		}
		if (activitylist.size() > 4) {
			tvhuodong1_lin5.setText(activitylist.get(4).get("titleSubOne")
					.toString());
			tvhuodong2_lin5.setText(activitylist.get(4).get("titleSubTwo")
					.toString());

		}
		if (activitylist.size() > 5) {
			tvhuodong1_lin6.setText(activitylist.get(5).get("titleSubOne")
					.toString());
			tvhuodong2_lin6.setText(activitylist.get(5).get("titleSubTwo")
					.toString());
		}
		// The content view is set before the window attributes are changed. Bottom gravity, full
		// width and wrap-content height make the sheet sit across the bottom edge of the screen.
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog.show();

	}

	/**
	 * Same as showDiolog, but it reads huodonglist, uses the promotion2 layout and fills at most
	 * five rows.
	 */
	private void showDiolog2() {
		dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
		inflate2 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion2, null);
		Button btn_Cancel = (Button) inflate2
				.findViewById(R.id.diolog_cancel3);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.cancel();
			}
		});
		TextView tvhuodong1_lin1 = (TextView) inflate2.findViewById(R.id.tv_lin1);
		TextView tvhuodong1_lin2 = (TextView) inflate2.findViewById(R.id.tv_lin2);
		TextView tvhuodong1_lin3 = (TextView) inflate2.findViewById(R.id.tv_lin3);
		TextView tvhuodong1_lin4 = (TextView) inflate2.findViewById(R.id.tv_lin4);
		TextView tvhuodong1_lin5 = (TextView) inflate2.findViewById(R.id.tv_lin5);
		TextView tvhuodong2_lin1 = (TextView) inflate2.findViewById(R.id.tvtwo_lin1);
		TextView tvhuodong2_lin2 = (TextView) inflate2.findViewById(R.id.tvtwo_lin2);
		TextView tvhuodong2_lin3 = (TextView) inflate2.findViewById(R.id.tvtwo_lin3);
		TextView tvhuodong2_lin4 = (TextView) inflate2.findViewById(R.id.tvtwo_lin4);
		TextView tvhuodong2_lin5 = (TextView) inflate2.findViewById(R.id.tvtwo_lin5);
		if (huodonglist.size() > 0) {
			tvhuodong1_lin1.setText(huodonglist.get(0).get("titleSubOne")
					.toString());
			tvhuodong2_lin1.setText(huodonglist.get(0).get("titleSubTwo")
					.toString());
		}
		if (huodonglist.size() > 1) {
			tvhuodong1_lin2.setText(huodonglist.get(1).get("titleSubOne")
					.toString());
			tvhuodong2_lin2.setText(huodonglist.get(1).get("titleSubTwo")
					.toString());
		}
		if (huodonglist.size() > 2) {
			tvhuodong1_lin3.setText(huodonglist.get(2).get("titleSubOne")
					.toString());
			tvhuodong2_lin3.setText(huodonglist.get(2).get("titleSubTwo")
					.toString());
		}
		if (huodonglist.size() > 3) {
			tvhuodong1_lin4.setText(huodonglist.get(3).get("titleSubOne")
					.toString());
			tvhuodong2_lin4.setText(huodonglist.get(3).get("titleSubTwo")
					.toString());

		}
		if (huodonglist.size() > 4) {
			tvhuodong1_lin5.setText(huodonglist.get(4).get("titleSubOne")
					.toString());
			tvhuodong2_lin5.setText(huodonglist.get(4).get("titleSubTwo")
					.toString());

		}
		dialog2.setContentView(inflate2);
		Window dialogWindow = dialog2.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog2.show();
	}

	/**
	 * Same as showDiolog, but it reads huodonglist2, uses the promotion3 layout and fills at most
	 * three rows.
	 */
	private void showDiolog3() {
		dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
		inflate3 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion3, null);
		Button btn_Cancel = (Button) inflate3
				.findViewById(R.id.diolog_cancel3);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog3.cancel();
			}
		});
		TextView tvhuodong1_lin1 = (TextView) inflate3.findViewById(R.id.tv_lin1);
		TextView tvhuodong1_lin2 = (TextView) inflate3.findViewById(R.id.tv_lin2);
		TextView tvhuodong1_lin3 = (TextView) inflate3.findViewById(R.id.tv_lin3);
		TextView tvhuodong2_lin1 = (TextView) inflate3.findViewById(R.id.tvtwo_lin1);
		TextView tvhuodong2_lin2 = (TextView) inflate3.findViewById(R.id.tvtwo_lin2);
		TextView tvhuodong2_lin3 = (TextView) inflate3.findViewById(R.id.tvtwo_lin3);
		if (huodonglist2.size() > 0) {
			tvhuodong1_lin1.setText(huodonglist2.get(0).get("titleSubOne")
					.toString());
			tvhuodong2_lin1.setText(huodonglist2.get(0).get("titleSubTwo")
					.toString());
		}
		if (huodonglist2.size() > 1) {
			tvhuodong1_lin2.setText(huodonglist2.get(1).get("titleSubOne")
					.toString());
			tvhuodong2_lin2.setText(huodonglist2.get(1).get("titleSubTwo")
					.toString());
		}
		if (huodonglist2.size() > 2) {
			tvhuodong1_lin3.setText(huodonglist2.get(2).get("titleSubOne")
					.toString());
			tvhuodong2_lin3.setText(huodonglist2.get(2).get("titleSubTwo")
					.toString());
		}

		dialog3.setContentView(inflate3);
		Window dialogWindow = dialog3.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog3.show();

	}

	// pop回调参数
	@Override
	public void onSelected(String gname, String price) {
		try {
			// Full-width commas are turned into ASCII commas first, so that "model" and "nums"
			// split the same way whichever comma the data uses.
			String model = M.getString("model").replace("，", ",");
			String sales = M.getString("nums").replace("，", ",");
			String[] split = model.split(",");
			String[] sales1 = sales.split(",");
			// "model" and "nums" are parallel lists: the entry at index i of "nums" belongs to the
			// model at index i. For model "红,蓝" and a choice of "蓝", goodsNum takes the second
			// "nums" entry, "红," is removed from format, and "蓝," is appended.
			for (int i = 0; i < split.length; i++) {
				String models = split[i] + ",";
				// The second callback argument is matched against the model names. A matching
				// model is appended again on every call, because only the non-matching entries are
				// removed.
				if (split[i].equals(price)) {
					// An empty "nums" string leaves goodsNum unchanged.
					if (!StringUtil.isNull(sales)) {
						goodsNum = sales1[i];
					}
					format = format + models;
				} else {
					format = format.replace(models, "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 弹出pop布局
	private void popmenuInit() {
		// Rebuilds the selection popup and rebinds all of its view fields each time it is called.
		popmenu = null;
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.dingdan_popmenu_view, null);
		pname = (TextView) layout.findViewById(R.id.gname);
		priceM = (TextView) layout.findViewById(R.id.priceM);
		String[] arrays = { "白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝" };
		spview = (ShoppingSelectView) layout.findViewById(R.id.v);
		big1.setTitle("尺码");
		spview.setOnSelectedListener(this);
		// setFlags replaces every paint flag, so anti-aliasing is set again along with the
		// strike-through.
		priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		psales = (TextView) layout.findViewById(R.id.sales);
		model_linear = (LinearLayout) layout.findViewById(R.id.model_linear);
		model_layout = (LinearLayout) layout.findViewById(R.id.model_layout);
		down = (TextView) layout.findViewById(R.id.down);
		number = (TextView) layout.findViewById(R.id.number);
		up = (TextView) layout.findViewById(R.id.up);
		pprice = (TextView) layout.findViewById(R.id.price);
		image = (ImageView) layout.findViewById(R.id.image);
		btn_ture = (Button) layout.findViewById(R.id.btn_ture);// 提交按钮
		// Screen metrics are cached in an app-wide static the first time they are needed, and
		// every later popup reuses them.
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(
					MyApplication.METRIC);
		}

		// The popup is exactly as wide as the screen in pixels, and its height follows its
		// content.
		popmenu = new PopupWindow(layout, MyApplication.METRIC.widthPixels,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events such as back.
		popmenu.setFocusable(true);

		popmenu.setOutsideTouchable(true);
		// A background drawable is needed for the outside-touch setting above to dismiss the popup
		// on older Android versions.
		popmenu.setBackgroundDrawable(new BitmapDrawable());
		popmenu.setAnimationStyle(R.style.PopupAnimationV);
	}

	// 初始化ViewFlipper及其动画
	private void viewFlipperInit() {
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
		leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
		rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
		rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
		viewpage1 = getLayoutInflater().inflate(
				R.layout.shang_pin_xiang_qing_page_2, null);
		setCurPage(3);
		page1 = new ShangpinXiangqin1();
		// 商品详情
		Intent intent = new Intent(this, PublicWebViewActivity.class);
		intent.putExtra("CookieType", 1);
		intent.putExtra("WEB_VIEW_URL", getQueryGoodImage);
		intent.putExtra("MENU_ID", "MENU_NAME");
		Intent intent4 = new Intent(this, PublicWebViewActivity.class);
		intent4.putExtra("CookieType", 1);
		intent4.putExtra("WEB_VIEW_URL",
				"http://www.shop.example/wap/hpi/baozhang.jsp");
		intent4.putExtra("MENU_ID", "MENU_NAME");
	}
}
