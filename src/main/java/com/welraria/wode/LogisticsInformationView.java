package com.welraria.wode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.bean.LogisticsData;
import com.seldetia.se.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 物流信息时间轴：每条记录一行（内容 + 时间），左侧画圆点和竖线，最新一条（第一条）高亮。
 * 内容中的电话号码可点击，通过 OnPhoneClickListener 回报号码。
 */
public class LogisticsInformationView extends LinearLayout {
    private static final Pattern PHONE = Pattern.compile("(1[3-9]\\d{9})|(0\\d{2,3}-?\\d{7,8})|(400-?\\d{3}-?\\d{4})");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mAxisWidth;
    private OnPhoneClickListener mOnPhoneClickListener;

    public LogisticsInformationView(Context context) {
        this(context, null);
    }

    public LogisticsInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mAxisWidth = (int) (30 * getResources().getDisplayMetrics().density);
    }

    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        mOnPhoneClickListener = listener;
    }

    public void setLogisticsDataList(List<LogisticsData> list) {
        removeAllViews();
        int pad = getResources().getDimensionPixelSize(R.dimen.ui_padding);
        for (int i = 0; list != null && i < list.size(); i++) {
            LogisticsData data = list.get(i);
            int color = getResources().getColor(i == 0 ? R.color.ui_accent : R.color.ui_text_gray);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.setPadding(mAxisWidth, pad, pad, pad);
            TextView content = new TextView(getContext());
            content.setTextColor(color);
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_text_normal));
            content.setText(linkPhones(data.getContext() == null ? "" : data.getContext()));
            content.setMovementMethod(LinkMovementMethod.getInstance());
            TextView time = new TextView(getContext());
            time.setTextColor(color);
            time.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_text_small));
            time.setText(data.getTime());
            row.addView(content);
            row.addView(time);
            addView(row);
        }
    }

    private CharSequence linkPhones(String text) {
        SpannableString span = new SpannableString(text);
        Matcher m = PHONE.matcher(text);
        while (m.find()) {
            final String number = m.group();
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mOnPhoneClickListener != null) {
                        mOnPhoneClickListener.onPhoneClick(number);
                    }
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = mAxisWidth / 2f;
        float radius = mAxisWidth / 8f;
        mPaint.setStrokeWidth(radius / 2);
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            float y = row.getTop() + row.getPaddingTop() + radius * 2;
            mPaint.setColor(getResources().getColor(R.color.ui_divider));
            if (i < getChildCount() - 1) {
                canvas.drawLine(x, y, x, getChildAt(i + 1).getTop() + row.getPaddingTop() + radius * 2, mPaint);
            }
            if (i == 0) {
                mPaint.setColor(getResources().getColor(R.color.ui_accent));
            }
            canvas.drawCircle(x, y, i == 0 ? radius * 1.5f : radius, mPaint);
        }
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(String phoneNumber);
    }
}
