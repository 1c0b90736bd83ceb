/*
 * Builds a modal dialog that lists strings, lets the user pick one with radio-style check boxes
 * and offers OK and cancel buttons. Builder gathers a title, the items and two click listeners
 * into DatePickParams; create() makes the dialog with the waitdailog style, and apply() copies
 * those values into the dialog's private fields. The values must be in place before the dialog is
 * first shown, because onCreate reads them once: findView builds the adapter and setListener wires
 * the buttons. The adapter keeps the selected index, which getSelectItem reads once onCreate has
 * run.
 */
package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框工具类
 */
public class DialogListSingleChoiceUtil extends Dialog {

    private int theme;
    private final Context mContext;
    private TextView dialogTitleView;
    private CharSequence dialogTitle;
    private Button btn_sure;
    private Button btn_cancel;
    private ListView dialog_list;
    /**
     * Stays null unless apply passes a list; the adapter then falls back to its own empty list.
     */
    private List<String> mItems = null;
    /**
     * Created in findView, so it is null until onCreate runs.
     */
    private SingleChoicAdapter<String> mSingleChoicAdapter;
    /**
     * A null listener makes that button just dismiss the dialog (see setListener).
     */
    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;

    /**
     * Uses the default Dialog theme; Builder.create uses the two-argument constructor instead.
     */
    public DialogListSingleChoiceUtil(Context context) {
        super(context);
        this.mContext = context;
    }

    public DialogListSingleChoiceUtil(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.theme = theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set first, because findView looks views up in it and
        // setListener uses the buttons findView stores.
        setContentView(R.layout.dialog_list_singlechoice_page);
        findView();
        setListener();
    }

    /**
     * A caller-supplied listener replaces dismissListener, so it must call dismiss() itself if the
     * dialog should close.
     */
    private void setListener() {

        if (negativeClickListener != null) {
            btn_cancel.setOnClickListener(negativeClickListener);
        } else {
            btn_cancel.setOnClickListener(dismissListener);
        }

        if (positiveClickListener != null) {
            btn_sure.setOnClickListener(positiveClickListener);
        } else {
            btn_sure.setOnClickListener(dismissListener);
        }
    }

    /**
     * 按钮监听者
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        // One instance is shared by both buttons whenever no caller listener is given.
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private void findView() {
        // With no title set, the default string resource is shown.
        dialogTitleView = (TextView) findViewById(R.id.dialog_title);
        if (dialogTitle != null) {
            dialogTitleView.setVisibility(View.VISIBLE);
            dialogTitleView.setText(dialogTitle);
        } else {
            dialogTitleView.setVisibility(View.VISIBLE);
            dialogTitleView.setText(R.string.gouwucheactivity_warns);
        }
        btn_sure = (Button) findViewById(R.id.dialog_ok);
        btn_cancel = (Button) findViewById(R.id.dialog_cancel);
        dialog_list = (ListView) findViewById(R.id.dialog_list);
        // A non-null item list is kept by reference rather than copied, so later changes to the
        // caller's list reach the adapter.
        mSingleChoicAdapter = new SingleChoicAdapter<>(mContext, mItems, R.drawable.radio_btn_bg);
        dialog_list.setAdapter(mSingleChoicAdapter);
        // The adapter is also the click handler, so tapping a row moves the checked mark.
        dialog_list.setOnItemClickListener(mSingleChoicAdapter);
        // Runs after setAdapter so the height can be worked out from the rows the adapter
        // supplies.
        Tools.setListViewHeightBasedOnChildren(dialog_list);
    }

    /**
     * Reached only through DatePickParams.apply; it has an effect only if called before onCreate.
     */
    private void setTitleText(CharSequence mTitle) {
        dialogTitle = mTitle;
    }

    /**
     * Returns a zero-based index that starts at 0, so the first row counts as chosen even if
     * nothing was tapped. Call it only after the dialog is shown, for example from the positive
     * listener, because the adapter is created in onCreate.
     */
    public int getSelectItem() {
        return mSingleChoicAdapter.getSelectItem();
    }

    private void setItems(List<String> mItems) {
        this.mItems = mItems;
    }

    private void setPositiveButton(View.OnClickListener listener) {
        this.positiveClickListener = listener;
    }

    private void setNegativeButton(View.OnClickListener listener) {
        this.negativeClickListener = listener;
    }

    /**
     * A list adapter that keeps one selected position and draws a check box and text for each row.
     */
    public class SingleChoicAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

        public class ViewHolder {
            public CheckBox mCheckBox;
            public TextView mTextView;
        }

        private Context mContext;
        private List<T> mObjects = new ArrayList<T>();

        private LayoutInflater mInflater;
        private int mCheckBoxResourceID = 0;
        /**
         * Not checked against an empty list, so with no items the selection still reads 0.
         */
        private int mSelectItem = 0;

