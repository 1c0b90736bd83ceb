package com.welraria.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.seldetia.se.R;

import java.util.Calendar;

/**
 * 日期选择对话框（年、月、日三个滚轮），用法同 TimePickWheelDialog。
 */
public class DatePickWheelDialog extends Dialog {
    private static final int START_YEAR = 1900;
    private final Context mContext;
    private WheelView wv_year, wv_month, wv_day;
    private CharSequence titleText, positiveText, negativeText;
    private View.OnClickListener positiveClickListener, negativeClickListener;
    private Calendar calendar;

    private DatePickWheelDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_pick_wheel_layout);
        int textSize = (int) (18 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        wv_year = (WheelView) findViewById(R.id.date_pick_year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, thisYear));
        wv_year.setLabel(mContext.getString(R.string.wheel_label_year));
        wv_month = (WheelView) findViewById(R.id.date_pick_month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        wv_month.setLabel(mContext.getString(R.string.wheel_label_month));
        wv_day = (WheelView) findViewById(R.id.date_pick_day);
        wv_day.setLabel(mContext.getString(R.string.wheel_label_day));
        wv_year.TEXT_SIZE = wv_month.TEXT_SIZE = wv_day.TEXT_SIZE = textSize;
        WheelView.OnWheelChangedListener dayUpdater = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(dayUpdater);
        wv_month.addChangingListener(dayUpdater);

        TextView title = (TextView) findViewById(R.id.date_pick_title);
        if (titleText != null) {
            title.setText(titleText);
        }
        Button btn_sure = (Button) findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) findViewById(R.id.btn_datetime_cancel);
        if (positiveText != null) {
            btn_sure.setText(positiveText);
        }
        if (negativeText != null) {
            btn_cancel.setText(negativeText);
        }
        btn_sure.setOnClickListener(positiveClickListener != null ? positiveClickListener : dismissListener);
        btn_cancel.setOnClickListener(negativeClickListener != null ? negativeClickListener : dismissListener);

        Calendar c = calendar != null ? calendar : Calendar.getInstance();
        wv_year.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
        wv_month.setCurrentItem(c.get(Calendar.MONTH));
        updateDays();
        wv_day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    // 按所选年月更新“日”的天数
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        wv_day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public Calendar getSetCalendar() {
        Calendar set = Calendar.getInstance();
        set.clear();
        set.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem() + 1);
        return set;
    }

    /*******建造者**************************************************************************/
    public static class Builder {
        private final DatePickWheelDialog dialog;

        public Builder(Context context) {
            dialog = new DatePickWheelDialog(context);
            dialog.calendar = Calendar.getInstance();
        }

        public Builder setTitleText(CharSequence title) {
            dialog.titleText = title;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeClickListener = listener;
            return this;
        }

        public DatePickWheelDialog create() {
            return dialog;
        }
    }
}
