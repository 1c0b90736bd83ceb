/*
 * Shows a short text message in a centered, non-focusable Dialog and closes it about two seconds
 * later. The constructor creates one Dialog, and every toastShow call reuses it. Each toastShow
 * builds a fresh view tree, sets it as the dialog's content, shows the dialog and starts an
 * AlertThread. That thread sleeps 2000 ms and then sends an empty message to the instance handler,
 * whose handleMessage calls toastColse to dismiss. Each call starts its own thread, and whichever
 * message arrives first dismisses the shared dialog.
 */
package com.welraria.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.seldetia.se.R;

/**
 * Toast替代工具类 Toast--Dialog
 */
@SuppressLint("ShowToast")
public class ToastDialogUtil {

	/**
	 * The single dialog for this instance; a later toastShow swaps its content rather than opening
	 * a second window.
	 */
	private Dialog toastDialog = null;
	private Context mContext;
	/**
	 * Static, so it is shared by all instances; each AlertThread sets it to true just before
	 * testing it.
	 */
	private static boolean STATE_RUNNING = true; //是否正在显示

	
	  /**
	   * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	   * toastColse runs on that thread; build the object on a thread that has a Looper, normally
	   * the main one.
	   */
	  private Handler handler = new Handler() { 
		@Override
        public void handleMessage(Message msg) {
			// 发送完消息，延迟后即可关闭对话框TOAST  
        	toastColse();
        }
    };
  
    
    
	/**
	 * 
	 * @param	context
	 */
	public ToastDialogUtil(Context context) {
		mContext = context;
		// Apply the dialog style resource once here, since the constructor is the only place the
		// Dialog is created.
		toastDialog = new Dialog(context,R.style.toastdailog);
	}

	
	/**
	 * Reached from the handler after the delay, and can also be called directly to close early.
	 */
	public void toastColse(){
		if(toastDialog!=null)
		toastDialog.dismiss();
	}
	
	/**
	 * Reports false when there is no dialog rather than failing.
	 */
	public boolean isShowing(){
		return toastDialog!=null?toastDialog.isShowing():false; 
	}
	
	   
	
	/**
	 * 
	 * @param tip	提示字符
	 */
	public void toastShow(String tip){
		// Outer vertical box with a minimum size of 400x250 and a background, holding an inner
		// horizontal row that wraps the text.
		LinearLayout toastView = createToastViewV(mContext);
		LinearLayout ll = createLinearLayoutH(mContext);
		TextView tv = new TextView(mContext);
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)); 
		tv.setPadding(10, 5, 10, 5);
		// When StringUtil.isNull rejects the tip, the TextView stays blank, but the dialog is
		// still shown and closed after the delay.
		if(!StringUtil.isNull(tip)){
			tv.setText(tip);
		}
		tv.setTextColor(mContext.getResources().getColor(R.color.textview));
		ll.addView(tv);
		toastView.addView(ll);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		toastDialog.setContentView(toastView, params);
		toastDialog.getWindow().setGravity(Gravity.CENTER);
		// Not focusable, so the window under it keeps key input, as with a real toast.
		toastDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// A touch outside closes it before the timer does; the later message then dismisses a
		// dialog that is already closed.
		toastDialog.setCanceledOnTouchOutside(true);
		toastDialog.show();
		 //启动新线程，延迟后关闭对话框
        new AlertThread(handler).start(); 
	}

	
	
	
	
	
	
	
    /**
     * Builds the outer vertical container that toastShow uses as the dialog content.
     */
    private LinearLayout createToastViewV(Context context) {
        LinearLayout toastView = new LinearLayout(context);
        toastView.setOrientation(LinearLayout.VERTICAL);
        toastView.setGravity(Gravity.CENTER);
        toastView.setMinimumWidth(400);
        toastView.setMinimumHeight(250);
        toastView.setPadding(10, 10, 10, 10);
        toastView.setBackgroundResource(R.drawable.jiong_list_btn_press);
        return toastView;
    }
    
    /**
     * Same as createToastViewV but lays its children out in a row.
     */
    private LinearLayout createToastViewH(Context context) {
        LinearLayout toastView = new LinearLayout(context);
        toastView.setOrientation(LinearLayout.HORIZONTAL);
        toastView.setGravity(Gravity.CENTER);
        toastView.setMinimumWidth(400);
        toastView.setMinimumHeight(250);
        toastView.setPadding(10, 10, 10, 10);
        toastView.setBackgroundResource(R.drawable.jiong_list_btn_press);
        return toastView;
    }
    
    /**
     * Wrap-content vertical group with centered children.
     */
    private LinearLayout createLinearLayoutV(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER); 
        return ll;
    }

   
    /**
     * Wrap-content horizontal group with centered children; toastShow puts the TextView in one of
     * these.
     */
    private LinearLayout createLinearLayoutH(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)); 
        ll.setGravity(Gravity.CENTER); 
        return ll;
    }
    
    
/* 线程中执行提示对话框消失   */

private class AlertThread extends Thread {
	/**
	 * The handler that receives the close message; it is passed in so the message reaches the
	 * thread that owns the dialog.
	 */
	Handler mHandler ;
	AlertThread(Handler h){
		mHandler  = h;
	}
    /**
     * Runs on a background thread, so it only sleeps and posts; the dismiss itself happens in the
     * handler.
     */
    public void run(){
         MyLog.v("L", "run()   ");        
         STATE_RUNNING = true;
        
         if ( STATE_RUNNING ){
          try {
              // An interrupt cuts the wait short and is swallowed, so the close message is still
              // sent, just sooner.
              Thread.sleep(2000);//等待2s关闭对话框TOAST
         } catch (InterruptedException e) {           
         }
         // The message code is ignored, because handleMessage closes the dialog for any message.
         mHandler.sendEmptyMessage(0);
        }
        
    }
}
}
