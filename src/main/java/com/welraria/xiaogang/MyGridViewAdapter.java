package com.welraria.xiaogang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Tools;
import com.seldetia.se.R;

import java.util.List;

/** ViewPager 中一页的 GridView 适配器：显示第 curIndex 页的 pageSize 个商品 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProductBean> listData;
    private int curIndex;
    private int pageSize;

    public MyGridViewAdapter(Context context, List<ProductBean> listData, int curIndex, int pageSize) {
        this.mContext = context;
        this.listData = listData;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        return Math.max(0, Math.min(pageSize, listData.size() - curIndex * pageSize));
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xiaogang_product, parent, false);
        }
        ProductBean bean = (ProductBean) getItem(position);
        ImageLoaderGlide.load(mContext, bean.getImageUrl(), (ImageView) convertView.findViewById(R.id.xiaogang_product_iv));
        ((TextView) convertView.findViewById(R.id.xiaogang_product_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.xiaogang_product_price)).setText("¥" + Tools.FormatPrice("0.00", bean.getPrice()));
        return convertView;
    }
}
