package com.welraria.ui;

import com.welraria.activity.ImageActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welraria.util.ImageLoaderGlide;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情轮播中的一张图片；点击后打开图片详情（ImageActivity），从当前这张开始浏览。
 */
public class ImageFragment extends Fragment {
    private static final String KEY_URL = "url";
    private static final String KEY_LIST = "list";
    private static final String KEY_POSITION = "imagenum";

    public static Fragment newInstance(String url, List<String> list, int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putStringArrayList(KEY_LIST, list == null ? new ArrayList<String>() : new ArrayList<String>(list));
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image_fragment_iv);
        final Bundle args = getArguments();
        ImageLoaderGlide.load2(getActivity(), args.getString(KEY_URL), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开图片详情页，它读取 "list" 和 "imagenum"
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                intent.putExtra(KEY_LIST, args.getStringArrayList(KEY_LIST));
                intent.putExtra(KEY_POSITION, args.getInt(KEY_POSITION));
                startActivity(intent);
            }
        });
        return view;
    }
}
