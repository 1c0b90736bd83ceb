package com.welraria.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.seldetia.se.R;

/** 确定/取消 提示框（退出确认） */
public class Base1Dialog extends Dialog {
    private final Builder P;

    private Base1Dialog(Builder builder) {
        super(builder.mContext);
        this.P = builder;
        setCancelable(builder.mCancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base1);
        bind((Button) findViewById(R.id.base1_ok), P.mPositiveText, P.mPositiveListener, DialogInterface.BUTTON_POSITIVE);
        bind((Button) findViewById(R.id.base1_cancel), P.mNegativeText, P.mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void bind(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(Base1Dialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;
        private String mPositiveText, mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public Base1Dialog create() {
            return new Base1Dialog(this);
        }
    }
}
