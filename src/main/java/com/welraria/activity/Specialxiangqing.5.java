package com.welraria.activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
 * 商品详情页面
 */
public class Specialxiangqing extends BaseActivity implements OnSelectedListener {

	private ViewFlipper viewFlipper;
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;
	private LinearLayout model_linear; // 控制尺码布局显示
	private LinearLayout model_layout;

	private View viewpage1;
	private PopupWindow popmenu;

	private ShangpinXiangqin1 page1;
	/**
	 * Holds "model" and "nums" as comma-separated strings whose entries line up by position.
	 */
	private JSONObject M; // model + nums

	private TextView pname;
	private TextView priceM;
	private ShoppingSelectView spview;
	private String goodsNum;
	private TextView psales;

	private ImageView image;
	private Button btn_ture;

	// 单价
	private TextView pprice;
	private Dialog dialog;
	private Dialog dialog2;
	private Dialog dialog3;
	private View inflate;
	private View inflate2;
	private View inflate3;
	/**
	 * Each map feeds one row of a promotion dialog and needs both "titleSubOne" and "titleSubTwo";
	 * a missing key throws on toString().
	 */
	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	private TextView down;
	private TextView number;
	private TextView up;
	private String getQueryGoodImage;

	private void showDiolog() {
		dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		this.inflate = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion, null);
		// 主背景布局

		Button diolog_cancel = (Button) inflate.findViewById(R.id.diolog_cancel);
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

		// Only the first six entries are shown. Rows with no entry keep the text from the layout.
		if (activitylist.size() > 0) {
			tv_lin1.setText(activitylist.get(0).get("titleSubOne").toString());
			tvtwo_lin1.setText(activitylist.get(0).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 1) {
			tv_lin2.setText(activitylist.get(1).get("titleSubOne").toString());
			tvtwo_lin2.setText(activitylist.get(1).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 2) {
			tv_lin3.setText(activitylist.get(2).get("titleSubOne").toString());
			tvtwo_lin3.setText(activitylist.get(2).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 3) {
			tv_lin4.setText(activitylist.get(3).get("titleSubOne").toString());
			tvtwo_lin4.setText(activitylist.get(3).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 4) {
			tv_lin5.setText(activitylist.get(4).get("titleSubOne").toString());
			tvtwo_lin5.setText(activitylist.get(4).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 5) {
			tv_lin6.setText(activitylist.get(5).get("titleSubOne").toString());

			tvtwo_lin6.setText(activitylist.get(5).get("titleSubTwo").toString());
		}

		diolog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// The content must be set before the window attributes are changed and show() is called.
		// Together they make the dialog a full-width sheet pinned to the bottom.
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;// 设置Y轴坐标
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		// Changes to lp take effect only once they are written back with setAttributes.
		dialogWindow.setAttributes(lp);
		dialog.show();

	}

	private void showDiolog2() {
		dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
		this.inflate2 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion2, null); // 主背景布局
		Button diolog_cancel = (Button) inflate2.findViewById(R.id.diolog_cancel3);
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

		// This dialog has five rows, so entries after the fifth are not shown.
		if (huodonglist.size() > 0) {
			tv_lin1.setText(huodonglist.get(0).get("titleSubOne").toString());
			tvtwo_lin1.setText(huodonglist.get(0).get("titleSubTwo").toString());
		}
		if (huodonglist.size() > 1) {
			tv_lin2.setText(huodonglist.get(1).get("titleSubOne").toString());
			tvtwo_lin2.setText(huodonglist.get(1).get("titleSubTwo").toString());
		}
		if (huodonglist.size() > 2) {
			tv_lin3.setText(huodonglist.get(2).get("titleSubOne").toString());
			tvtwo_lin3.setText(huodonglist.get(2).get("titleSubTwo").toString());
		}
		if (huodonglist.size() > 3) {
			tv_lin4.setText(huodonglist.get(3).get("titleSubOne").toString());
			tvtwo_lin4.setText(huodonglist.get(3).get("titleSubTwo").toString());
		}
		if (huodonglist.size() > 4) {
			tv_lin5.setText(huodonglist.get(4).get("titleSubOne").toString());
			tvtwo_lin5.setText(huodonglist.get(4).get("titleSubTwo").toString());
		}

		diolog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog2.cancel();
			}
		});
		dialog2.setContentView(inflate2);
		Window dialogWindow = dialog2.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;// 设置Y轴坐标
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog2.show();

	}

	private void showDiolog3() {
		dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
		this.inflate3 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion3, null); // 主背景布局
		Button diolog_cancel = (Button) inflate3.findViewById(R.id.diolog_cancel3);
		TextView tv_lin1 = (TextView) inflate3.findViewById(R.id.tv_lin1);
		TextView tv_lin2 = (TextView) inflate3.findViewById(R.id.tv_lin2);
		TextView tv_lin3 = (TextView) inflate3.findViewById(R.id.tv_lin3);

		TextView tvtwo_lin1 = (TextView) inflate3.findViewById(R.id.tvtwo_lin1);
		TextView tvtwo_lin2 = (TextView) inflate3.findViewById(R.id.tvtwo_lin2);
		TextView tvtwo_lin3 = (TextView) inflate3.findViewById(R.id.tvtwo_lin3);

