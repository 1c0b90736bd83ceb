package com.welraria.doublefrglist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.util.ImageLoaderGlide;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分类页右侧的二级分类：每项显示 "imageUrl" 图片和 "name"，三列排列；点击后把位置和 "id" 通知所在 Activity。
 */
public class DoubleListSecondFragment extends Fragment {
    private final ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    private onSecondListItemSelectedListener mListener;
    private ContentAdapter mAdapter;

    public interface onSecondListItemSelectedListener {
        void onSecondListItemSelected(int position, String id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof onSecondListItemSelectedListener) {
            mListener = (onSecondListItemSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        int pad = getResources().getDimensionPixelSize(R.dimen.ui_padding);
        grid.setPadding(pad, pad, pad, pad);
        grid.setVerticalSpacing(pad);
        grid.setBackgroundColor(getResources().getColor(R.color.ui_white));
        mAdapter = new ContentAdapter(inflater);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onSecondListItemSelected(position, String.valueOf(mData.get(position).get("id")));
                }
            }
        });
        return grid;
    }

    public void setListContent(ArrayList<Map<String, Object>> data) {
        mData.clear();
        mData.addAll(data);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ContentAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        ContentAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.double_list_second_item, parent, false);
            }
            Map<String, Object> item = mData.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.double_list_second_name);
            ImageView icon = (ImageView) convertView.findViewById(R.id.double_list_second_icon);
            name.setText(String.valueOf(item.get("name")));
            Object url = item.get("imageUrl");
            if (url != null && !TextUtils.isEmpty(url.toString())) {
                ImageLoaderGlide.load(getActivity(), url.toString(), icon);
            } else {
                icon.setImageDrawable(null);
            }
            return convertView;
        }
    }
}
