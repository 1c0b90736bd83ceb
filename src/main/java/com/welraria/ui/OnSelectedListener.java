package com.welraria.ui;

/**
 * 规格选择回调：title 为大类名称（如“尺码”），name 为选中的小类名称。
 */
public interface OnSelectedListener {
    void onSelected(String title, String name);
}
