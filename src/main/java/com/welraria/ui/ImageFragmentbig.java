package com.welraria.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.util.ImageLoaderGlide;
import com.seldetia.se.R;

/**
 * 图片详情页中的一张大图，下方显示页码（如 “1 / 3”）；点击图片关闭详情页。
 */
public class ImageFragmentbig extends Fragment {
    private static final String KEY_URL = "url";
    private static final String KEY_NUM = "num";

    public static Fragment newInstance(String url, String num) {
        ImageFragmentbig fragment = new ImageFragmentbig();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_NUM, num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_big, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image_fragment_big_iv);
        TextView num = (TextView) view.findViewById(R.id.image_fragment_big_num);
        num.setText(getArguments().getString(KEY_NUM));
        ImageLoaderGlide.load2(getActivity(), getArguments().getString(KEY_URL), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
