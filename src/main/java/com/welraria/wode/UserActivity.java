/*
 * Shows the shop app's personal-center screen as a support-library Fragment: a header with the
 * user's name and avatar, order-status rows with count badges, balance and coupon figures, an ad
 * banner, and rows that open other screens. onCreateView inflates the layout once and reuses it,
 * then binds views and click handlers; many handlers check the login state in MyApplication's
 * cookie store and open NewLoginActivity instead when nobody is signed in. Each onResume fills the
 * header from the "ShiSe" SharedPreferences and starts background Runnables that call the server
 * with DES-wrapped requests and post the raw replies to the shared handler under codes 0 to 5. The
 * handler decrypts and parses each reply on the main thread, updates views, caches values back
 * into preferences, and may claim and show a one-time coupon popup. ManuallyCheckVersion is a
 * separate public entry point that checks for a newer build and starts the APK download.
 */
package com.welraria.wode;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.welraria.activity.AppraiseappActivity;
import com.welraria.activity.FaqActivity;
import com.welraria.activity.FeedbackActivity;
import com.welraria.activity.JoininActivity;
import com.welraria.activity.SafemsgActivity;
import com.welraria.activity.ShangpinChadanActivity;
import com.welraria.activity.ShangpinDingdanActivity;
import com.welraria.activity.ShangpinShoucangActivity;
import com.welraria.activity.ShouhuodizhiActivity;
import com.welraria.activity.SupplyActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.MyDiscounts;
import com.welraria.shiyong.ShiYongDingdanActivity;
import com.welraria.ui.MyScrollView;
import com.welraria.util.AppPermisstionRequestForUpdateUtil;
import com.welraria.util.Constants;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.ScreenUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.ixrovio.galaxy.version.NewVersionActivity;
import com.ixrovio.galaxy.version.VersionInfo;
import com.ixrovio.galaxy.version.VersionManagerUtilManually;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserActivity extends Fragment {
	/**
	 * Preferences file "ShiSe", opened in initTools; it must exist before initViews reads the
	 * message count and before onResume and the handler read or write the login name, avatar,
	 * balance, ad URLs and the coupon flag.
	 */
	private SharedPreferences sp;
	private TextView eUsername;
	private TextView item_title;
	private View title_view2;
	private LinearLayout login_data_layout;
	private LinearLayout title_linear_layout;
	private ImageView mainImg;
	private MyScrollView user_scrollview;
	private RelativeLayout user_relative,footprintrl;
	/**
	 * Bottom edge of item_title, read again on every scroll event and used as the distance over
	 * which the top bar fades from transparent to opaque.
	 */
	private int titleHeight;
	private LinearLayout wodedingdan, fenxianggeihaoyou, shiyongzhongxin;
	private ImageView huodong_adv_image;
	private TextView line_tv;
	private RelativeLayout followwechatrl,followsmallwechat_rl;
	private RelativeLayout followsina_rl;
	private RelativeLayout appraise_rl,usermessage_rl;
	private RelativeLayout question_rl;
	private RelativeLayout collectrl,discountsrl; // 收藏夹
	private RelativeLayout secretrl,
			addrrl, // 地址管理
			servicehelprl, // 服务与帮助
			faq_rl, opinionrl,supply_rl,joinin_rl; // 意见反馈
	private LinearLayout loginlin;
	private RelativeLayout nologinrl,
			walletrl, balancerl, allordersrl, waitpayrl, // 等待付款
			sendgoodsrl, // 等待发货
			Receivegoodrl, // 等待收货
			commentrl;// 等待评论
	
	private ImageView setting_btn,setting_btn2;
	private TextView balancetv,usermessagecount_tv;
	private TextView discountstv;
	private TextView allorders_count,  //全部订单总数
	waitpay_count, //等待付款总数
	sendgoods_count,//等待发货
	receivegood_count,//等待收货
	comment_count; //等待评论
	/**
	 * Picture URL of the new-user coupon ad; handler case 1 sets it from slot "979", and
	 * showDiolog loads it into the popup.
	 */
	private String discounturl;
	/**
	 * Taken from the "url" field of slot "979" and sent as couponId by getCoupon_Thread, so case 1
	 * sets it before it starts that thread.
	 */
	private String discountId;
	/**
	 * Root view kept across view re-creation, so the layout is inflated only once for each
	 * Fragment instance.
	 */
	private View layoutView;
	private SimpleDraweeView main_img;
	/**
	 * 加载动画
	 **/
	private Loading_Dialog loading_Dialog = null;
	private Dialog dialog;
	private View inflate;
	private  TextView chakanleixin;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On the first call the layout is inflated with no parent. On later calls the cached tree
		// is reused.
		if (layoutView == null) {
			layoutView = inflater.inflate(R.layout.useractivity, null);
        } else {
            // A reused view may still be attached to the container of a destroyed view; returning
            // it without removing it first would make the framework throw because the child
            // already has a parent.
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(layoutView);
            }
        }
		// When Constants.PHONEVERSION is false, both title bars are hidden, and the scroll
		// listener still changes title_view2's background colour.
		if (!Constants.PHONEVERSION) {
			layoutView.findViewById(R.id.title_view).setVisibility(View.GONE);
			layoutView.findViewById(R.id.title_view2).setVisibility(View.GONE);
		}
		// initTools must run before initViews, because initViews reads sp for the message count.
		// initViews must run before initListeners, which attaches handlers to the fields initViews
		// assigns. All of them run again every time the view is created, so listeners are set
		// again on the same cached views.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();

		return layoutView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops messages already queued on the shared handler, so replies that arrive before the
		// view goes away are not applied to it afterwards.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}
	private void initData() {

	}

	private void startRun() {
	}

	private void initTools() {
		// MODE_PRIVATE keeps the file private to this app; the same file name is used everywhere
		// in this class.
		sp = getActivity().getSharedPreferences("ShiSe",
				Context.MODE_PRIVATE);
	}

	private void initViews() {
		main_img = (SimpleDraweeView) layoutView.findViewById(R.id.main_img);
		setting_btn = (ImageView) layoutView.findViewById(R.id.setting_btn);
		setting_btn2 = (ImageView) layoutView.findViewById(R.id.setting_btn2);
		eUsername = (TextView) layoutView.findViewById(R.id.eUsername);
		item_title = (TextView) layoutView.findViewById(R.id.item_title);
		title_view2 =  layoutView.findViewById(R.id.title_view2);
		login_data_layout = (LinearLayout) layoutView
				.findViewById(R.id.login_data_layout);
		title_linear_layout = (LinearLayout) layoutView
				.findViewById(R.id.title_linear_layout);
		mainImg = (ImageView) layoutView.findViewById(R.id.mainImg);
		user_scrollview = (MyScrollView) layoutView.findViewById(R.id.user_scrollview);
		user_relative = (RelativeLayout) layoutView
				.findViewById(R.id.user_relative);
		wodedingdan = (LinearLayout) layoutView
				.findViewById(R.id.wodedingdan);
		fenxianggeihaoyou = (LinearLayout) layoutView
				.findViewById(R.id.fenxianggeihaoyou);
		shiyongzhongxin = (LinearLayout) layoutView
				.findViewById(R.id.shiyongzhongxin);
		 huodong_adv_image = (ImageView) layoutView
				.findViewById(R.id.huodong_adv_image);
		 chakanleixin=(TextView)layoutView.findViewById(R.id.chakanleixin);
		line_tv = (TextView) layoutView.findViewById(R.id.line_tv);
		followwechatrl = (RelativeLayout) layoutView
				.findViewById(R.id.followwechat_rl);
		followsina_rl = (RelativeLayout) layoutView
				.findViewById(R.id.followsina_rl);
		appraise_rl = (RelativeLayout) layoutView.findViewById(R.id.appraise_rl);
		question_rl = (RelativeLayout) layoutView.findViewById(R.id.question_rl);
		collectrl = (RelativeLayout) layoutView
				.findViewById(R.id.collect_rl);
		balancerl = (RelativeLayout) layoutView
				.findViewById(R.id.balance_rl);
		discountsrl = (RelativeLayout) layoutView
				.findViewById(R.id.discounts_rl);
		nologinrl = (RelativeLayout) layoutView
				.findViewById(R.id.nologin_rl);
		walletrl = (RelativeLayout) layoutView
				.findViewById(R.id.wallet_rl);
		allordersrl = (RelativeLayout) layoutView
				.findViewById(R.id.allorders_rl);
		waitpayrl = (RelativeLayout) layoutView
				.findViewById(R.id.waitpay_rl);

		sendgoodsrl = (RelativeLayout) layoutView
				.findViewById(R.id.sendgoods_rl);
		Receivegoodrl = (RelativeLayout) layoutView
				.findViewById(R.id.Receivegood_rl);
		commentrl = (RelativeLayout) layoutView
				.findViewById(R.id.comment_rl);
		footprintrl = (RelativeLayout) layoutView
				.findViewById(R.id.footprint_rl);
		addrrl = (RelativeLayout) layoutView
				.findViewById(R.id.addr_rl);
		secretrl = (RelativeLayout) layoutView
				.findViewById(R.id.secret_rl);
		servicehelprl = (RelativeLayout) layoutView
				.findViewById(R.id.servicehelp_rl);
		followsmallwechat_rl = (RelativeLayout) layoutView
				.findViewById(R.id.followsmallwechat_rl);
		faq_rl = (RelativeLayout) layoutView.findViewById(R.id.faq_rl);
		opinionrl = (RelativeLayout) layoutView
				.findViewById(R.id.opinion_rl);
		supply_rl=(RelativeLayout) layoutView
				.findViewById(R.id.supply_rl);
		joinin_rl=(RelativeLayout) layoutView
				.findViewById(R.id.joinin_rl);
		loginlin = (LinearLayout) layoutView.findViewById(R.id.login_lin);
		balancetv = (TextView) layoutView.findViewById(R.id.balance_tv);
		discountstv = (TextView) layoutView.findViewById(R.id.discounts_tv);
	
		// Wallet, the order-status rows, privacy, help, FAQ, feedback, supply and join-in open
		// their screens without checking login. Footprint and address management below send
		// signed-out users to NewLoginActivity first.
		walletrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), PayForBalanceActivity.class));
			}
		});
		allordersrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), ShangpinDingdanActivity.class);
				// The "state" extra chooses which order list ShangpinDingdanActivity opens with;
				// the rows here pass 0, 1, 2 or 3.
				intent.putExtra("state",0);
				startActivity(intent);
			}
		});

		waitpayrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), ShangpinDingdanActivity.class);
				intent.putExtra("state",0);
				startActivity(intent);
			}
		});
		sendgoodsrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), ShangpinDingdanActivity.class);
				intent.putExtra("state",1);
				startActivity(intent);
			}
		});
		Receivegoodrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), ShangpinDingdanActivity.class);
				intent.putExtra("state",2);
				startActivity(intent);
			}
		});
		commentrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), ShangpinDingdanActivity.class);
				intent.putExtra("state",3);
				startActivity(intent);
			}
		});
		
		footprintrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked at click time, not at bind time, so a user who signs in later
				// reaches the real screen without the view being rebuilt.
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin())
				{
					startActivity(new Intent(getActivity(), FootprintActivity.class));
				}else {
					startActivity(new Intent(getActivity(), NewLoginActivity.class));
				}
			}
		});

		addrrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin())
				{
					startActivity(new Intent(getActivity(), ShouhuodizhiActivity.class));
				}else {
					startActivity(new Intent(getActivity(), NewLoginActivity.class));
				}
			}
		});
		secretrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SafemsgActivity.class);
				startActivity(intent);
			}
		});
		servicehelprl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // A new call dialog is built on every click and kept in dialogCall; the previous
                // one is simply replaced.
                dialogCall = new DialogCallUtil.Builder(getActivity()).create();
                dialogCall.show();
			}
		});
		faq_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FaqActivity.class));
			}
		});
		opinionrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FeedbackActivity.class));
			}
		});
		
		supply_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SupplyActivity.class));
			}
		});
		joinin_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), JoininActivity.class));
			}
		});
		
		
		// The unread-message badge is read from preferences only when the view is created, not in
		// onResume. A count of 0 makes it INVISIBLE, which keeps its space in the layout where
		// GONE would not.
		int usermessagecount=sp.getInt("UserMessageCount", 0);
		usermessagecount_tv=(TextView) layoutView.findViewById(R.id.tv_msg_center);
		usermessagecount_tv.setText(usermessagecount+"");
		usermessagecount_tv.setVisibility(usermessagecount>0?View.VISIBLE:View.INVISIBLE);
		usermessage_rl=(RelativeLayout) layoutView.findViewById(R.id.usermessage_rl);
		usermessage_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserMessageActivity.class);
				startActivity(intent);
			}
		});

		// The header image gets a different max height (190 or 215) depending on the PHONEVERSION
		// build flag.
		if (!Constants.PHONEVERSION) {
			mainImg.setMaxHeight(190);
		}else {
			mainImg.setMaxHeight(215);
		}
		// Sizes the banner to the full screen width at an 18:5 ratio; the multiplication comes
		// before the integer division, so a width of 1080 gives a height of 1080*5/18 = 300.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) huodong_adv_image.getLayoutParams();
		params.width = MyApplication.METRIC.widthPixels;
		params.height = MyApplication.METRIC.widthPixels*5/18;
		huodong_adv_image.setLayoutParams(params);

		// TextView 里面的参数
		allorders_count=(TextView) layoutView.findViewById(R.id.allorders_count);
		// All five order badges start hidden; only a successful order-summary reply (handler case
		// 5) makes the non-zero ones visible.
		allorders_count.setVisibility(View.GONE);
		waitpay_count=(TextView) layoutView.findViewById(R.id.waitpay_count);
		waitpay_count.setVisibility(View.GONE);
		sendgoods_count=(TextView) layoutView.findViewById(R.id.sendgoods_count);
		sendgoods_count.setVisibility(View.GONE);
		receivegood_count=(TextView) layoutView.findViewById(R.id.receivegood_count);
		receivegood_count.setVisibility(View.GONE);
		comment_count=(TextView) layoutView.findViewById(R.id.comment_count);
		comment_count.setVisibility(View.GONE);
	}

	private void initListeners() {

		setting_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both settings buttons open the same screen; the scroll listener shows only one
				// of them at a time.
				startActivity(new Intent(getActivity(), SettingCenterActivity.class));
			}
		});
		setting_btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SettingCenterActivity.class));
			}
		});
		eUsername.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the user name or the avatar opens the personal center when signed in, or
				// the login screen otherwise.
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
				}else {
					startActivity(new Intent(getActivity(), NewLoginActivity.class));
				}
			}
		});
		main_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
				}else {
					startActivity(new Intent(getActivity(), NewLoginActivity.class));
				}
				
			}
		});
		user_scrollview.setOnScrollListener(new MyScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int y,  int oldl,int oldt) {
				Log.i("Tag", "y:-------->" + y);
				Log.i("Tag", "oldy:-------->" + oldt);
				// Read on each event rather than once, because the title's layout may not be
				// measured yet when listeners are bound.
				titleHeight = item_title.getBottom();

				// At the top (y <= 0) the floating bar is fully transparent and hidden, and only
				// the first settings button shows. Past the title height it is fully opaque.
				if (y <= 0) {
					user_relative
					.setBackgroundColor(Color.argb((int) 0, 254, 212, 32));
					title_view2.setBackgroundColor(Color.argb((int) 0, 254, 212, 32));
					user_relative.setVisibility(View.GONE);
					 setting_btn.setVisibility(View.VISIBLE);
					 setting_btn2.setVisibility(View.GONE);
					 item_title.setVisibility(View.GONE);

				} else if (y > 0 && y <= titleHeight) {// 滑动距离小于标题高度时，背景透明度渐变
					// Alpha grows linearly with the scroll offset; for titleHeight 100 and y 50,
					// scale is 0.5 and alpha 127.5, cast to 127. If titleHeight is 0, this branch
					// cannot be taken for y > 0, so the division never runs with a zero divisor.
					float scale = (float) y / titleHeight;
					float alpha = (255 * scale);
					// 只是layout背景透明
					user_relative.setBackgroundColor(Color.argb((int) alpha, 254, 212,
							32));
					title_view2.setBackgroundColor(Color.argb((int) alpha, 254, 212,
							32));
					user_relative.setVisibility(View.VISIBLE);
					 setting_btn.setVisibility(View.GONE);
					 setting_btn2.setVisibility(View.VISIBLE);
					 item_title.setVisibility(View.VISIBLE);

				} else {
					// Beyond the title height the colour is fixed at full alpha with the same RGB
					// values, so the bar does not change further.
					user_relative.setBackgroundColor(Color.argb((int) 255, 254, 212,
							32));
					title_view2.setBackgroundColor(Color.argb((int) 255, 254, 212,
							32));
					user_relative.setVisibility(View.VISIBLE);
					 setting_btn.setVisibility(View.GONE);
					 setting_btn2.setVisibility(View.VISIBLE);
					 item_title.setVisibility(View.VISIBLE);
				}
			}
		});

				question_rl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
							startActivity(new Intent(getActivity(), MyQuestionActivity.class));
						}else {
							startActivity(new Intent(getActivity(), NewLoginActivity.class));
						}
					}
				});
				
				discountsrl.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
							startActivity(new Intent(getActivity(), MydiscountsActivity.class));
						}else {
							startActivity(new Intent(getActivity(), NewLoginActivity.class));
						}
					}
				});

				// 跳转到订单页面
				wodedingdan.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Signed-out users get the guest order lookup here rather than the login
						// screen, the same target as the nologinrl row.
						if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
							Intent intent=new Intent(getActivity(), ShangpinDingdanActivity.class);
							intent.putExtra("state",0);
							startActivity(intent);
						}else {
							startActivity(new Intent(getActivity(), ShangpinChadanActivity.class));
						}
					}

				});

		// 非会员订单查询
		nologinrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ShangpinChadanActivity.class));
			}
		});
		// 收藏夹
		collectrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					startActivity(new Intent(getActivity(), ShangpinShoucangActivity.class));
				} else {
					startActivity(new Intent(getActivity(), NewLoginActivity.class));
				}
			}
		});
		fenxianggeihaoyou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		shiyongzhongxin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), ShiYongDingdanActivity.class);
				// Opens the trial-orders screen on a fixed server page, with clickId 0 passed
				// alongside the URL.
				intent.putExtra("url","https://www.shop.example/adrshop/v2/myTryOrders?type=0");
				intent.putExtra("clickId", 0);
				startActivity(intent);
			}
		});
		followwechatrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account name "shop_official" is copied to the clipboard before the install
				// check, so it is copied even when the app is missing and only the toast appears.
				ClipboardManager clipboard = (ClipboardManager) MyApplication
						.getInstance().getSystemService(
								Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("TAG", "shop_official");
				clipboard.setPrimaryClip(clip);
				// 跳转到微信  判断微信有没有安装，如果有直接跳转，但是不能选择公众号
				if(Tools.isAppInstalled(getActivity(), "com.tencent.mm")){
					dialogUtil = new DialogUtil.Builder(getActivity())
					.setTitleText("温馨提示")
				    .setText("公众号已复制，是否请进入微信添加？")
				    .setPositiveButton("进入", new OnClickListener() {
				    					public void onClick(View v) {
				    						Intent intent = new Intent();
				    						ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
				    						intent.setAction(Intent.ACTION_MAIN);
				    						intent.addCategory(Intent.CATEGORY_LAUNCHER);
				    						// FLAG_ACTIVITY_NEW_TASK starts the other app in its
				    						// own task rather than on top of this app's stack.
				    						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    						intent.setComponent(cmp);
				    						startActivity(intent);
				    						// dialogUtil is a field rather than a local because
				    						// both button listeners dismiss the same dialog
				    						// instance.
				    						dialogUtil.dismiss();
				    					}
				    				})
				    .setNegativeButton("取消", new OnClickListener() {
				    					public void onClick(View v) {
				    						dialogUtil.dismiss();
				    					}
				    				})
				   .create();
					dialogUtil.show();
				}else {
					Tools.ToastShow(getActivity(), "您尚未安装微信，请安装后再添加！");
				}
			}
		});

		followsina_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the fixed profile id in the Weibo client when it is installed, or in the
				// browser otherwise; see jumpToWeiboProfileInfo.
				jumpToWeiboProfileInfo(getActivity(),"1234567890");
			}
		});
		
		
		appraise_rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),AppraiseappActivity.class));
			}
		});
		followsmallwechat_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The link is the fixed scheme prefix joined with whatever Constants.Contacts
				 // holds under "wxa", and Tools.Open2 handles it.
				 Tools.Open2(
				 "meiqu.launchwechatapplet:"
				 + Constants.Contacts.get("wxa"),
				 getActivity());
			}
		});
		
		huodong_adv_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the banner target saved by handler case 1 at click time, so it follows the
				// latest ad reply; if none was saved it passes an empty string.
				Tools.Open2(sp.getString(Constants.MAIN_ACTIVITY_URL, ""), getActivity());
			}
		});
		
		// 余额管理
		balancerl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Balance details need a session; the balance figure itself comes from preferences
				// and GetNowBalance_Thread.
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					startActivity(new Intent(getActivity(), MyBalanceActivity.class));
				}else{
					startActivity(new Intent(getActivity(), NewLoginActivity.class));
				}
			}
		});
	}

	
	public static class PackageUtils {
		private PackageUtils() {

		}

		/**
		 * 检查是否存在新浪微博客户端
		 * 
		 * @param context
		 * @return
		 */
		public static boolean isSinaWeiboInstalled(Context context) {
			// Checks by package name only, through the same full scan as isPackageInstalled.
			return isPackageInstalled(context, "com.sina.weibo");
		}

		/**
		 * 检查手机上是否安装了指定的软件
		 * 
		 * @param context
		 * @param packageName
		 *            ：应用包名
		 * @return
		 */
		public static boolean isPackageInstalled(Context context,
				String packageName) {
			// With no PackageManager available, the method reports false instead of failing.
			PackageManager pm = context.getPackageManager();
			if (pm == null) {
				return false;
			}

			// Lists every installed package with no extra flags and compares names one by one,
			// returning on the first exact match; an empty list gives false.
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				if (packageInfo.packageName.equals(packageName)) {
					return true;
				}
			}
			return false;
		}

	}

	/***
	 * 打开新浪微博用户资料页，未安装微博客户端时打开网页
	 */
	public void jumpToWeiboProfileInfo(Context context, String uid) {
		// DEFAULT and BROWSABLE categories let the view intent reach either the client's
		// custom-scheme handler or a browser.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		if (PackageUtils.isSinaWeiboInstalled(context)) {
			intent.setData(Uri.parse("sinaweibo://userinfo?uid=" + uid));
		} else {
			intent.setData(Uri.parse("http://weibo.cn/qr/userinfo?uid=" + uid));
		}
		context.startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen. Cached values fill the views first; then the ad,
		// balance and order-summary threads start every time, and the coupon thread also starts
		// when signed in. Their replies update the views later through the handler.
		if (MyApplication.getInstance().getPersistentCookieStore()
				.hasLogin()) {
			String LoginName = sp.getString(Constants.LoginName, "");
			eUsername.setText(LoginName);
			chakanleixin.setText("查看所有订单");
			login_data_layout.setVisibility(View.VISIBLE);
			// Shows the last cached balance, default 0, until GetNowBalance_Thread's reply
			// replaces it.
			balancetv.setText("" + Tools.FormatPrice("0.00",sp.getFloat("Balance", (float) 0)));
			// An avatar URL is used only when it is not null or empty; otherwise the image is
			// cleared with an empty URI so a previous user's picture does not remain.
			if (!StringUtil.isNull(sp.getString("LoginHead", ""))) {
				main_img.setImageURI(Uri.parse(sp.getString("LoginHead","")));
			}else{
				main_img.setImageURI("");
			}
			loginlin.setVisibility(View.VISIBLE);
			nologinrl.setVisibility(View.VISIBLE);
			// 启动线程获取我的优惠券
			new Thread(new mydiscounts_Thread()).start();
		}else{
			// Signed-out state: placeholder texts, zero balance and coupons, no avatar, and only
			// the guest order row is shown.
			eUsername.setText("注册/登录");
			chakanleixin.setText("查询非会员订单");
			discountstv.setText("0");
			balancetv.setText("0");
			main_img.setImageURI("");
			nologinrl.setVisibility(View.VISIBLE);
			loginlin.setVisibility(View.GONE);
		}
		// 获取广告信息
		new Thread(new GetData_Thread()).start();
		// 获取用户余额
		new Thread(new GetNowBalance_Thread()).start();
		// 获取自己订单汇总
		new Thread(new GetMyOrderSummary_Thread()).start();
	}

	// 清除缓存
	private int clearCacheFolder(File dir, long numDays) {
		// Walks dir recursively and returns how many files and folders it deleted; a null or
		// non-directory argument returns 0.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						// Subfolders are emptied first, so a folder's own delete below can succeed
						// once its children are gone.
						deletedFiles += clearCacheFolder(child, numDays);
					}
					// numDays is compared directly with each entry's lastModified timestamp in
					// milliseconds; only entries whose timestamp is smaller are deleted, and
					// failed deletes are not counted.
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				// Any exception, including a null listing for an unreadable folder, ends the walk
				// and returns the count reached so far.
				e.printStackTrace();
			}
		}

		return deletedFiles;
	}

	/**
	 * 手动检查新版本
	 */
	public void ManuallyCheckVersion() {
		FragmentActivity fa = getActivity();
		// Without the permissions needed for the update, the method only requests them (request
		// code 111) and returns; the caller has to run it again after they are granted.
		if (!AppPermisstionRequestForUpdateUtil.checkNeedsPermission(fa)) {
			AppPermisstionRequestForUpdateUtil.requestNeedsPermission(fa, 111);
			return;
		}
		// Name of the installed version, compared as a plain string with the server's version in
		// the handler below.
		final String versionName = Tools.getVersion(getActivity());
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// This handler is local to one check and only handles what == 0, which carries a
				// VersionInfo in obj.
				if (msg != null) {
					switch (msg.what) {
					case 0:
						String text = "";
						VersionInfo vi = (VersionInfo) msg.obj;
						String newVersion = vi.getVersion();
						MyLog.d("H", "ManuallyCheckVersion versionName="
								+ versionName + "\tnewVersion=" + newVersion);
						// Any difference from a non-empty server version starts the update,
						// whether the server's version is higher or lower. An equal version shows
						// the "already latest" toast. An empty server version does neither.
						if (!StringUtil.isNull(newVersion) && !versionName.equals(newVersion)) {
							Intent intent = new Intent(getActivity(),
									NewVersionActivity.class);
							intent.putExtra("VERSION_INFO", vi);
							// Turns the size into MB with two decimals plus a trailing space, for
							// example 5242880 / 1024 / 1024 gives "5.00 ".
							text = new DecimalFormat("##0.00")
									.format(Float.valueOf(vi.getSize()) / 1024 / 1024)
									+ " ";
							String description = "";
							String aa = vi.getText();
							// The server text uses '#' as a line separator; each piece gets a
							// trailing newline, so "a#b" becomes "a\nb\n", because the download
							// library expects \n line breaks.
							String[] f = aa.split("#");
							for (int i = 0; i < f.length; i++) {
								MyLog.i("CNCOMAN", f[i]);
								description += f[i] + "\n";
							}
							// Builder settings for the update library: logging on, jump to the
							// install page when the download finishes, resumable download,
							// notification progress, and an optional (not forced) upgrade.
							UpdateConfiguration configuration = new UpdateConfiguration()
									// 输出错误日志
									.setEnableLog(true)
									// 下载完成自动跳动安装页面
									.setJumpInstallPage(true)
									// 是否断点下载
									.setBreakpointDownload(true)
									// 设置是否显示通知栏进度
									.setShowNotification(true)
									// 设置是否强制更新
									.setForcedUpgrade(false);
							DownloadManager manager = DownloadManager
									.getInstance(getActivity());
							// Saves the file as shise.apk under the ShiSe/apk folder on external
							// storage and passes the server's version name, the formatted size, a
							// fixed version code of 22 and the description before calling
							// download().
							manager.setApkName("shise.apk")
									.setApkUrl(vi.getPath())
									.setSmallIcon(R.drawable.icon)
									// 下载前，提示
									.setShowNewerToast(true)
									// 配置更多信息
									.setConfiguration(configuration)
									// 下载目录，默认为内置sdcard卡
									.setDownloadPath(
											Environment
													.getExternalStorageDirectory()
													+ "/ShiSe/apk")
									// 设置版本号
									.setApkVersionName(vi.getVersion())
									// 设置apk 大小（M）
									.setApkSize(text)
									// 设置最新的版本号，也就是服务器的版本号(必须)
									.setApkVersionCode(22)
									// 设置更新内容，【温馨提示:换行必须用\n】
									.setApkDescription(description).download();
						} else if (versionName.equals(newVersion)) {
							// Versions match, so nothing is downloaded and the user only sees a
							// toast.
							MyLog.i("H","ManuallyCheckVersion 您的已经是最新版本");
							Tools.ToastShow(getActivity(),Tools.getString(R.string.useractivity_is_lastest_version));
						}
						break;

					default:
						break;
					}
				}
			}
		};
		// The version checker runs on its own thread and reports back through the local handler
		// created above on the calling thread.
		VersionManagerUtilManually ver = VersionManagerUtilManually.getInstance(
				getActivity(), handler);
		
		new Thread(ver).start();
	}

	/** 接口逻辑处理 */
	private Handler handler = new Handler() {
		// Main-thread dispatcher for every background reply: what 0 means an empty reply, 1 is the
		// ad map, 2 the balance, 3 the coupon list, 4 the coupon-popup decision, and 5 the order
		// counts. Each payload is DES-decrypted before parsing, and any parse or decrypt error is
		// caught and printed, so a bad reply changes nothing.
		@Override
		public void handleMessage(Message msg) {
			// Closes the loading animation whenever one exists, on success and on failure alike.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			// Every thread posts code 0 for an empty reply, so several failed requests in one
			// onResume can show the same toast more than once.
			case 0:
				Tools.ToastShow(getActivity(),
						Tools.getString(R.string.allactivity_notdata));
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					String lastJson = DesUtil.decrypt( msg.obj.toString());
					JSONObject object = new JSONObject(lastJson);
					JSONObject advs = object.optJSONObject("advs");
					int flag = object.optInt("flag");
					// Only flag 1 applies the ad data; flags 2 and 3 show a failure toast, and any
					// other flag is ignored.
					switch (flag) {
					case 1:
						// 首页
						if (!StringUtil.isNull(advs.optString("777"))) {
							JSONArray advImgAppBeans = advs.optJSONObject("777").optJSONArray("advImgAppBeans");
							// commit() writes the banner picture and target synchronously, so the
							// preference read at the end of this case sees the new values.
							sp.edit().putString(Constants.MAIN_ACTIVITY_IMAGE, advImgAppBeans.optJSONObject(0).optString("pic")).
							          putString(Constants.MAIN_ACTIVITY_URL, advImgAppBeans.optJSONObject(0).optString("url")).commit();
						}else{
							// A missing banner slot clears both cached values, which hides the
							// banner below and leaves the click handler with an empty URL.
							sp.edit().remove(Constants.MAIN_ACTIVITY_IMAGE).remove(Constants.MAIN_ACTIVITY_URL).commit();
						}
						// 登录注册背景
						if (!StringUtil.isNull(advs.optString("778"))) {
							JSONArray advImgAppBeans = advs.optJSONObject("778").optJSONArray("advImgAppBeans");
							sp.edit().putString(Constants.MAIN_ACTIVITY_DLZCIMG, advImgAppBeans.optJSONObject(0).optString("pic")).
							          putString(Constants.MAIN_ACTIVITY_DLZCURL, advImgAppBeans.optJSONObject(0).optString("url")).commit();
						}else{
							sp.edit().remove(Constants.MAIN_ACTIVITY_DLZCIMG).remove(Constants.MAIN_ACTIVITY_DLZCURL).commit();
						}
						//个人中心背景
						 if (!StringUtil.isNull(advs.optString("772"))) {
							 JSONArray advImgAppBeans = advs.optJSONObject("772").optJSONArray("advImgAppBeans");
							 // The header background is loaded straight into the view and not
							 // cached, so it shows only after a successful reply.
							 ImageLoaderGlide.load(getActivity(), advImgAppBeans.optJSONObject(0).optString("pic"),mainImg);
						 }
						 //新注册送代金卷
						 if (!StringUtil.isNull(advs.optString("979"))) {
							    JSONArray advImgAppBeans = advs.optJSONObject("979").optJSONArray("advImgAppBeans");
							    // Both values are saved in fields before the claim thread and the
							    // popup need them below.
							    discounturl = advImgAppBeans.optJSONObject(0).optString("pic").toString();
							    discountId=advImgAppBeans.optJSONObject(0).optString("url").toString();
								 //已登录且尚未领取过时，领取一次代金卷
								  if( MyApplication.getInstance().getPersistentCookieStore().hasLogin()&&sp.getInt("discountatatus", 0)==0){
									  SharedPreferences.Editor editor = sp.edit();
									  editor.putInt("discountatatus", 1);
									  editor.apply();
									  //领代金卷
									  new Thread(new getCoupon_Thread()).start();
									  //弹出领代金卷对话框
									  showDiolog();
								  }
						}
						// Banner visibility follows the cached picture after the updates above;
						// the separator line is only ever made visible here, never hidden again.
						if (StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_IMAGE, ""))) {
							huodong_adv_image.setVisibility(View.GONE);
						}else {
							huodong_adv_image.setVisibility(View.VISIBLE);
							line_tv.setVisibility(View.VISIBLE);
							ImageLoaderGlide.load(getActivity(),sp.getString(Constants.MAIN_ACTIVITY_IMAGE, ""),huodong_adv_image);
						}
						break;
					case 2:
					// Flags 2 and 3 share the same failure toast.
					case 3:
						Tools.ToastShow(getActivity(), "获取数据失败！");
						break;

					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				//余额
				try {
					String lastJson = DesUtil.decrypt( msg.obj.toString());
					MyLog.i("TAG", "balance = "+lastJson);
					JSONObject object = new JSONObject(lastJson);
					int flag = object.optInt("flag");
					switch (flag) {
					// Only flag 5 carries a balance. It is cached as a float so onResume can show
					// it before the next reply, and it is formatted to two decimals for display.
					case 5:
						float f_balance =(float)object.optDouble("balance");
						sp.edit().putFloat("Balance", f_balance).commit();
						balancetv.setText(""+Tools.FormatPrice("0.00",f_balance));
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				//mydiscount
				try {
					String lastJson = DesUtil.decrypt( msg.obj.toString());
					JSONObject object = new JSONObject(lastJson);
					JSONArray mydiscounts = object.optJSONArray("coupons");
					//解析json
					Gson gson=new Gson();
			    	// The reply is parsed twice: as a JSONArray only to test that "coupons"
			    	// exists, and through Gson to count the entries. A missing array or an empty
			    	// list shows "0"; otherwise the list size is shown.
			    	MyDiscounts mydiscounts1=gson.fromJson(lastJson, MyDiscounts.class);
			    	List<?> coupons = mydiscounts1.getCoupons();
					if (mydiscounts==null) {
						discountstv.setText("0");
					}else {
						if (coupons.size()>0) {
							discountstv.setText(coupons.size()+"");
						}else {
							discountstv.setText("0");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				try {
					// 登录注册弹出代金券
					String lastJson = DesUtil.decrypt(msg.obj.toString());
					JSONObject json = new JSONObject(lastJson);
					// An empty status does nothing. The status "不弹窗" only sets the claimed flag.
					// Any other status claims the coupon and shows the popup, which relies on
					// discountId and discounturl already set by an ad reply.
					String string = json.optString("status");
					if (StringUtil.isNull(string)) {
						
					} else {
						if (string.equals("不弹窗")) {
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("discountatatus", 1);
							editor.apply();
						} else {
							//领代金卷
							  new Thread(new getCoupon_Thread()).start();
							//显示弹框
							 showDiolog();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				case 5:
					//订单数量汇总
					try {
					 	String lastJson = DesUtil.decrypt( msg.obj.toString());
					 	JSONObject json = new JSONObject(lastJson);
					 	// Counts apply only when flag is 2. The "all" total gets its text but
					 	// stays hidden, while each of the other four badges appears only when its
					 	// count is above zero.
					 	int flag = json.optInt("flag");
					 	if (flag==2) {
//					 		全部订单总数
							int all_orders_count=json.optInt("all");
//							等待付款总数
							int waitpay_finalcount=json.optInt("nopay");
//							等待发货
							int sendgoods_finalcount=json.optInt("waitSend");
//							等待收货
							int receivegood_finalcount=json.optInt("waitGet");
//							等待评论
							int comment_finalcount=json.optInt("praise");
							
							allorders_count.setText(String.valueOf(all_orders_count));
							waitpay_count.setText(String.valueOf(waitpay_finalcount));
							sendgoods_count.setText(String.valueOf(sendgoods_finalcount));
							receivegood_count.setText(String.valueOf(receivegood_finalcount));
							comment_count.setText(String.valueOf(comment_finalcount));

							// 如果订单数量不为 0，显示提醒小标
							waitpay_count.setVisibility(waitpay_finalcount>0?View.VISIBLE:View.GONE);
							sendgoods_count.setVisibility(sendgoods_finalcount>0?View.VISIBLE:View.GONE);
							receivegood_count.setVisibility(receivegood_finalcount>0?View.VISIBLE:View.GONE);
							comment_count.setVisibility(comment_finalcount>0?View.VISIBLE:View.GONE);
							
						}else {
							// Any other flag hides all five badges.
							allorders_count.setVisibility(View.GONE);
							waitpay_count.setVisibility(View.GONE);
							sendgoods_count.setVisibility(View.GONE);
							receivegood_count.setVisibility(View.GONE);
							comment_count.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			default:
				break;
			}
		}
	};

	/**
	 * 获取我的优惠券
	 */
	class mydiscounts_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// Fetches the signed-in user's coupon list, with the shared query string from
				// Tools.getPoststring appended to the URL.
				String mydiscounts=URLUtil.getInstance().UserServer(
						"https://www.shop.example/interface/getMyCouponList?" + Tools.getPoststring(getActivity()), 1, true);
				 // An empty reply is reported as code 0, the same failure code every thread uses;
				 // a non-empty one goes to case 3 unparsed.
				 if (StringUtil.isNull(mydiscounts)) {
						Message message = new Message();
						message.obj = "";
						message.what = 0;
						handler.sendMessage(message);
					} else {
						Message message = new Message();
						message.obj = mydiscounts;
						message.what = 3;
						handler.sendMessage(message);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/***
	 * 返回余额
	 * 
	 */
	class GetNowBalance_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// Builds {"data":{"aid":<login id>}} with the id cached in preferences (0 if
				// none), encrypts it with DesUtil, and sends it as the single "data" form field.
				String et_postString = Tools.getPoststring(getActivity());
				JSONObject data = new JSONObject();
				JSONObject nGetNowBalance = new JSONObject();
				nGetNowBalance.put("aid", sp.getInt(Constants.LoginId, 0));
				data.put("data", nGetNowBalance);
				List<BasicNameValuePair> et_params = new ArrayList<BasicNameValuePair>();
				String encode = DesUtil.encrypt(data.toString());
				// Re-decodes the ciphertext's default-charset bytes as ISO-8859-1; for an ASCII
				// result this leaves the string unchanged.
				et_params.add(new BasicNameValuePair("data", new String(encode.getBytes(),"iso-8859-1")));
				String getNowBalance= URLUtil.getInstance().UserServerWithList(
						"https://www.shop.example/interface/getNowBalance?"+ et_postString, 1,
						true, et_params);
				// Only non-empty replies reach case 2, and case 2 updates the balance only for
				// flag 5.
				if (StringUtil.isNull(getNowBalance)) {
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 2;
					message.obj = getNowBalance;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获取个人订单总汇
	 */
	class GetMyOrderSummary_Thread implements Runnable {
		@Override
		public void run() {
			try {
			// Plain request with no body; the reply goes to case 5 of the handler.
			String unString = "https://www.shop.example/interface/newMyOrderCount?" + Tools.getPoststring(getActivity());
			String  useCount = URLUtil.getInstance().UserServer(unString, 1, true);
			if (StringUtil.isNull(useCount)) {
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 5;
				message.obj = useCount;
				handler.sendMessage(message);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showDiolog() {
		// A new dialog is built on every call and replaces the previous one in the field, so the
		// click listeners below cancel the most recent dialog.
		dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
		inflate = LayoutInflater.from(getActivity()).inflate(R.layout.diolog_discount, null);
		ImageView d_tv = (ImageView) inflate.findViewById(R.id.disconunt_tv);
		ImageView close_iv = (ImageView) inflate.findViewById(R.id.close);
		// Shows the coupon picture from slot "979"; tapping it opens the coupon list and closes
		// the dialog, and the close icon only closes it.
		ImageLoaderGlide.load(getActivity(),discounturl, d_tv);
		d_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),MydiscountsActivity.class));
				dialog.cancel();
			}
		});
		close_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 将布局设置给Window
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		/*
		 * 将对话框的大小按屏幕大小的百分比设置
		 */
		lp.y = 0;// 垂直偏移
		// 将属性设置给窗体
		lp.width = (int) (ScreenUtil.getWith(getActivity()) * 0.7F); // 宽度占屏幕的
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		dialog.show();// 显示对话框

	}

	/**
	 * 首页广告信息获取
	 */
	class GetData_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject data = new JSONObject();
				JSONObject advsJson = new JSONObject();
				// Asks for the four ad slots handler case 1 reads; the id list inside the
				// parentheses must match the keys parsed there.
				advsJson.put("advsStr", "(777,778,772,979)");
				data.put("data", advsJson);
				String encode = DesUtil.encrypt(data.toString());
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				list.add(new BasicNameValuePair("data", new String(encode
						.getBytes(), "iso-8859-1")));
				// Same encrypted "data" field scheme as the balance request; a non-empty reply is
				// passed unparsed to case 1.
				String catIndex = URLUtil.getInstance().UserServerWithList(
						"https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(getActivity()), 1,
						false, list);
				if (StringUtil.isNull(catIndex)) {
					Message message = new Message();
					message.obj = "";
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.obj = catIndex;
					message.what = 1;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 领取优惠券
	 */
	class getCoupon_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject json = new JSONObject();
				// Sends the couponId taken from slot "979", so it runs only after an ad reply has
				// set discountId.
				json.put("couponId", discountId);
				JSONObject data = new JSONObject();
				data.put("data", json);
				String encode = DesUtil.encrypt(data.toString());
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				list.add(new BasicNameValuePair("data", new String(encode.getBytes(), "iso-8859-1")));
				// The claim reply is not read and no message is posted, so a failed claim goes
				// unnoticed here.
				URLUtil.getInstance().UserServerWithList(
						"https://www.shop.example/interface/getCoupon?" + Tools.getPoststring(getActivity()),
						1, true, list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 判断是否弹出代金券
	 */
	class showDiscounts implements Runnable {
		@Override
		public void run() {
			try {
				// Asks the server whether the new-user coupon popup should show; a non-empty reply
				// is handled as case 4, an empty one as code 0.
				String readSource1 = URLUtil.getInstance().UserServer(
						"https://www.shop.example/interface/ifShowRegisterCoupon?"
								+ Tools.getPoststring(getActivity()),
						1, true);
				if (StringUtil.isNull(readSource1)) {
					Message message = new Message();
					message.obj = "";
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.obj = readSource1;
					message.what = 4;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Kept as fields so the anonymous click listeners can build, show and dismiss these dialogs.
	 */
	private DialogCallUtil dialogCall;
	private DialogUtil dialogUtil;
}
