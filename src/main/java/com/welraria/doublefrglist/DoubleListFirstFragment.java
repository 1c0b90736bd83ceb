package com.welraria.doublefrglist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分类页左侧的一级分类列表：显示每项的 "name"，选中项高亮，点击后通知所在 Activity。
 */
public class DoubleListFirstFragment extends Fragment {
    private final ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    private int mSelected;
    private onFirstListItemSelectedListener mListener;
    private TitleAdapter mAdapter;

    public interface onFirstListItemSelectedListener {
        void onFirstListItemSelected(int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof onFirstListItemSelectedListener) {
            mListener = (onFirstListItemSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(getResources().getColor(R.color.ui_list_bg));
        list.setDivider(null);
        mAdapter = new TitleAdapter(inflater);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                mAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onFirstListItemSelected(position);
                }
            }
        });
        return list;
    }

    public void setListTitle(ArrayList<Map<String, Object>> data) {
        mData.clear();
        mData.addAll(data);
        mSelected = 0;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class TitleAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        TitleAdapter(LayoutInflater inflater) {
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
                convertView = mInflater.inflate(R.layout.double_list_first_item, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.double_list_first_name);
            name.setText(String.valueOf(mData.get(position).get("name")));
            boolean selected = position == mSelected;
            name.setTextColor(getResources().getColor(selected ? R.color.ui_accent : R.color.ui_text_dark));
            convertView.setBackgroundColor(getResources().getColor(selected ? R.color.ui_white : R.color.ui_list_bg));
            return convertView;
        }
    }
}
