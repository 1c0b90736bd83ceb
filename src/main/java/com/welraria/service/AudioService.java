/*
 * Plays one audio source at a time for clients that bind to the service. Each binding returns a
 * new AudioBinder, and all of them act on the service's one player, its isPrepared flag, its
 * current path and its looping flag. Preparation is asynchronous, so isPrepared turns true only in
 * the prepared callback. Until then, position, duration and seek calls return 0 or do nothing.
 * Finishing a track stops the service, unbinding stops playback, and destroying the service
 * releases the player.
 */
package com.welraria.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.welraria.util.StringUtil;

import java.io.IOException;

public class AudioService extends Service implements
		MediaPlayer.OnCompletionListener {
	Bundle bundle;

	MediaPlayer mediaPlayer;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mediaPlayer = newMediaPlayer();
	}
	
	/**
	 * Every player made here reports completion to this service, so the end of any track reaches
	 * onCompletion and stops the service.
	 */
	MediaPlayer newMediaPlayer(){
		MediaPlayer mMediaPlayer=new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(this);
		return mMediaPlayer;
	}
	
	public class AudioBinder extends Binder {
		AudioService getService(){
			return AudioService.this;
		}
		
		public boolean isPlaying(){
			// The isPrepared check comes first because a player is not ready between prepareAsync
			// and its prepared callback.
			return isPrepared && mediaPlayer.isPlaying();  
		}
		
		public void play(String audioPath){
			play(audioPath, false);
		}
		
		// A new path starts playback from scratch; the same path toggles pause/resume.
		public void play(String audioPath, boolean looping){
			// A null path is replaced by an empty string so that the equals comparison against the
			// current path below never receives null.
			if(StringUtil.isNull(audioPath)){
				audioPath="";
			}
			if(!StringUtil.isNull(audioPath)&&!AudioService.this.audioPath.equals(audioPath)){
				if(audioPath.length()>0){
					AudioService.this.audioPath = audioPath;
				}
				audioLooping = looping;
				try {
					stop();
					if(StringUtil.isNull(AudioService.this.audioPath)){
						return ;
					}
					if(mediaPlayer!=null){
						mediaPlayer.release();
					}
					// The flag is cleared before the new player is built so binder queries return
					// defaults while it prepares.
					isPrepared = false;
					mediaPlayer = newMediaPlayer();
					mediaPlayer.setDataSource(AudioService.this.audioPath);
					mediaPlayer.setLooping(looping);
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						
						@Override
						public void onPrepared(MediaPlayer mp) {
							// Playback begins here, after asynchronous preparation, not right
							// after prepareAsync returns.
							isPrepared = true;
							mediaPlayer.start();
						}
					});
					
					mediaPlayer.prepareAsync();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				if(mediaPlayer!=null && isPrepared){
					if(audioLooping!=looping){
						mediaPlayer.setLooping(looping);
					}
					if(isPlaying()){
						mediaPlayer.pause();
					}else{
						mediaPlayer.start();
					}
				}
			}
		}
		
		public void pause(){
			if(isPlaying()){
				mediaPlayer.pause();
			}
		}
		
		/**
		 * This resets only a player that is currently playing; a paused player keeps its instance,
		 * path and prepared state.
		 */
		public void stop(){
			try{
				if(isPlaying()){
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
					isPrepared = false;
					audioLooping = false;
					audioPath = "";
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		public int getDuration(){
			return isPrepared?mediaPlayer.getDuration():0; 
		}
		
		public int getCurrentPosition(){
			return isPrepared?mediaPlayer.getCurrentPosition():0;
		}
		
		public void seekTo(int msec){
			if(isPrepared){
				mediaPlayer.seekTo(msec);
			}
		}
	}
	
	/**
	 * These fields are read and written both by the binder's methods and by the service's
	 * lifecycle callbacks.
	 */
	boolean isPrepared = false;
	String audioPath = "";
	boolean audioLooping = false;

	@Override
	public IBinder onBind(Intent intent) {
		// The extras of the binding intent are kept in bundle.
		bundle = intent.getExtras();
		return new AudioBinder();
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		if(isPrepared){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
		}
		return super.onUnbind(intent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopSelf();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(isPrepared){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
		}
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}
	
}
