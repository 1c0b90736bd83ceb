package com.welraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择：每个大类一行标题，下面按每行 4 个排列可选的小类；点选后高亮，
 * 并通过 OnSelectedListener 回报（大类标题，小类名称）。每个大类默认选中第一个。
 */
public class ShoppingSelectView extends LinearLayout {
    private static final int PER_ROW = 4;
    private OnSelectedListener mListener;

    public ShoppingSelectView(Context context) {
        this(context, null);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setData(List<BigClassification> data) {
        int pad = getResources().getDimensionPixelSize(R.dimen.ui_padding);
        for (final BigClassification big : data) {
            TextView title = new TextView(getContext());
            title.setText(big.getTitle());
            title.setTextColor(getResources().getColor(R.color.ui_text_dark));
            title.setPadding(0, pad, 0, pad / 2);
            addView(title);
            final List<TextView> items = new ArrayList<TextView>();
            LinearLayout row = null;
            List<BigClassification.SmallClassification> smalls = big.getList();
            for (int i = 0; smalls != null && i < smalls.size(); i++) {
                if (i % PER_ROW == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(PER_ROW);
                    addView(row);
                }
                final TextView item = new TextView(getContext());
                item.setText(smalls.get(i).getName());
                item.setGravity(Gravity.CENTER);
                item.setSingleLine(true);
                item.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(items, item);
                        if (mListener != null) {
                            mListener.onSelected(big.getTitle(), item.getText().toString());
                        }
                    }
                });
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
                row.addView(item, lp);
                items.add(item);
            }
            if (!items.isEmpty()) {
                select(items, items.get(0));
            }
        }
    }

    private void select(List<TextView> items, TextView chosen) {
        for (TextView item : items) {
            boolean on = item == chosen;
            item.setSelected(on);
            item.setBackgroundColor(getResources().getColor(on ? R.color.ui_accent : R.color.ui_list_bg));
            item.setTextColor(getResources().getColor(on ? R.color.ui_white : R.color.ui_text_dark));
        }
    }
}
