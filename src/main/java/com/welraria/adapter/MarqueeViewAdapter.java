package com.welraria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;
import com.welraria.bean.TabHomeBean;
import com.welraria.util.Tools;
import com.seldetia.se.R;

import java.util.List;

/** 首页通知公告的滚动文字，点击打开公告链接 */
public class MarqueeViewAdapter extends XMarqueeViewAdapter<TabHomeBean.DataBean.ZonesBean.BlocksBean> {
    private Context mContext;

    public MarqueeViewAdapter(List<TabHomeBean.DataBean.ZonesBean.BlocksBean> datas, Context context) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_marquee, null);
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        final TabHomeBean.DataBean.ZonesBean.BlocksBean block = mDatas.get(position);
        ((TextView) view.findViewById(R.id.home_marquee_tv)).setText(block.getBlock_title());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Open2(block.getBlock_link(), mContext);
            }
        });
    }
}
