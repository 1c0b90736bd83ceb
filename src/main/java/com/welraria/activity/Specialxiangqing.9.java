package com.welraria.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ViewFlipper;
import com.welraria.ui.ImageFragment;
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import java.util.List;

import org.apache.http.NameValuePair;

public class Specialxiangqing extends BaseActivity
  implements OnSelectedListener
{

 
  private ViewFlipper viewFlipper;
  private Animation leftInAnimation;
  private Animation leftOutAnimation;
  private Animation rightInAnimation;
  private Animation rightOutAnimation;
  private String goodsID;
 

  class GetData_Thread implements Runnable
  {
    public void run()
    {
      String str = URLUtil.getInstance().UserServer("http://shop.example/appshop/goodsDetail?id=" + Specialxiangqing.this.goodsID + Tools.getPoststring(Specialxiangqing.this), 1, true);

      if (StringUtil.isNull(str))
      {
        Message msg = new Message();
        msg.obj = "";
        // what 0 is shared by every request in this class, so the handler cannot tell which call
        // came back empty.
        msg.what = 0;
        Specialxiangqing.this.handler.sendMessage(msg);
      }
      else
      {
        Message msg = new Message();
        msg.obj = str;
        msg.what = 1;
        // what 1 carries the raw goods detail reply; an empty or null reply is sent as what 0 with
        // an empty string instead.
        Specialxiangqing.this.handler.sendMessage(msg);
      }
    }
  }

  /** 收藏 */
  class GetShoucang_Thread  implements Runnable{

		public void run() {
			String str ="http://shop.example/appshop/addCollect?goodsInfoId="+ goodsID +Tools.getPoststring(Specialxiangqing.this);
			String string =URLUtil.getInstance().UserServer(str, 1, true);
			if(StringUtil.isNull(string)){
				Message msg =new Message();
				msg.obj="";
				msg.what =0;
				handler.sendMessage(msg);
			}else{
				Message msg =new Message();
				msg.obj=string;
				// what 3 marks a collect reply, distinct from detail (1), add to cart (2) and
				// comments (4).
				msg.what =3;
				handler.sendMessage(msg);
			}
			
		}
		
	}
  
  
  /** 获取评论 */
  class GetCOMMENBYUPTOPData_Thread implements Runnable
  {
    public void run()
    {
      String str = URLUtil.getInstance().UserServer("http://shop.example/interface/getALLCommentByUptop?gid=" + Specialxiangqing.this.goodsID + Tools.getPoststring(Specialxiangqing.this), 1, true);

      if (StringUtil.isNull(str))
      {
        Message msg = new Message();
        msg.obj = "";
        msg.what = 0;
        Specialxiangqing.this.handler.sendMessage(msg);
      }
      else
      {
        Message msg = new Message();
        msg.obj = str;
        msg.what = 4;
        Specialxiangqing.this.handler.sendMessage(msg);
      }
    }
  }

  /** 添加到购物车 */
  class GetAddShopCar_Thread
    implements Runnable
  {
    public List<NameValuePair> params;
    public String url;

    public GetAddShopCar_Thread(String url, List<NameValuePair> params)
    {
      this.url = url;
      this.params = params;
    }

    public void run()
    {
      // The post string is appended to the given url, while params travel as a separate list.
      String str = URLUtil.getInstance().UserServerWithList(this.url + Tools.getPoststring(Specialxiangqing.this), 1, true, this.params);

      if (StringUtil.isNull(str))
      {
        Message msg = new Message();
        msg.obj = "";
        msg.what = 0;
        Specialxiangqing.this.handler.sendMessage(msg);
      }
      else
      {
        Message msg = new Message();
        msg.obj = str;
        msg.what = 2;
        Specialxiangqing.this.handler.sendMessage(msg);
      }
    }
  }

  public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener
  {
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
      MyLog.d("H", "GestureListener onFling");
      // A horizontal drag of more than 250 pixels toward the left shows the next view; speed and
      // vertical movement are ignored.
      if (e1.getX() - e2.getX() > 250.0F)
      {
        Specialxiangqing.this.viewFlipper.setInAnimation(Specialxiangqing.this.leftInAnimation);
        Specialxiangqing.this.viewFlipper.setOutAnimation(Specialxiangqing.this.leftOutAnimation);
        Specialxiangqing.this.viewFlipper.showNext();
        return true;
      }if (e1.getX() - e2.getX() < -250.0F)
      {
        Specialxiangqing.this.viewFlipper.setInAnimation(Specialxiangqing.this.rightInAnimation);
        Specialxiangqing.this.viewFlipper.setOutAnimation(Specialxiangqing.this.rightOutAnimation);
        Specialxiangqing.this.viewFlipper.showPrevious();
        return true;
      }
      return false;
    }

    public boolean onDown(MotionEvent e)
    {
      return false;
    }

    public void onLongPress(MotionEvent e)
    {
      MyLog.d("H", "GestureListener onLongPress");
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      return false;
    }

    public void onShowPress(MotionEvent e)
    {
    }

    public boolean onSingleTapUp(MotionEvent e)
    {
      return false;
    }
  }

  class ImageViewPagerAdapter extends FragmentPagerAdapter
  {
    List<String> mDatas;

    public ImageViewPagerAdapter(FragmentManager manager, List datas)
    {
      super(manager);
      // The raw list is kept as given, so later changes to it show in getCount.
      this.mDatas = datas;
    }

    public int getCount()
    {
      return mDatas.size();
    }

    public Fragment getItem(int position)
    {
      // Each page gets the full list and its own position, not just its own entry.
      return ImageFragment.newInstance(this.mDatas.get(position), this.mDatas, position);
    }
  }
}