		// This dialog has three rows, so entries after the third are not shown.
		if (huodonglist2.size() > 0) {
			tv_lin1.setText(huodonglist2.get(0).get("titleSubOne").toString());
			tvtwo_lin1.setText(huodonglist2.get(0).get("titleSubTwo").toString());
		}
		if (huodonglist2.size() > 1) {
			tv_lin2.setText(huodonglist2.get(1).get("titleSubOne").toString());
			tvtwo_lin2.setText(huodonglist2.get(1).get("titleSubTwo").toString());
		}
		if (huodonglist2.size() > 2) {
			tv_lin3.setText(huodonglist2.get(2).get("titleSubOne").toString());
			tvtwo_lin3.setText(huodonglist2.get(2).get("titleSubTwo").toString());
		}

		diolog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog3.cancel();
			}
		});
		dialog3.setContentView(inflate3);
		Window dialogWindow = dialog3.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;// 设置Y轴坐标
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog3.show();

	}

	private BigClassification big1 = new BigClassification();
	private String format;

	/**
	 * Called by the size selector with the chosen model in k. It keeps goodsNum and format in step
	 * with that choice; t is not read.
	 */
	public void onSelected(String t, String k) {
		try {
			// Full-width commas are turned into ASCII ones so that split(",") also separates
			// values typed with the Chinese comma.
			String a = M.getString("model").replace("，", ",");
			String b = M.getString("nums").replace("，", ",");
			boolean bflag = StringUtil.isNull(b);
			String[] modelList = a.split(",");// 获取model 获取尺码
			// The i-th entry of nums is the stock for the i-th entry of model. For example, model
			// "S，M，L" with nums "3，0，5" and k "M" sets goodsNum to "0".
			String[] numList = b.split(","); // 获取库存量
			for (int i = 0; i < modelList.length; i++) {

				String dat = modelList[i] + ",";

				if (modelList[i].equals(k)) {

					// When nums is reported empty by StringUtil.isNull, goodsNum is left at
					// whatever value it held before.
					if (bflag == false) {

						goodsNum = numList[i]; // 数量判空，获取数量
					}
					// Each model is stored in format as "name," so it can later be removed by
					// exact text.
					format += dat;
				} else {

					// String.replace removes every occurrence of "name,", so all models other than
					// k are stripped from format on each selection.
					format = format.replace(dat, "");
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	private void popmenuInit() {
		// The popup is rebuilt from scratch, and all view fields below are rebound to the new
		// popView.
		popmenu = null;
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popView = mLayoutInflater.inflate(
				R.layout.dingdan_popmenu_view, null);

		pname = (TextView) popView.findViewById(R.id.gname); // 名字
		// 赋值并斜线
		priceM = (TextView) popView.findViewById(R.id.priceM);
		String[] category = { "白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝" };
		spview = (ShoppingSelectView) popView.findViewById(R.id.v);

		big1.setTitle("尺码");

		spview.setOnSelectedListener(Specialxiangqing.this);

		// setFlags replaces all existing paint flags, so anti-aliasing has to be set again next to
		// the strike-through.
		priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG); // 设计字体
		psales = (TextView) (popView.findViewById(R.id.sales));
		// 购物选择菜单

		model_linear = (LinearLayout) popView.findViewById(R.id.model_linear);
		model_layout = (LinearLayout) popView.findViewById(R.id.model_layout);

		// 加减数量按钮
		down = (TextView) popView.findViewById(R.id.down);
		number = (TextView) popView.findViewById(R.id.number);
		up = (TextView) popView.findViewById(R.id.up);
		pprice = (TextView) popView.findViewById(R.id.price);
		// Unit price, its label and the quantity row are hidden in this popup, while the views are
		// still bound.
		pprice.setVisibility(View.INVISIBLE);
		TextView price1 = (TextView) popView.findViewById(R.id.price1);
		price1.setVisibility(View.INVISIBLE);
		LinearLayout numlin = (LinearLayout) popView.findViewById(R.id.numlin);
		numlin.setVisibility(View.GONE);

		image = (ImageView) popView.findViewById(R.id.image);
		btn_ture = (Button) popView.findViewById(R.id.btn_ture);

		// Screen metrics are measured only once for the whole app. Later popups reuse the stored
		// width.
		if (MyApplication.METRIC == null) {

			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(
					MyApplication.METRIC);
		}
		popmenu = new PopupWindow(popView, MyApplication.METRIC.widthPixels,
				LayoutParams.WRAP_CONTENT);
		popmenu.setFocusable(true);
		popmenu.setOutsideTouchable(true);
		// PopupWindow needs a background drawable so that outside touches and the back key dismiss
		// it on older Android versions.
		popmenu.setBackgroundDrawable(new BitmapDrawable());
		popmenu.setAnimationStyle(R.style.PopupAnimationV);
	}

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
		page1 = new ShangpinXiangqin1();

		Intent intent = new Intent(Specialxiangqing.this, PublicWebViewActivity.class);
		intent.putExtra("CookieType", 1);
		// The current value of getQueryGoodImage is placed in the intent. Assigning the field
		// later does not change this extra.
		intent.putExtra("WEB_VIEW_URL", getQueryGoodImage); // 填充
		intent.putExtra("MENU_ID", "MENU_NAME");

		Intent intent4 = new Intent(Specialxiangqing.this,
				PublicWebViewActivity.class);
		intent4.putExtra("CookieType", 1);
		intent4.putExtra("WEB_VIEW_URL",
				"http://www.mall.example/wap/hpi/baozhang.jsp"); // 填充
		intent4.putExtra("MENU_ID", "MENU_NAME");

	}

}
