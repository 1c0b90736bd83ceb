/*
 * Shows a vertical list of ad blocks for the comma-separated ad ids passed in the intent, and
 * draws each block with a layout chosen by the letter at the same index in a second
 * comma-separated list. onCreate sets up the views and a Handler, then starts a background
 * Runnable. That Runnable sends the encrypted id list to the server and posts the reply text back
 * to the Handler as message 1, or as message 0 when the reply is empty. The Handler decrypts the
 * reply, builds one Homebean per usable id in id-list order, and attaches HomeAdapter only when
 * the number of built blocks equals the number of order letters. HomeAdapter reads the shared
 * homebeanList to pick a view type per letter, sizes each row from the screen width, and binds the
 * first few image entries of each block to clickable images.
 */
package com.welraria.wode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.azhon.appupdate.utils.ScreenUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.AdvImgAppBeans;
import com.welraria.bean.Homebean;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field below is written on the main thread, in initViews or in the Handler; GetData_Thread
 * reads adid and handler off the main thread, and HomeAdapter reads homebeanList.
 */
public class MorepossibleActivity extends BaseActivity {
	private ImageView item_back;
	private TextView item_title;
	private XRecyclerView recyclerview;
	/**
	 * Raw value of the "subject" extra; it is split into adlist, and it is also sent whole,
	 * wrapped in parentheses, as the request's advsStr.
	 */
	private String adid = "";
	/**
	 * The "advs" object of the decrypted reply, keyed by ad id.
	 */
	private JSONObject json;
	/**
	 * Ad ids in display order; index i here pairs with orderlist[i], so the two lists must line up
	 * entry by entry, e.g. subject "7,9" with order "a,c".
	 */
	private String[] adlist;
	/**
	 * Layout letters from the "order" extra; each letter from a to l selects one of the twelve row
	 * layouts in HomeAdapter.
	 */
	private String[] orderlist;
	private String order;
	/**
	 * Rows shown by HomeAdapter; the Handler only appends to it, and it creates the adapter after
	 * the appends for a reply are finished, so getItemCount sees the final size.
	 */
	private List<Homebean> homebeanList = new ArrayList<Homebean>();
	private HomeAdapter homeAdapter;
	private String title;
	/**
	 * Created in initViews on the main thread, so the messages posted by the background request
	 * are handled on that thread, where the RecyclerView may be changed.
	 */
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// When Constants.PHONEVERSION is false, title_view is set to GONE, so it takes no space in
		// the layout.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initViews must run before startRun because it creates handler and fills adid, and the
		// background thread reads both; a null handler there would throw inside run, where the
		// exception is only printed and nothing is shown.
		initViews();
		startRun();
	}

	private void initViews() {
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title =  (TextView) findViewById(R.id.item_title);
		item_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title = getIntent().getStringExtra("title");
		// If the subject extra is missing, split throws before order is read, so adlist and
		// orderlist both stay null; if only order is missing, only orderlist stays null. The
		// exception is printed and setup continues.
		try {
			adid = getIntent().getStringExtra("subject");
			adlist = adid.split(",");
			order = getIntent().getStringExtra("order");
			orderlist = order.split(",");
		} catch (Exception e) {
			e.printStackTrace();
		}

		recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
		// The title extra replaces the layout's text only when StringUtil.isNull returns false for
		// it.
		if(!StringUtil.isNull(title))item_title.setText(title);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(layoutManager);
		// Pull-to-refresh and load-more are both off, so the list is filled only once, by the
		// single request that startRun starts.
		recyclerview.setPullRefreshEnabled(false);
		recyclerview.setLoadingMoreEnabled(false);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what 0 marks an empty reply and is ignored, which leaves the list empty; what 1
				// carries the encrypted reply text in obj.
				switch (msg.what) {
				case 0:
					break;
				case 1:
					try {
						// The reply text goes through DesUtil.decrypt before it is parsed; any
						// failure while decrypting or parsing falls to the outer catch, and no
						// rows are shown.
						String content = DesUtil.decrypt(msg.obj.toString());
						JSONObject jsonRoot = new JSONObject(content);
						// json is null when the reply has no "advs" object; the first optString
						// call on it then throws, and the outer catch absorbs the exception.
						json = jsonRoot.optJSONObject("advs");
						int flag = jsonRoot.optInt("flag");
						// Any flag other than 1 skips building rows entirely; that includes a
						// missing flag, which optInt reads as 0.
						if (flag == 1) {
							// Walks the requested ids in the order they were given, so rows appear
							// in subject order and not in the order of keys in the reply.
							for (int i = 0; i < adlist.length; i++) {
								// optString returns "" for an id that is absent from advs; an id
								// that fails this check adds no row, and the count check after the
								// loop then rejects the whole list.
								if (!StringUtil.isNull(json.optString(adlist[i]))) {
									try {
										// 一级活动id
										JSONObject Advs = json
												.optJSONObject(adlist[i]);
										JSONArray advImgAppBeans = Advs
												.optJSONArray("advImgAppBeans");
										List<AdvImgAppBeans> advImgAppBeanList = new ArrayList<>();
										// This check sits inside the loop, so it runs only once
										// some id has passed the check above; on a mismatch it
										// shows the toast and handleMessage returns without an
										// adapter, so any rows already appended are never
										// displayed.
										if (orderlist.length < adlist.length) {
											ToastMsg("参数填写错误");
											return;
										}
										for (int j = 0; j < advImgAppBeans
												.length(); j++) {
											JSONObject jsonObject = (JSONObject) advImgAppBeans
													.get(j);
											// Entries that lack pic or url are dropped without
											// notice, so a block can end up with fewer images than
											// its layout has slots, or with none.
											if (!jsonObject.has("pic")
													|| !jsonObject
															.has("url")) {
												continue;
											}
											AdvImgAppBeans ad = new AdvImgAppBeans();
											// getString throws when id, price, title, titleSubOne
											// or titleSubTwo is missing; the inner catch then
											// drops the whole block for this id, not only that
											// entry.
											ad.setId(jsonObject
													.getString("id"));
											ad.setPic(jsonObject
													.getString("pic"));
											ad.setPrice(jsonObject
													.getString("price"));
											ad.setTitle(jsonObject
													.getString("title"));
											ad.setTitleSubOne(jsonObject
													.getString("titleSubOne"));
											ad.setTitleSubTwo(jsonObject
													.getString("titleSubTwo"));
											ad.setUrl(jsonObject
													.getString("url"));
											advImgAppBeanList.add(ad);
										}
										Homebean homebean = new Homebean();
										homebean.setAdvImgAppBeans(advImgAppBeanList);
										// The letter comes from the same index i as the id; e.g.
										// subject "7,9" with order "a,c" gives block 7 layout a
										// and block 9 layout c.
										homebean.setOrder(orderlist[i]);
										homebeanList.add(homebean);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// Rows are accepted only when every order letter got a block. With
							// order "a,c,b" and one of three ids missing, size 2 differs from 3,
							// so the toast appears and the list stays empty. An empty homebeanList
							// shows neither the list nor the toast.
							if (homebeanList.size() > 0) {
								if (homebeanList.size() == orderlist.length) {
									homeAdapter = new HomeAdapter();
									recyclerview.setAdapter(homeAdapter);
								}else ToastMsg("参数填写错误");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Starts a new plain thread on each call; the result comes back only through handler.
	 */
	private void startRun() {
		new Thread(new GetData_Thread()).start();
	}

	/**
	 * Runs off the main thread; it only builds the request, calls the server and posts the reply
	 * text, and leaves all parsing and UI work to handler.
	 */
	class GetData_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// Wraps the whole id list in parentheses; e.g. adid "7,9" is sent as advsStr
				// "(7,9)" nested under "data" in the outer object.
				String ids = "(" + adid + ")";
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("advsStr", ids);
				JSONObject object = new JSONObject();
				object.put("data", jsonObject);
				// The JSON text is encrypted with DesUtil.encrypt and sent as the only form field,
				// named data.
				String data = DesUtil.encrypt(object.toString());
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				// The encrypted string is turned into bytes in the platform default charset and
				// read back as ISO-8859-1, which leaves pure ASCII text unchanged.
				nvps.add(new BasicNameValuePair("data", new String(data
						.getBytes(), "iso-8859-1")));
				// Tools.getPoststring supplies the query string appended after the endpoint path;
				// nvps carries the encrypted body.
				String thr = URLUtil
						.getInstance()
						.UserServerWithList(
								"https://www.shop.example/interface/getAdvsMap?"
										+ Tools.getPoststring(MorepossibleActivity.this),
								1, false, nvps);
				// An empty reply is posted as what 0 and a non-empty one as what 1, with the text
				// in obj; an exception anywhere above posts nothing, so the page stays empty.
				if (StringUtil.isNull(thr)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = thr;
					msg.what = 1;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adapter over homebeanList; each row's order letter selects both its layout and how many of
	 * its image entries are bound.
	 */
	public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		// order letters "a" to "l" map to view types 0 to 11
		@Override
		public int getItemViewType(int position) {
			// Matching is exact and case-sensitive, and the order extra is split without trimming,
			// so " b" from "a, b" matches no letter. Letters outside a to l fall through to the
			// base class, whose default type is 0, so such a row is drawn with layout a.
			if (null != homebeanList && homebeanList.size() >= position) {
				if (homebeanList.get(position).getOrder().equals("a")) {
					return 0;
				} else if (homebeanList.get(position).getOrder().equals("b")) {
					return 1;
				} else if (homebeanList.get(position).getOrder().equals("c")) {
					return 2;
				} else if (homebeanList.get(position).getOrder().equals("d")) {
					return 3;
				} else if (homebeanList.get(position).getOrder().equals("e")) {
					return 4;
				} else if (homebeanList.get(position).getOrder().equals("f")) {
					return 5;
				} else if (homebeanList.get(position).getOrder().equals("g")) {
					return 6;
				} else if (homebeanList.get(position).getOrder().equals("h")) {
					return 7;
				} else if (homebeanList.get(position).getOrder().equals("i")) {
					return 8;
				} else if (homebeanList.get(position).getOrder().equals("j")) {
					return 9;
				} else if (homebeanList.get(position).getOrder().equals("k")) {
					return 10;
				} else if (homebeanList.get(position).getOrder().equals("l")) {
					return 11;
				}
				return super.getItemViewType(position);
			}
			return super.getItemViewType(position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each layout's height is the width returned by ScreenUtil.getWith times a fixed
			// fraction of 1024; e.g. a width of 1080 gives type 0 a height of 1080*512/1024.0 =
			// 540 px.
			if (viewType == 0) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typea, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 512 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypeaViewHolder(view);
			} else if (viewType == 1) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typeb, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				// A quarter of the width: 1080 gives 270.
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 256 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypebViewHolder(view);
			} else if (viewType == 2) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typec, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				// 400/1024 of the width; for 1080 that is 421.875, which the int cast truncates to
				// 421.
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 400 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypecViewHolder(view);
			} else if (viewType == 3) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typed, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 400 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypedViewHolder(view);
			} else if (viewType == 4) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typee, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 400 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypeeViewHolder(view);
			} else if (viewType == 5) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typef, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 400 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypefViewHolder(view);
			} else if (viewType == 6) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typeg, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				// One eighth of the width: 1080 gives 135.
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 128 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypegViewHolder(view);
			} else if (viewType == 7) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typeh, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				// A thin strip: 1080*10/1024.0 is about 10.55, which truncates to 10.
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 10 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypehViewHolder(view);
			} else if (viewType == 8) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typei, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				// 750/1024 of the width: 1080 gives 791.0156, which truncates to 791.
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 750 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypeiViewHolder(view);
			} else if (viewType == 9) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typej, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				// 450/1024 of the width: 1080 gives 474.6, which truncates to 474.
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 450 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypejViewHolder(view);
			} else if (viewType == 10) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typek, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 400 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypekViewHolder(view);
			} else if (viewType == 11) {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typel, parent, false);
				ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				layoutParams.height = (int) (ScreenUtil.getWith(MorepossibleActivity.this) * 256 / 1024.0f);
				view.setLayoutParams(layoutParams);
				return new TypelViewHolder(view);
			}
			// Reached only for a type outside 0 to 11, which getItemViewType does not return,
			// since its fallback is the base default of 0.
			return null;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Each branch binds the first N entries of the row's advImgAppBeans to the holder's N
			// image slots; a slot whose entry is absent is not touched during this bind.
			if (null != homebeanList && homebeanList.size() >= position) {
				// Layout a has one slot: it shows entry 0's pic, and a tap opens entry 0's url
				// through Tools.Open2.
				if (holder instanceof TypeaViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypeaViewHolder typeaViewHolder = (TypeaViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typeaViewHolder.typea_iv);
						typeaViewHolder.typea_iv
								.setOnClickListener(new View.OnClickListener() {
									// The listener looks up the url in homebeanList at tap time,
									// using the position captured when the row was bound.
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout b has one slot and works like layout a.
				if (holder instanceof TypebViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypebViewHolder typebViewHolder = (TypebViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typebViewHolder.typeb_iv);
						typebViewHolder.typeb_iv
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout c has two slots, filled from entries 0 and 1.
				if (holder instanceof TypecViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypecViewHolder typecViewHolder = (TypecViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typecViewHolder.typec_iv1);
						typecViewHolder.typec_iv1
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 1) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(1).getPic();
						TypecViewHolder typecViewHolder = (TypecViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typecViewHolder.typec_iv2);
						typecViewHolder.typec_iv2
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(1).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout d has three slots, filled from entries 0 to 2.
				if (holder instanceof TypedViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypedViewHolder typedViewHolder = (TypedViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typedViewHolder.typed_iv1);
						typedViewHolder.typed_iv1
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 1) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(1).getPic();
						TypedViewHolder typedViewHolder = (TypedViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typedViewHolder.typed_iv2);
						typedViewHolder.typed_iv2
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(1).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 2) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(2).getPic();
						TypedViewHolder typedViewHolder = (TypedViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typedViewHolder.typed_iv3);
						typedViewHolder.typed_iv3
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(2).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout e has four slots, filled from entries 0 to 3.
				if (holder instanceof TypeeViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypeeViewHolder typeeViewHolder = (TypeeViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typeeViewHolder.typee_iv1);
						typeeViewHolder.typee_iv1
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 1) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(1).getPic();
						TypeeViewHolder typeeViewHolder = (TypeeViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typeeViewHolder.typee_iv2);
						typeeViewHolder.typee_iv2
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(1).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 2) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(2).getPic();
						TypeeViewHolder typeeViewHolder = (TypeeViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typeeViewHolder.typee_iv3);
						typeeViewHolder.typee_iv3
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(2).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 3) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(3).getPic();
						TypeeViewHolder typeeViewHolder = (TypeeViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typeeViewHolder.typee_iv4);
						typeeViewHolder.typee_iv4
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(3).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout f has five slots, filled from entries 0 to 4 in order.
				if (holder instanceof TypefViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypefViewHolder typefViewHolder = (TypefViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typefViewHolder.typef_iv1);
						typefViewHolder.typef_iv1
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 1) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(1).getPic();
						TypefViewHolder typefViewHolder = (TypefViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typefViewHolder.typef_iv2);
						typefViewHolder.typef_iv2
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(1).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 2) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(2).getPic();
						TypefViewHolder typefViewHolder = (TypefViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typefViewHolder.typef_iv3);
						typefViewHolder.typef_iv3
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(2).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 3) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(3).getPic();
						TypefViewHolder typefViewHolder = (TypefViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typefViewHolder.typef_iv4);
						typefViewHolder.typef_iv4
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(3).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 4) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(4).getPic();
						TypefViewHolder typefViewHolder = (TypefViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typefViewHolder.typef_iv5);
						typefViewHolder.typef_iv5
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(4).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout g has one slot, filled from entry 0.
				if (holder instanceof TypegViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypegViewHolder typegViewHolder = (TypegViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typegViewHolder.typeg_iv);
						typegViewHolder.typeg_iv
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout h only loads entry 0's image; unlike every other layout it sets no click
				// listener, so tapping it opens nothing.
				if (holder instanceof TypehViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypehViewHolder typehViewHolder = (TypehViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typehViewHolder.typeh_iv);
					}
				}
				// Layout i has two slots, filled from entries 0 and 1.
				if (holder instanceof TypeiViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypeiViewHolder typeiViewHolder = (TypeiViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typeiViewHolder.typei_iv1);
						typeiViewHolder.typei_iv1
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 1) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(1).getPic();
						TypeiViewHolder typeiViewHolder = (TypeiViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typeiViewHolder.typei_iv2);
						typeiViewHolder.typei_iv2
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(1).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout j has three slots, filled from entries 0 to 2.
				if (holder instanceof TypejViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypejViewHolder typejViewHolder = (TypejViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typejViewHolder.typej_iv1);
						typejViewHolder.typej_iv1
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 1) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(1).getPic();
						TypejViewHolder typejViewHolder = (TypejViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typejViewHolder.typej_iv2);
						typejViewHolder.typej_iv2
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(1).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 2) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(2).getPic();
						TypejViewHolder typejViewHolder = (TypejViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typejViewHolder.typej_iv3);
						typejViewHolder.typej_iv3
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(2).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout k has one slot, filled from entry 0.
				if (holder instanceof TypekViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypekViewHolder typekViewHolder = (TypekViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typekViewHolder.typek_iv1);
						typekViewHolder.typek_iv1
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
				// Layout l has two slots, filled from entries 0 and 1.
				if (holder instanceof TypelViewHolder) {
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 0) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(0).getPic();
						TypelViewHolder typelViewHolder = (TypelViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typelViewHolder.typel_iv1);
						typelViewHolder.typel_iv1
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(0).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
					if (homebeanList.get(position).getAdvImgAppBeans().size() > 1) {
						String str = homebeanList.get(position).getAdvImgAppBeans().get(1).getPic();
						TypelViewHolder typelViewHolder = (TypelViewHolder) holder;
						ImageLoaderGlide.load(
								MorepossibleActivity.this,
								str,
								typelViewHolder.typel_iv2);
						typelViewHolder.typel_iv2
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Tools.Open2(
												homebeanList.get(position).getAdvImgAppBeans().get(1).getUrl(),
												MorepossibleActivity.this);
									}
								});
					}
				}
			}
		}

		@Override
		public int getItemCount() {
			// Equals the number of blocks the Handler built; the adapter is attached only after
			// that list is complete.
			return homebeanList.size();
		}

		/**
		 * Each holder looks up its ImageViews once, when it is created, so binding only loads
		 * images and sets listeners.
		 */
		public class TypeaViewHolder extends RecyclerView.ViewHolder {
			public ImageView typea_iv;

			public TypeaViewHolder(View itemView) {
				super(itemView);
				typea_iv = (ImageView) itemView.findViewById(R.id.typea_iv);
			}
		}

		public class TypebViewHolder extends RecyclerView.ViewHolder {
			public ImageView typeb_iv;

			public TypebViewHolder(View itemView) {
				super(itemView);
				typeb_iv = (ImageView) itemView.findViewById(R.id.typeb_iv);
			}
		}

		/**
		 * Slot 1 takes entry 0 and slot 2 takes entry 1 in onBindViewHolder.
		 */
		public class TypecViewHolder extends RecyclerView.ViewHolder {
			public ImageView typec_iv1;
			public ImageView typec_iv2;

			public TypecViewHolder(View itemView) {
				super(itemView);
				typec_iv1 = (ImageView) itemView.findViewById(R.id.typec_iv1);
				typec_iv2 = (ImageView) itemView.findViewById(R.id.typec_iv2);
			}
		}

		public class TypedViewHolder extends RecyclerView.ViewHolder {
			public ImageView typed_iv1;
			public ImageView typed_iv2;
			public ImageView typed_iv3;

			public TypedViewHolder(View itemView) {
				super(itemView);
				typed_iv1 = (ImageView) itemView.findViewById(R.id.typed_iv1);
				typed_iv2 = (ImageView) itemView.findViewById(R.id.typed_iv2);
				typed_iv3 = (ImageView) itemView.findViewById(R.id.typed_iv3);
			}
		}

		public class TypeeViewHolder extends RecyclerView.ViewHolder {
			public ImageView typee_iv1;
			public ImageView typee_iv2;
			public ImageView typee_iv3;
			public ImageView typee_iv4;

			public TypeeViewHolder(View itemView) {
				super(itemView);
				typee_iv1 = (ImageView) itemView.findViewById(R.id.typee_iv1);
				typee_iv2 = (ImageView) itemView.findViewById(R.id.typee_iv2);
				typee_iv3 = (ImageView) itemView.findViewById(R.id.typee_iv3);
				typee_iv4 = (ImageView) itemView.findViewById(R.id.typee_iv4);
			}
		}

		/**
		 * The five slots map to entries 0 to 4, the most of any layout.
		 */
		public class TypefViewHolder extends RecyclerView.ViewHolder {
			public ImageView typef_iv1;
			public ImageView typef_iv2;
			public ImageView typef_iv3;
			public ImageView typef_iv4;
			public ImageView typef_iv5;

			public TypefViewHolder(View itemView) {
				super(itemView);
				typef_iv1 = (ImageView) itemView.findViewById(R.id.typef_iv1);
				typef_iv2 = (ImageView) itemView.findViewById(R.id.typef_iv2);
				typef_iv3 = (ImageView) itemView.findViewById(R.id.typef_iv3);
				typef_iv4 = (ImageView) itemView.findViewById(R.id.typef_iv4);
				typef_iv5 = (ImageView) itemView.findViewById(R.id.typef_iv5);
			}
		}

		public class TypegViewHolder extends RecyclerView.ViewHolder {
			public ImageView typeg_iv;

			public TypegViewHolder(View itemView) {
				super(itemView);
				typeg_iv = (ImageView) itemView.findViewById(R.id.typeg_iv);
			}
		}

		/**
		 * Its single image gets no click listener in onBindViewHolder.
		 */
		public class TypehViewHolder extends RecyclerView.ViewHolder {
			public ImageView typeh_iv;

			public TypehViewHolder(View itemView) {
				super(itemView);
				typeh_iv = (ImageView) itemView.findViewById(R.id.typeh_iv);
			}
		}

		public class TypeiViewHolder extends RecyclerView.ViewHolder {
			public ImageView typei_iv1;
			public ImageView typei_iv2;

			public TypeiViewHolder(View itemView) {
				super(itemView);
				typei_iv1 = (ImageView) itemView.findViewById(R.id.typei_iv1);
				typei_iv2 = (ImageView) itemView.findViewById(R.id.typei_iv2);
			}
		}

		public class TypejViewHolder extends RecyclerView.ViewHolder {
			public ImageView typej_iv1;
			public ImageView typej_iv2;
			public ImageView typej_iv3;

			public TypejViewHolder(View itemView) {
				super(itemView);
				typej_iv1 = (ImageView) itemView.findViewById(R.id.typej_iv1);
				typej_iv2 = (ImageView) itemView.findViewById(R.id.typej_iv2);
				typej_iv3 = (ImageView) itemView.findViewById(R.id.typej_iv3);
			}
		}

		public class TypekViewHolder extends RecyclerView.ViewHolder {
			public ImageView typek_iv1;

			public TypekViewHolder(View itemView) {
				super(itemView);
				typek_iv1 = (ImageView) itemView.findViewById(R.id.typek_iv1);
			}
		}

		/**
		 * Used for letter l; both slots are clickable.
		 */
		public class TypelViewHolder extends RecyclerView.ViewHolder {
			public ImageView typel_iv1;
			public ImageView typel_iv2;

			public TypelViewHolder(View itemView) {
				super(itemView);
				typel_iv1 = (ImageView) itemView.findViewById(R.id.typel_iv1);
				typel_iv2 = (ImageView) itemView.findViewById(R.id.typel_iv2);
			}
		}
	}
}
