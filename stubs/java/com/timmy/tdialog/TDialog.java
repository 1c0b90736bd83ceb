// Stand-in for TDialog 2.x: a support DialogFragment showing the given layout, binding its views and dispatching clicks on the given ids.
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    private Builder p;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(p.layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder holder = new BindViewHolder(view);
        if (p.bindListener != null) p.bindListener.bindView(holder);
        for (int id : p.clickIds) {
            View v = view.findViewById(id);
            if (v != null) v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    if (p.clickListener != null) p.clickListener.onViewClick(holder, clicked, TDialog.this);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        dialog.setCanceledOnTouchOutside(p.cancelOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = p.width > 0 ? p.width : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = p.height > 0 ? p.height : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = p.gravity;
        lp.dimAmount = p.dimAmount;
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (p.dismissListener != null) p.dismissListener.onDismiss(dialog);
    }

    public TDialog show() {
        p.fragmentManager.beginTransaction().add(this, p.tag).commitAllowingStateLoss();
        return this;
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private int layoutRes, width, height, gravity = Gravity.CENTER;
        private int[] clickIds = new int[0];
        private String tag = "TDialog";
        private float dimAmount = 0.2f;
        private boolean cancelOutside = true;
        private DialogInterface.OnDismissListener dismissListener;
        private OnBindViewListener bindListener;
        private OnViewClickListener clickListener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float aspect) {
            width = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setScreenHeightAspect(Context context, float aspect) {
            height = (int) (context.getResources().getDisplayMetrics().heightPixels * aspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            bindListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            clickListener = listener;
            return this;
        }

        public TDialog create() {
            TDialog dialog = new TDialog();
            dialog.p = this;
            return dialog;
        }
    }
}
