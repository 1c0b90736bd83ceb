/*
 * Drives a collapsible audio bar inside TabPageActivity by starting and binding AudioService and
 * forwarding play, stop and seek actions to its binder. Play requests come from the play button or
 * from a local "AudioPlaying" broadcast, whose payload is read as JSON from the shared preference
 * key "AudioPlayingData" rather than from the intent. While the bar is visible, a Handler re-posts
 * UPDATE_PROGRESS every 500 ms to refresh the seek bar, the time text and the play icon. The host
 * activity must call activity_Resume, activity_Stop and activity_Destroy to restart polling, halt
 * it, and release the binding and receiver.
 */
package com.welraria.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welraria.service.AudioService;
import com.welraria.util.StringUtil;
import com.seldetia.se.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录播音控制
 *
 */
public class TabPageActivityExtendsAudioPlayer {

	TabPageActivity ctx;
	private AudioService.AudioBinder audioControl;
	private LinearLayout audioPlayer;
	private ImageView playBtn;
	private ImageView stopBtn;
	private SeekBar seekBar;
	private TextView infoTextView;
	/**
	 * Last play state shown on playBtn; updatePlayText changes the icon only when the service's
	 * state differs from this value.
	 */
	private boolean isPlaying = false;
	private static final int UPDATE_PROGRESS = 0x00;

	private SharedPreferences sp;
	private LocalBroadcastManager broadcastManager;

	public TabPageActivityExtendsAudioPlayer(TabPageActivity ctx) {
		this.ctx = ctx;
		sp = this.ctx.getSharedPreferences("ShiSe",
				Context.MODE_PRIVATE);
		broadcastManager = LocalBroadcastManager.getInstance(this.ctx);
		IntentFilter itFilter = new IntentFilter();
		itFilter.addAction("AudioPlaying");
		broadcastManager.registerReceiver(mAudioPlayerReceiver, itFilter);

		audioPlayer = (LinearLayout) this.ctx.findViewById(R.id.audioPlayer);
		// The bar starts hidden. play shows it and stop hides it again, and progress polling only
		// continues while it is visible.
		audioPlayer.setVisibility(View.GONE);
		playBtn = (ImageView) this.ctx.findViewById(R.id.audioPlayer_Play);
		stopBtn = (ImageView) this.ctx.findViewById(R.id.audioPlayer_Close);
		seekBar = (SeekBar) this.ctx.findViewById(R.id.audioPlayer_SeekBar);
		infoTextView = (TextView) this.ctx.findViewById(R.id.audioPlayer_Info);
		Intent intent = new Intent(this.ctx, AudioService.class);
		conn = new AudioConnection();
		// The service is started before it is bound, so unbinding in activity_Destroy does not by
		// itself end it.
		this.ctx.startService(intent);
		this.ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		playBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(null);
			}
		});
		stopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stop();
			}
		});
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
				// Only user drags seek. The setProgress calls in updateProgress also fire this
				// listener with fromUser false, and they must not seek back.
				if (fromUser == true) {
					audioControl.seekTo(progress);
				}
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_PROGRESS)
				updateProgress();
		}
	};

	BroadcastReceiver mAudioPlayerReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent carries no data. The path and looping flag come from the JSON stored
			// under AudioPlayingData, and an empty value means stop.
			String audioPlayingData = sp.getString(
					"AudioPlayingData", "");
			if (StringUtil.isNull(audioPlayingData)) {
				stop();
			} else {
				try {
					JSONObject jo = new JSONObject(audioPlayingData);
					String audioPath = jo.optString("audioPath", "");
					boolean looping = jo.optBoolean("looping", false);
					play(audioPath, looping);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public void activity_Resume() {
		// Polling restarts only once the binder exists; before that, onServiceConnected starts it.
		if (audioControl != null)
			handler.sendEmptyMessage(UPDATE_PROGRESS);
	}

	public void activity_Destroy() {
		ctx.unbindService(conn); // 关闭窗口即是解除绑定服务
		broadcastManager.unregisterReceiver(mAudioPlayerReceiver);
	}
	
	public void activity_Stop(){
		// Dropping pending UPDATE_PROGRESS messages stops polling while the activity is not
		// visible.
		handler.removeCallbacksAndMessages(null);
	}

	private AudioConnection conn;
	private class AudioConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			audioControl = (AudioService.AudioBinder) service;
			// The bar is reset to zero until the first update reads the real duration.
			seekBar.setMax(0);
			seekBar.setProgress(0);
			handler.sendEmptyMessage(UPDATE_PROGRESS);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	private void updateProgress() {
		int position = audioControl.getCurrentPosition();
		int duration = audioControl.getDuration();
		// When the bar is hidden, no message is re-posted, so the loop ends after stop. play
		// restarts it by calling updateProgress directly.
		if(audioPlayer.getVisibility() == View.VISIBLE){
			if (seekBar.getMax() != duration) {
				seekBar.setMax(duration);
			}
			seekBar.setProgress(position);
			String info = "";
			// A position of 0 is shown as still loading instead of a time.
			if (position > 0) {
				// Milliseconds are split into hours, minutes and seconds. For example, 3725000 ms
				// gives hour 1 with 125000 left, then minute 2 with 5000 left, then second 5,
				// shown as 01:02:05.
				int hour = duration / 1000 / 60 / 60;
				int mse = duration - (hour * 60 * 60 * 1000);
				int minute = mse / 1000 / 60;
				mse = mse - (minute * 60 * 1000);
				int second = mse / 1000;
				
				int positionHour = position / 1000 / 60 / 60;
				int positionMse = position - (positionHour * 60 * 60 * 1000);
				int positionMinute = positionMse / 1000 / 60;
				positionMse = positionMse - (positionMinute * 60 * 1000);
				int positionSecond = positionMse / 1000;
				info = String.format(" %02d:%02d:%02d / %02d:%02d:%02d",
						positionHour, positionMinute, positionSecond, hour, minute, second);
			} else {
				info = " 奋力加载中...";
			}
			infoTextView.setText(info);
			handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
		}
		// This runs even when the bar is hidden, so the play icon still follows the service state.
		updatePlayText();
	}

	public void updatePlayText(){
		boolean audioPlaying = audioControl.isPlaying();
		if(isPlaying != audioPlaying){
			isPlaying = audioPlaying;
			if(isPlaying){
				playBtn.setImageResource(android.R.drawable.ic_media_pause);
			}else{
				playBtn.setImageResource(android.R.drawable.ic_media_play);
			}
		}
	}

	public void play(String audioPath){
		play(audioPath, false);
	}
	
	public void play(String audioPath, boolean looping) {
		audioPlayer.setVisibility(View.VISIBLE);
		audioControl.play(audioPath, looping);
		updateProgress();
	}

	public void pause() {
		audioControl.pause();
	}

	public void stop() {
		audioControl.stop();
		// Hiding the bar also ends the polling loop at its next tick in updateProgress.
		audioPlayer.setVisibility(View.GONE);
	}
}
