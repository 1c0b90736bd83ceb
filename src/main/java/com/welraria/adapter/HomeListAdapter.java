package com.welraria.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Tools;
import com.seldetia.se.R;

/** 首页底部的商品网格 */
public class HomeListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public HomeListAdapter() {
        super(R.layout.item_home_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.home_goods_name, item.getName());
        helper.setText(R.id.home_goods_price, "¥" + Tools.FormatPrice("0.00", item.getPrice()));
        ImageView iv = (ImageView) helper.getView(R.id.home_goods_iv);
        ImageLoaderGlide.load(iv.getContext(), item.getPicurl(), iv);
    }
}
