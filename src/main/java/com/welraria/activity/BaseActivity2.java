package com.welraria.activity;

/**
 * 商品详情页的基类，与 BaseActivity 相同
 */
public class BaseActivity2 extends BaseActivity {
}
