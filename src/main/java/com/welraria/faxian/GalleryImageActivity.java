/*
 * Shows a swipeable gallery of advertising images whose URLs come from the launching intent's url
 * array, starting at its position extra. One indicator dot is added per URL. A separate cursor dot
 * slides along that row whenever the gallery selection changes, moving one measured dot width per
 * index. The adapter makes a new ImageView for each position and hands its URL to imageLoader.
 */
package com.welraria.faxian;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welraria.activity.BaseActivity;
import com.seldetia.se.R;

/**
 * 顶部广告图片 通过Gallery 控件
 */
public class GalleryImageActivity extends BaseActivity {

	private Gallery gallery = null;
	private int position = 0;
	private String[] advertisingInfoList;
	private FrameLayout advertisingLayout = null;
	// 底部动画
	private ImageView curDot;
	/**
	 * Horizontal step per index in pixels, taken from the cursor dot's width; stays 0 until the
	 * dot is first measured and drawn.
	 */
	private int offset; // 动画图片偏移量
	/**
	 * Index the cursor dot currently rests at, used as the start point of the next slide.
	 */
	private int curPos = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_image);
		position = getIntent().getIntExtra("position",0);
		advertisingInfoList = getIntent().getStringArrayExtra("url");
		gallery = (Gallery) findViewById(R.id.ad_iv);
		this.advertisingLayout = (FrameLayout) this.findViewById(R.id.advertisingLayout);
		advertisingLayout.setVisibility(View.VISIBLE);
		LinearLayout adyuandianLayout = (LinearLayout) this.findViewById(R.id.adyuandian);
		adyuandianLayout.removeAllViews();
		// 动态更新广告点数量
		for (int i = 0; i < advertisingInfoList.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.mian_dot1_w);
			adyuandianLayout.addView(imageView);
		}

		gallery.setAdapter(new ImageAdapter(GalleryImageActivity.this));

		// 底部动画
		curDot = (ImageView) this.findViewById(R.id.cur_dot);
		curDot.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// Re-measured before every draw; returning true lets the draw proceed.
						offset = curDot.getWidth();
						return true;
					}
				});
		// 顶部广告事件
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int i,
					long l) {
				// Animate before curPos is overwritten, since curPos supplies the start of the
				// slide.
				moveCursorTo(i);
				curPos = i;
			}

			public void onNothingSelected(AdapterView<?> adapterview) {
			}
		});
		gallery.setSelection(position);
	}


	// 滑动底部动画
	private void moveCursorTo(int index) {
		// Slides along x from curPos*offset to index*offset; with offset 20, moving from 1 to 3
		// animates 20 to 60 px. Fill-after keeps the dot at the end, because the animation does
		// not move the view itself.
		TranslateAnimation translateAnimation = new TranslateAnimation(curPos
				* offset, index * offset, 0, 0);
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		curDot.startAnimation(translateAnimation);
	}

	public class ImageAdapter extends BaseAdapter {
		private Context _context;

		public ImageAdapter(Context context) {
			this._context = context;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public int getCount() {
			// One item per URL, so the url extra must be present.
			return advertisingInfoList.length;
		}

		public View getView(int position, View convertView, ViewGroup parents) {
			// convertView is ignored, so every call builds and loads a new ImageView.
			ImageView imageview = new ImageView(this._context);
			imageview.setAdjustViewBounds(true);//使宽度和高度自由展现
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setLayoutParams(new Gallery.LayoutParams(
				 Gallery.LayoutParams.WRAP_CONTENT,Gallery.LayoutParams.WRAP_CONTENT));
			imageLoader.displayImage(advertisingInfoList[position], imageview, options);
			return imageview;
		}
	}

}
