/*
 * Plays one video whose path comes from the launching Intent's WEB_VIEW_URL extra, and lists
 * related videos fetched from that same URL below the player. onCreate wires the VideoView
 * listeners. Once the video is prepared, the seek bar range and total time are set, playback
 * starts, and myHandler begins a self-repeating progress message that updates the seek bar and
 * current time until onDestroy removes it. GetTuiJianData_Thread posts to the URL off the UI
 * thread and hands the result to myHandler, which parses it into video_mData for ListAdapter.
 * Double tap toggles full screen through setVideoScale, and long press or the play button toggles
 * pause.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welraria.ui.VideoView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerActivity extends BaseActivity {
	private DialogUtil dialogUtil;
	private static final String TAG = "VideoPlayerActivity";
	/**
	 * Message code for the progress loop; it shares the value 0 with SCREEN_FULL, but the two are
	 * only compared in separate switches.
	 */
	private static final int PROGRESS_CHANGED = 0;
	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;
	/**
	 * Set to true right after a new path is given to the VideoView, so that the next onResume
	 * leaves starting playback to the prepared listener.
	 */
	private boolean isChangedVideo = false;
	private boolean isPaused = false;
	private boolean isFullScreen = false;
	private static int screenWidth;
	private static int screenHeight;
	private TextView loading_text;
	private ImageView player_bg;
	private TextView timecurrentTextView = null;
	private TextView timetotalTextView = null;
	/**
	 * Position in milliseconds saved by onPause and restored by onResume.
	 */
	private int playedTime;
	private String url = null;
	private static String menu_name;
	private TextView name;
	private boolean isclick = false;
	private boolean canplay = true;

	private VideoView vv = null;
	private SeekBar seekBar = null;
	private ImageButton playpauseImageButton = null;
	private ImageView fullscreenImageButton = null;

	private GestureDetector mGestureDetector = null;

	private LinearLayout layout_xiangguan;
	private ListView list;
	private ListAdapter adapter;
	/* 用来存放JSON标题数据 */
	ArrayList<Map<String, Object>> video_mData = new ArrayList<Map<String, Object>>();

	/**
	 * Created while the activity is constructed, so it handles messages on the main thread; the
	 * background fetch thread posts here to touch views.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				int current = vv.getCurrentPosition();
				seekBar.setProgress(current);

				int buffer = vv.getBufferPercentage();
				// The buffer percentage is scaled to the seek bar's millisecond range. For
				// example, 40 percent of a 200000 max gives a secondary progress of 80000.
				seekBar.setSecondaryProgress(buffer * seekBar.getMax()
						/ 100);

				// Splits milliseconds into h:m:s. For example, 3725000 ms gives 3725 s, 62 min and
				// 1 h, which the modulos reduce to "01:02:05".
				int second = current / 1000;
				int minute = second / 60;
				int hour = minute / 60;
				second %= 60;
				minute %= 60;
				timecurrentTextView.setText(String.format(
						"%02d:%02d:%02d", hour, minute, second));
				// Reposts itself every 100 ms, so the progress display keeps updating until the
				// message is removed in onDestroy.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			// Sent by the fetch thread when the response is empty, not "success", or has an empty
			// list; the related section is hidden.
			case 1:
				layout_xiangguan.setVisibility(View.GONE);
				MyLog.d("H", "获取数据失败 或者 没有数据");

				break;
			case 2:
				// Cleared first, so that a second delivery replaces the rows instead of appending
				// to them.
				video_mData.clear();
				layout_xiangguan.setVisibility(View.VISIBLE);
				if (msg.obj.toString().equals("[]")) {
					layout_xiangguan.setVisibility(View.GONE);
					MyLog.d("H", "获取数据失败 或者 没有数据");
				} else {
					try {
						JSONArray array = new JSONArray(msg.obj.toString());
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("name", json.get("name"));
							map.put("id", json.get("id"));
							map.put("image", json.get("image"));
							map.put("url", json.get("url"));
							map.put("clicks", json.get("clicks"));
							map.put("typeid", json.get("typeid"));
							video_mData.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Setting the adapter here, after the parse, makes the list read the freshly
				// filled video_mData.
				list.setAdapter(adapter);
				Tools.setListViewHeightBasedOnChildren(list);

				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		screenWidth = getScreenWidth(VideoPlayerActivity.this);
		screenHeight = getScreenHeight(VideoPlayerActivity.this);
		TextView title = (TextView) findViewById(R.id.item_title);
		title.setText(R.string.videoplayeractivity_video_channel);
		ImageView btn_back = (ImageView) findViewById(R.id.item_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		MyLog.d("OnCreate", getIntent().toString());
		loading_text = (TextView) findViewById(R.id.loading_text);
		loading_text.setVisibility(View.VISIBLE);
		player_bg = (ImageView) findViewById(R.id.player_bg);
		player_bg.setVisibility(View.VISIBLE);
		timecurrentTextView = (TextView) findViewById(R.id.mediacontroller_time_current);
		timetotalTextView = (TextView) findViewById(R.id.mediacontroller_time_total);
		ImageView download_bt = (ImageView) findViewById(R.id.download);
		ImageView share_bt = (ImageView) findViewById(R.id.share);
		download_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		share_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		playpauseImageButton = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
		fullscreenImageButton = (ImageView) findViewById(R.id.fullscreen);
		vv = (VideoView) findViewById(R.id.vv);
		// The video is stopped and a warning dialog shown. Returning false tells MediaPlayer the
		// error was not handled, so it also calls the completion listener, which rewinds the video
		// and shows the play icon.
		vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				vv.stopPlayback();
				dialogUtil = new DialogUtil.Builder(VideoPlayerActivity.this)
						.setTitleText(
								Tools.getString(R.string.gouwucheactivity_warn))
						.setText(
								Tools.getString(R.string.videoplayeractivity_video_lose))
						.setPositiveButton(
								Tools.getString(R.string.allactivity_make_sure_know),
								new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										vv.stopPlayback();
										if (isclick) {
											if (canplay) {
												vv.setVideoPath(url);
												
											}
											isclick = false;
										} else {
											canplay = false;
										}
										dialogUtil.dismiss();
									}
								}).create();
				dialogUtil.show();
				return false;
			}
		});

		// Whenever the VideoView reports a size change, it is rescaled to screen width.
		vv.setMySizeChangeLinstener(new VideoView.MySizeChangeLinstener() {
			@Override
			public void doMyThings() {
				setVideoScale(SCREEN_DEFAULT);
			}
		});

		// An alpha of 187 out of 255 leaves both buttons partly transparent over the video.
		playpauseImageButton.setAlpha(187);
		fullscreenImageButton.setAlpha(187);

		playpauseImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPaused) {
					vv.start();
					playpauseImageButton
							.setImageResource(R.drawable.mediacontroller_pause_button);
				} else {
					vv.pause();
					playpauseImageButton
							.setImageResource(R.drawable.mediacontroller_play_button);
				}
				// Toggled after acting, so isPaused always describes the state the button just
				// produced.
				isPaused = !isPaused;

			}
		});

		seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek. The handler's own setProgress calls arrive with fromUser
				// false, so they do not feed back into seekTo.
				if (fromUser)
					vv.seekTo(progress);
			}
		});

		// Receives events from onTouchEvent. A confirmed single tap is consumed and does nothing,
		// a double tap switches scale, and a long press toggles play and pause.
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (isFullScreen) {
							setVideoScale(SCREEN_DEFAULT);
						} else {
							setVideoScale(SCREEN_FULL);
						}
						isFullScreen = !isFullScreen;
						MyLog.d(TAG, "onDoubleTap");
						return true;
					}

					public void onLongPress(MotionEvent e) {

						if (isPaused) {
							vv.start();
							playpauseImageButton
									.setImageResource(R.drawable.mediacontroller_pause_button);
						} else {
							vv.pause();
							playpauseImageButton
									.setImageResource(R.drawable.mediacontroller_play_button);
						}
						isPaused = !isPaused;
					}
				});

		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				setVideoScale(SCREEN_DEFAULT);
				isFullScreen = false;
				int duration = vv.getDuration();
				MyLog.d("onCompletion", Integer.toString(duration));
				// The seek bar range is the duration in milliseconds, so progress values pass
				// straight to seekTo and match getCurrentPosition.
				seekBar.setMax(duration);
				int second = duration / 1000;
				int minute = second / 60;
				int hour = minute / 60;
				second %= 60;
				minute %= 60;
				timetotalTextView.setText(String.format("/%02d:%02d:%02d", hour,
						minute, second));
				vv.start();
				playpauseImageButton
						.setImageResource(R.drawable.mediacontroller_pause_button);

				// Starts the 100 ms progress loop, only after the duration is known.
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				loading_text.setVisibility(View.GONE);
				player_bg.setVisibility(View.GONE);

			}
		});

		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				vv.seekTo(0);
				playpauseImageButton
						.setImageResource(R.drawable.mediacontroller_play_button);

			}
		});
		Intent intent = getIntent();
		url = intent.getStringExtra("WEB_VIEW_URL");
		MyLog.i("DATA", " url=" + url);
		name = (TextView) findViewById(R.id.name);
		menu_name = intent.getStringExtra("MENU_NAME");
		if (!StringUtil.isNull(menu_name)) {
			name.setText(menu_name);
		}
		vv.setVideoPath(url);
		// Marks the path as new, so that the first onResume does not seek to playedTime, which is
		// still 0, and start before preparation.
		isChangedVideo = true;

		layout_xiangguan = (LinearLayout) findViewById(R.id.layout_xiangguan);
		adapter = new ListAdapter(VideoPlayerActivity.this);
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
		// The network request runs off the UI thread; results come back to myHandler as message 1
		// or 2.
		new Thread(new GetTuiJianData_Thread()).start();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to the gesture detector first; only events it does not consume reach the
		// default handling.
		boolean result = mGestureDetector.onTouchEvent(event);
		if (!result) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		// The position is saved before pausing, so onResume can seek back to it.
		playedTime = vv.getCurrentPosition();
		vv.pause();
		playpauseImageButton
				.setImageResource(R.drawable.mediacontroller_play_button);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// On a normal return, the saved position is restored and playback resumes. Right after a
		// new path is set, the flag is only cleared, because onPrepared starts playback itself.
		if (!isChangedVideo) {
			vv.seekTo(playedTime);
			vv.start();
		} else {
			isChangedVideo = false;
		}

		if (vv.isPlaying()) {
			playpauseImageButton
					.setImageResource(R.drawable.mediacontroller_pause_button);
		}
		MyLog.d("REQUEST", "NEW AD !");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removing the pending progress message ends the repeating loop, so it stops reading from
		// the VideoView after destruction.
		myHandler.removeMessages(PROGRESS_CHANGED);
		if (vv.isPlaying())
			vv.stopPlayback();
		super.onDestroy();
	}

	/**
	 * 设置播放比例
	 * 
	 * @param type
	 *            1 set scale 0 full screen
	 */
	private void setVideoScale(int type) {
		vv.getLayoutParams();
		switch (type) {
		case SCREEN_FULL:
			MyLog.d(TAG, "screenWidth: " + screenWidth + " screenHeight: "
					+ screenHeight);
			vv.setVideoScale(screenWidth, screenHeight);
			// 全屏
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCREEN_DEFAULT:
			// 取消全屏设置
			int videoWidth = vv.getVideoWidth();
			int videoHeight = vv.getVideoHeight();
			int mWidth = screenWidth;
			// Both video dimensions are needed to keep the aspect ratio. For example, 640x360 on a
			// 1080-pixel-wide screen becomes 1080 by 360*1080/640 = 607 after integer division. If
			// either dimension is 0, the values pass through unscaled, which avoids division by
			// zero.
			if (videoWidth > 0 && videoHeight > 0) {
				// 按屏幕宽度等比缩放
				videoHeight = videoHeight * mWidth / videoWidth;
				videoWidth = mWidth;
			}
			vv.setVideoScale(videoWidth, videoHeight);
			// Default scale also drops the window's full-screen flag that SCREEN_FULL added.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
	}

	/**
	 * * 获取屏幕宽度
	 * 
	 * @param context
	 * @return 宽度 *
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * * 获取屏幕高度
	 * 
	 * @param context
	 * @return 高度 *
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * Rows are read by position directly from video_mData. getItem and getItemId return fixed
	 * values, and the item click handler does not use them.
	 */
	public class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			return video_mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered, and caches its child views in
			// a ViewHolder tag, so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.home_page_video_list_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				holder.detail = (TextView) convertView
						.findViewById(R.id.detail);
				holder.mImageView = (ImageView) convertView
						.findViewById(R.id.mImageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// clicks is shown twice: as the count, and in the detail text followed by a localized
			// string.
			String clicks = video_mData.get(position).get("clicks").toString();
			holder.title.setText((String) video_mData.get(position).get("name"));
			holder.count.setText(clicks);
			holder.detail.setText(clicks
					+ Tools.getString(R.string.videoplayeractivity_feel_great));

			final String imgurl = video_mData.get(position).get("image")
					.toString();
			// Loads the image URL into the row; animateFirstListener fades it in the first time
			// that URL is shown.
			imageLoader.displayImage(imgurl, holder.mImageView, options,
					animateFirstListener);
			return convertView;
		}

		public class ViewHolder {
			public TextView title;
			public TextView count;
			public TextView detail;
			public ImageView mImageView;
		}

	}

	/**
	 * The static synchronized list of shown URIs is shared by every listener instance and is never
	 * cleared, so each image fades in only once while the process lives.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// 500 ms fade, applied only when a bitmap actually loaded.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * The request goes to the same url the video plays from, posted with Tools.getPoststring. The
	 * JSON field Status must equal "success", and ST carries the payload.
	 */
	class GetTuiJianData_Thread implements Runnable {
		@Override
		public void run() {
			String httpurl;
			httpurl = url;
			String data_url = URLUtil.getInstance().invokeURL(httpurl,
					Tools.getPoststring(VideoPlayerActivity.this));
			// An empty response is reported as failure, so the related section is hidden.
			if (StringUtil.isNull(data_url)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 1;
				myHandler.sendMessage(msg);
			} else {
				try {
					JSONObject obj = new JSONObject(data_url);
					String status = obj.getString("Status");
					String realdata = obj.getString("ST");
					// Failure and an empty ST list take the same path; the ST text is attached,
					// but message 1 ignores it.
					if (!"success".equals(status) || realdata.equals("[]")) {
						Message msg = new Message();
						msg.obj = realdata;
						msg.what = 1;
						myHandler.sendMessage(msg);
					} else {
						// ST is itself a JSON object encoded as a string. Its videoList string is
						// sent on and parsed as a JSONArray by message 2.
						data_url = new JSONObject(realdata)
								.getString("videoList");

						Message msg = new Message();
						msg.obj = data_url;
						msg.what = 2;
						myHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
