/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent and opens at
 * a chosen page. onCreate reads the extras and fills a HackyViewPager through
 * ImageViewPagerAdapter. The adapter makes one ImageFragmentbig per URL with a "n / total"
 * caption.
 */
package com.welraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welraria.ui.HackyViewPager;
import com.welraria.ui.ImageFragmentbig;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品对应的图片详情
 */

public class ImageActivity extends FragmentActivity {
    private HackyViewPager vp;
    private List<String> datas = new ArrayList<>();
    private ImageViewPagerAdapter adapter;
    private int imagenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Intent intent = getIntent();
        // "list" carries the image URLs. "imagenum" is the page to open first and defaults to 0.
        datas = (List<String>) intent.getSerializableExtra("list");
        imagenum = intent.getIntExtra("imagenum", 0);
        vp = (HackyViewPager) findViewById(R.id.vP_image);
        // Keeps up to six pages on each side of the current one alive, so nearby images are not
        // rebuilt while swiping.
        vp.setOffscreenPageLimit(6);
        adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), datas);
        vp.setAdapter(adapter);
        vp.setCurrentItem(imagenum);
    }

    class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
        private static final String IMAGE_URL = "image";
        List<String> mDatas;


        public ImageViewPagerAdapter(FragmentManager fm, List datas) {
            super(fm);
            this.mDatas = datas;
        }

        @Override
        public Fragment getItem(int position) {
            // The caption is 1-based, e.g. position 2 of a five-item list gives "3 / 5"; a
            // position beyond the list gets an empty URL.
            return ImageFragmentbig.newInstance(mDatas != null && mDatas.size() > position ? mDatas.get(position) : "", (position + 1) + " / " + mDatas.size());
        }

        @Override
        public int getCount() {
            // The page count is the list size, so the "list" extra must be present.
            return mDatas.size();
        }
    }

}
