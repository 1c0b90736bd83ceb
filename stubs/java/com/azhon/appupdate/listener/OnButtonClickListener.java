// Stand-in for azhon appupdate 2.x's OnButtonClickListener.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
