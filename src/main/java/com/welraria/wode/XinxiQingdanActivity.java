/*
 * Shows a list of the kinds of personal data the app holds, with each row opening the screen where
 * that data can be viewed. The rows for basic profile, addresses, browsing history and favourites
 * first ask MyApplication's persistent cookie store whether a login exists, and open
 * NewLoginActivity instead when it does not. The trade row opens the order list without that
 * check, and the device row hands a fixed deep-link string to Tools.Open2.
 */
package com.welraria.wode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.ShangpinDingdanActivity;
import com.welraria.activity.ShangpinShoucangActivity;
import com.welraria.activity.ShouhuodizhiActivity;
import com.welraria.util.Constants;
import com.welraria.util.Tools;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

/**
 * 
 * 个人信息收集清单
 *
 */
public class XinxiQingdanActivity extends BaseActivity
{
	private RelativeLayout llInfoBase,llInfoTrade,llInfoAddr,llInfoBrowse,llInfoCollect,llInfoDevice;
	private SharedPreferences sp;
	private ImageView item_back;
	private TextView item_right;
	private TextView item_title;
	private String phone;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xinxi_qingdan);
		// When Constants.PHONEVERSION is false, the layout's title bar is hidden.
		if(!Constants.PHONEVERSION)
		{
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initTools must run before initData, which reads from sp.
		initTools();
		initData();
		initViews();
	}
	
	/**
	 * 初始化工具
	 */
	private void initTools()
	{
		sp = getSharedPreferences("ShiSe",MODE_PRIVATE);
	}
	
	private void initData()
	{
		// Reads the stored phone from the "ShiSe" preferences, defaulting to an empty string.
		phone = sp.getString(Constants.phone, "");
	}
	
	private void initViews()
	{
		item_title = (TextView) findViewById(R.id.item_title);
		item_title.setText("个人信息收集清单");
		item_back = (ImageView) findViewById(R.id.item_back);
		item_back.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				XinxiQingdanActivity.this.finish();
			}
		});
		//个人基本资料
		llInfoBase = (RelativeLayout) findViewById(R.id.llInfoBase);
		llInfoBase.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The login check runs at click time, so a login made after this screen opened is
				// seen.
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin())
					startActivity(new Intent(XinxiQingdanActivity.this,PersonalCenterActivity.class));
				else
					startActivity(new Intent(XinxiQingdanActivity.this,NewLoginActivity.class));
			}
		});
		//交易信息
		llInfoTrade = (RelativeLayout) findViewById(R.id.llInfoTrade);
		llInfoTrade.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(XinxiQingdanActivity.this,ShangpinDingdanActivity.class);
				// state 0 is passed as the list selector to ShangpinDingdanActivity.
				intent.putExtra("state", 0);
				startActivity(intent);
			}
		});
		//收货地址信息
		llInfoAddr = (RelativeLayout) findViewById(R.id.llInfoAddr);
		llInfoAddr.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin())
					startActivity(new Intent(XinxiQingdanActivity.this,ShouhuodizhiActivity.class));
				else
					startActivity(new Intent(XinxiQingdanActivity.this,NewLoginActivity.class));
			}
		});
		//浏览信息
		llInfoBrowse = (RelativeLayout) findViewById(R.id.llInfoBrowse);
		llInfoBrowse.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin())
					startActivity(new Intent(XinxiQingdanActivity.this,FootprintActivity.class));
				else
					startActivity(new Intent(XinxiQingdanActivity.this,NewLoginActivity.class));
			}
		});
		//收藏信息
		llInfoCollect = (RelativeLayout) findViewById(R.id.llInfoCollect);
		llInfoCollect.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin())
					startActivity(new Intent(XinxiQingdanActivity.this,ShangpinShoucangActivity.class));
				else
					startActivity(new Intent(XinxiQingdanActivity.this,NewLoginActivity.class));
			}
		});
		//设备信息
		llInfoDevice = (RelativeLayout) findViewById(R.id.llInfoDevice);
		llInfoDevice.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				String url = "meiqu.meiqu://subject?subject=4274,4275&order=a,a&title=设备信息";
				// Tools.Open2 decides how this link string is opened; this screen stays open.
				Tools.Open2(url, XinxiQingdanActivity.this);
			}
		});
	}
}
