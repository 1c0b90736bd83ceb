package com.welraria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Tools;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.Map;

/** 首页秒杀横向列表：秒杀价、原价、图片（键 promo、price、imageUrl） */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Map<String, Object>> mDate;

    public HorizontalListViewAdapter(Context context, ArrayList<Map<String, Object>> list) {
        this.mContext = context;
        this.mDate = list;
    }

    @Override
    public int getCount() {
        return mDate.size();
    }

    @Override
    public Object getItem(int position) {
        return mDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_kill, parent, false);
        }
        Map<String, Object> item = mDate.get(position);
        ((TextView) convertView.findViewById(R.id.home_kill_price)).setText("¥" + Tools.FormatPrice("0.00", String.valueOf(item.get("promo"))));
        TextView market = (TextView) convertView.findViewById(R.id.home_kill_marketprice);
        market.setText("¥" + Tools.FormatPrice("0.00", String.valueOf(item.get("price"))));
        market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ImageLoaderGlide.load(mContext, String.valueOf(item.get("imageUrl")), (ImageView) convertView.findViewById(R.id.home_kill_iv));
        return convertView;
    }
}
