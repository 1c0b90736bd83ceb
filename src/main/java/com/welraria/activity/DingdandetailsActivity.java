/*
 * Shows the goods lines of one order, handed in by the calling screen rather than loaded here.
 * onCreate sets up the title bar and reads the line list from the intent extra "list". It attaches
 * MyAdapter only when that list has entries. MyAdapter binds each row straight from the activity's
 * list field, so the field must be assigned before the adapter is set. onDestroy releases the
 * recycler view.
 */
package com.welraria.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.bean.Orderlist;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Tools;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

/*
*
*订单详情
* */
public class DingdandetailsActivity extends BaseActivity {

    private ImageView item_back;
    private TextView item_title;
    private XRecyclerView recyclerview;
    private MyAdapter myAdapter;
    /**
     * The empty list is replaced in onCreate by the intent extra, and the adapter reads this field
     * on every bind and count.
     */
    private List<Orderlist.MyOrderListBean.GoodsSordersBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingdandetails);
        // When Constants.PHONEVERSION is false the whole title bar is hidden, along with its back
        // button.
        if (!Constants.PHONEVERSION){
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        item_title.setText("订单详情");

        recyclerview = (XRecyclerView) findViewById(R.id.details_recyc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // Pull-to-refresh is off because the rows come only from the intent; there is nothing to
        // reload.
        recyclerview.setPullRefreshEnabled(false);//设置是否能在下拉刷新

        // Unchecked cast: the caller must put a serializable List of GoodsSordersBean under the
        // key "list".
        list = (List<Orderlist.MyOrderListBean.GoodsSordersBean>) getIntent().getSerializableExtra("list");
        // An empty list leaves the recycler without an adapter, so nothing is drawn.
        if (list.size()>0) {
            myAdapter = new MyAdapter();
            recyclerview.setAdapter(myAdapter);
        }
    }


    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dingdandetails, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // A failure partway through leaves the row partly bound instead of crashing. For
            // example, a non-numeric price makes Double.valueOf throw after the name is set, so
            // the count and image stay unset.
            try {
                holder.ordergoodsname_tv.setText(list.get(position).getGoodsInfo().getGname());
                holder.ordergoodsprice_tv.setText("¥" + Tools.FormatPrice("0.00", Double.valueOf(list.get(position).getPrice())));
                holder.ordergoodsnum_tv.setText("x" + String.valueOf(list.get(position).getNumber()));
                ImageLoaderGlide.load(DingdandetailsActivity.this, list.get(position).getGoodsInfo().getImageUrl(), holder.order_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView ordergoodsname_tv, ordergoodsprice_tv, ordergoodsnum_tv;
            public ImageView order_iv;

            public ViewHolder(View itemView) {
                super(itemView);
                ordergoodsname_tv = (TextView) itemView.findViewById(R.id.ordergoodsname_tv);
                ordergoodsprice_tv = (TextView) itemView.findViewById(R.id.ordergoodsprice_tv);
                ordergoodsnum_tv = (TextView) itemView.findViewById(R.id.ordergoodsnum_tv);
                order_iv = (ImageView) itemView.findViewById(R.id.order_iv);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the reference after destroy() makes a repeated call a no-op.
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
    }
}