        public SingleChoicAdapter(Context context, int checkBoxResourceId) {
            init(context, checkBoxResourceId);
        }

        public SingleChoicAdapter(Context context, List<T> objects, int checkBoxResourceId) {
            init(context, checkBoxResourceId);
            // A null list keeps the empty ArrayList created at the field.
            if (objects != null)
                mObjects = objects;
        }

        private void init(Context context, int checkBoxResourceId) {
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mCheckBoxResourceID = checkBoxResourceId;
        }

        /**
         * 初始化刷新数据
         *
         * @param objects
         */
        public void refreshData(List<T> objects) {
            if (objects != null) {
                mObjects = objects;
                // Resets the selection to the first row. With an empty new list setSelectItem(0)
                // is ignored, so the old index stays.
                setSelectItem(0);
            }
        }

        public void setSelectItem(int selectItem) {
            // An index out of range is ignored silently: with 3 items, 3 or -1 leaves the
            // selection unchanged and triggers no redraw.
            if (selectItem < mObjects.size() && selectItem >= 0) {
                mSelectItem = selectItem;
                notifyDataSetChanged();
            }
        }

        public int getSelectItem() {
            return mSelectItem;
        }

        public void clear() {
            // This clears the caller's own list, because the adapter holds that list by reference;
            // the selected index is not reset.
            mObjects.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mObjects.size();
        }

        @Override
        public T getItem(int i) {
            return mObjects.get(i);
        }

        public int getPosition(T item) {
            // Returns -1 when the item is absent and the first match when it appears more than
            // once.
            return mObjects.indexOf(item);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder vh;
            // The view-holder pattern: a new row is inflated only when there is no recycled view,
            // and its child views are cached in the tag.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.list_item_single_choice, null);
                vh = new ViewHolder();
                vh.mTextView = (TextView) view.findViewById(R.id.textView);
                vh.mCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
                view.setTag(vh);

                // The custom drawable is applied only to freshly inflated rows; recycled rows
                // already have it.
                if (mCheckBoxResourceID != 0) {
                    vh.mCheckBox.setButtonDrawable(mCheckBoxResourceID);
                }
            } else {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }
            // Set on every call because a recycled row still has the checked state of the row it
            // last showed. For example, with selection 2 only position 2 is checked.
            vh.mCheckBox.setChecked(mSelectItem == position);

            T item = getItem(position);
            if (item instanceof CharSequence) {
                vh.mTextView.setText((CharSequence) item);
            } else {
                // Items that are not CharSequence are shown through toString(), so an item must
                // not be null.
                vh.mTextView.setText(item.toString());
            }

            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Tapping the row that is already selected causes no redraw.
            if (position != mSelectItem) {
                mSelectItem = position;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 获取Dialog属性类
     */
    public static class DatePickParams {

        /**
         * Holds the values collected by Builder until apply copies them into a dialog.
         */
        public final Context mContext;

        public CharSequence mTitle;    //标题
        public List<String> mItems;   //条目
        public View.OnClickListener mPositiveButtonListener;        //确定
        private View.OnClickListener mNegativeButtonListener;        //取消
        public CharSequence mPositiveButtonText;    //确定内容

        public DatePickParams(Context context) {
            mContext = context;
        }

        /**
         * The title is copied only when set, so the dialog falls back to its default string. Items
         * and listeners are copied as they are, and a null listener means that button dismisses.
         */
        public void apply(DialogListSingleChoiceUtil dialog) {

            if (mTitle != null) {
                dialog.setTitleText(mTitle);
            }

            dialog.setItems(mItems);

            dialog.setPositiveButton(mPositiveButtonListener);

            dialog.setNegativeButton(mNegativeButtonListener);
        }
    }

    /**
     * 建立Dialog
     */
    public static class Builder {

        private final DatePickParams P;

        public Builder(Context context) {
            P = new DatePickParams(context);
        }

        /**
         * Each setter stores one value and returns the builder so calls can be chained.
         */
        public Builder setTitleText(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setItems(List<String> mItems) {
            P.mItems = mItems;
            return this;
        }

        /**
         * 确认
         *
         * @param listener
         * @return
         */
        public Builder setPositiveButton(View.OnClickListener listener) {
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * 取消
         *
         * @param listener
         * @return
         */
        public Builder setNegativeButton(View.OnClickListener listener) {
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 创建dialog并返回
         *
         * @return {@link DialogListSingleChoiceUtil}.
         */
        public DialogListSingleChoiceUtil create() {
            // The dialog is returned without being shown; the caller calls show(), and that
            // triggers onCreate.
            DialogListSingleChoiceUtil dialog = new DialogListSingleChoiceUtil(P.mContext, R.style.waitdailog);
            P.apply(dialog);
            return dialog;
        }
    }
}
