/*
 * Shows an hour wheel (0 to 23) and a two-digit minute wheel (0 to 59) in a dialog and reads the
 * chosen time back as a Calendar on today's date. The nested Builder fills a DatePickParams, whose
 * apply copies the title, button texts, listeners and a calendar into the dialog's private
 * setters. Those setters only store values. onCreate later uses them to find the views, show the
 * buttons, attach listeners and move the wheels. Because onCreate reads what was stored,
 * everything must be set before the dialog is first shown, which the order create then show keeps.
 */
package com.welraria.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welraria.util.Tools;
import com.seldetia.se.R;

import java.util.Calendar;

public class TimePickWheelDialog extends Dialog{
    private final Context mContext;
    private Button btn_sure,btn_cancel;
    private WheelView wv_hours, wv_mins;

    private View.OnClickListener positiveClickListener;
    private CharSequence positiveText;
    private View.OnClickListener negativeClickListener;
    private CharSequence negativeText;
    /**
     * Time the wheels start at. When it is null, setDate returns early and the wheels are not
     * positioned. Dialogs made by the Builder always get one, because DatePickParams defaults it
     * to the current time.
     */
    private Calendar calendar;
    private TimePickWheelDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    private TimePickWheelDialog(Context context, Calendar c) {
        this(context);
        this.calendar = c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_for_time_layout);
        findView();
        adjustView();
        setListener();
        setDate(calendar);
    }
    private void adjustView() {
        // With 18 and a density of 2.75, pixelsToDip gives 18 × 2.75 + 0.5 = 50, so the wheel text
        // is 50 pixels.
        int textSize = pixelsToDip(mContext.getResources(), 18);
        wv_hours.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;
    }
    /**
     * Multiplies by the screen density and adds 0.5 before the int cast truncates, which rounds
     * positive input to the nearest pixel. At density 1.5, 18 gives 27.5, which becomes 27.
     */
    public static int pixelsToDip(Resources r, int pixels) {
        float dip = pixels * r.getDisplayMetrics().density + 0.5f;
        return (int) dip;
    }
    /**
     * A button with no listener of its own falls back to dismissListener, so tapping it just
     * closes the dialog. A caller's listener replaces that, and the dialog then stays open unless
     * that listener dismisses it.
     */
    private void setListener() {
        if (this.negativeClickListener != null) {
            btn_cancel.setOnClickListener(negativeClickListener);
        } else {
            btn_cancel.setOnClickListener(dismissListener);
        }
        if (this.positiveClickListener != null) {
            btn_sure.setOnClickListener(positiveClickListener);
        } else {
            btn_sure.setOnClickListener(dismissListener);
        }
    }

    private void findView() {
        wv_hours = (WheelView) findViewById(R.id.hour);
        // Both ranges start at 0, so setDate can pass an hour or minute straight to setCurrentItem
        // as the item index. The %02d format shows minutes as 05 rather than 5.
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setLabel(Tools.getString(R.string.dataandtime_hour));
        wv_mins = (WheelView) findViewById(R.id.mins);
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wv_mins.setLabel(Tools.getString(R.string.dataandtime_minute));
        btn_sure = (Button) findViewById(R.id.btn_datetime_sure);
        // A button is made visible and relabelled only when text was supplied; otherwise it keeps
        // what the layout gives it.
        if (positiveText != null) {
            btn_sure.setVisibility(View.VISIBLE);
            btn_sure.setText(positiveText);
        }
        btn_cancel = (Button) findViewById(R.id.btn_datetime_cancel);
        if (negativeText != null) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(negativeText);
        }
    }
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private void setPositiveButton(CharSequence text, View.OnClickListener clickListener) {
        this.positiveText = text;
        this.positiveClickListener = clickListener;
    }

    private void setNegativeButton(CharSequence text, View.OnClickListener clickListener) {
        this.negativeText = text;
        this.negativeClickListener = clickListener;
    }
    private void setCalendar(Calendar c){
        this.calendar = c;
    }

    /**
     * Does nothing on null. It dereferences the wheels, so it relies on findView having run, which
     * is why onCreate calls it last.
     */
    public TimePickWheelDialog setDate(Calendar calendar) {
        if (calendar == null) {
            return this;
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        wv_hours.setCurrentItem(hour);
        wv_mins.setCurrentItem(mins);
        return this;
    }
    public Calendar getSetCalendar() {
        // Starts from the current date and time, keeps year, month and day, replaces hour and
        // minute with the wheel positions, and sets seconds to 0. Milliseconds keep the current
        // value. Wheels on 7 and 5 give today at 07:05:00.
        Calendar set = Calendar.getInstance();
        set.set(set.get(Calendar.YEAR), set.get(Calendar.MONTH), set.get(Calendar.DAY_OF_MONTH), wv_hours.getCurrentItem(), wv_mins.getCurrentItem(), 0);
        return set;
    }
    /*******建造者**************************************************************************/
    public static class Builder {
        private final DatePickParams P;

        public Builder(Context context) {
            P = new DatePickParams(context);
        }
        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }
        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }
        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }
        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }
        /**
         * Uses the one-argument constructor; the calendar reaches the dialog through apply
         * instead.
         */
        public TimePickWheelDialog create() {
            TimePickWheelDialog dialog = new TimePickWheelDialog(P.mContext);
            P.apply(dialog);
            return dialog;
        }

    }
    public static class DatePickParams {
        public final Context mContext;
        public CharSequence mTitle;
        public int mIconId;
        public CharSequence mPositiveButtonText;
        public View.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private View.OnClickListener mNegativeButtonListener;
        public Calendar calendar;
        public DatePickParams(Context context) {
            this.mContext = context;
            // Defaulting to now means apply always passes a calendar, so a dialog from the Builder
            // opens on the current hour and minute.
            this.calendar = Calendar.getInstance();
        }
        public DatePickParams(Context context, Calendar c) {
            this.mContext = context;
            this.calendar = c;
        }
        /**
         * Each value is copied only when present. A button's listener goes along only with its
         * text, so a listener set with null text never reaches the dialog.
         */
        public void apply(TimePickWheelDialog timePickWheelDialog) {
            if (mTitle != null) {
                timePickWheelDialog.setTitle(mTitle);
            }
            if (mPositiveButtonText != null){
                timePickWheelDialog.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null){
                timePickWheelDialog.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
            }
            if (calendar != null){
                timePickWheelDialog.setCalendar(calendar);
            }
        }
    }
}
