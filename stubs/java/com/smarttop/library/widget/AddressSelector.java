// Stand-in for smarttop address-selector's AddressSelector: pick province, city, county and street level by level from a small built-in table of region codes.
package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector extends LinearLayout {
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    // code name; a province is XX0000, a city XXYY00, a county XXYYZZ, a street the county code plus three digits.
    private static final String[] AREAS = ("110000 北京市,110100 北京市,110101 东城区,110101001 东华门街道,110101002 景山街道,"
            + "110101003 交道口街道,110102 西城区,110105 朝阳区,110106 丰台区,110108 海淀区,310000 上海市,310100 上海市,"
            + "310101 黄浦区,310104 徐汇区,310105 长宁区,310115 浦东新区,320000 江苏省,320100 南京市,320102 玄武区,"
            + "320104 秦淮区,320106 鼓楼区,320500 苏州市,320505 虎丘区,320506 吴中区,320508 姑苏区,330000 浙江省,"
            + "330100 杭州市,330102 上城区,330105 拱墅区,330106 西湖区,330200 宁波市,330203 海曙区,440000 广东省,"
            + "440100 广州市,440103 荔湾区,440104 越秀区,440105 海珠区,440106 天河区,440300 深圳市,440303 罗湖区,"
            + "440304 福田区,440305 南山区").split(",");
    private final TextView[] tabs = new TextView[4];
    private final String[][] chosen = new String[4][];
    private final List<String[]> items = new ArrayList<String[]>();
    private final ArrayAdapter<String> adapter;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;
    private int level;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 4; i++) {
            final int l = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(pad, pad, pad, pad);
            tabs[i].setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    show(l);
                }
            });
            bar.addView(tabs[i]);
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (closeListener != null) closeListener.dialogclose();
            }
        });
        bar.addView(close, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        close.setGravity(Gravity.END);
        addView(bar);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen[level] = items.get(position);
                for (int i = level + 1; i < 4; i++) chosen[i] = null;
                if (level < 3 && !children(chosen[level][0], level + 1).isEmpty()) show(level + 1);
                else if (listener != null) listener.onAddressSelected(
                        bean(new Province(), 0), bean(new City(), 1), bean(new County(), 2), bean(new Street(), 3));
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        show(0);
    }

    private List<String[]> children(String parent, int level) {
        List<String[]> out = new ArrayList<String[]>();
        for (String a : AREAS) {
            String[] e = a.split(" ");
            String c = e[0];
            boolean match = level == 0 ? c.endsWith("0000")
                    : level == 1 ? c.length() == 6 && c.startsWith(parent.substring(0, 2)) && c.endsWith("00") && !c.endsWith("0000")
                    : level == 2 ? c.length() == 6 && c.startsWith(parent.substring(0, 4)) && !c.endsWith("00")
                    : c.length() == 9 && c.startsWith(parent);
            if (match) out.add(e);
        }
        return out;
    }

    private void show(int l) {
        if (l > 0 && chosen[l - 1] == null) return;
        level = l;
        items.clear();
        items.addAll(children(l == 0 ? "" : chosen[l - 1][0], l));
        adapter.clear();
        for (String[] e : items) adapter.add(e[1]);
        for (int i = 0; i < 4; i++) {
            tabs[i].setVisibility(i <= l ? VISIBLE : GONE);
            tabs[i].setText(i < l || (i == l && chosen[i] != null) ? chosen[i][1] : "请选择");
            tabs[i].setTextColor(i == l ? 0xFFFF5000 : 0xFF333333);
        }
    }

    private <T> T bean(T bean, int l) {
        if (chosen[l] == null) return null;
        try {
            bean.getClass().getField("code").set(bean, chosen[l][0]);
            bean.getClass().getField("name").set(bean, chosen[l][1]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return bean;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        closeListener = listener;
    }
}
