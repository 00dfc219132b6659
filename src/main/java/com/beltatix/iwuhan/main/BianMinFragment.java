/*
 * Builds the convenience-services screen: a row of fixed buttons, a grid of ten service tiles, a
 * weather summary and a tappable banner image. onCreateView binds the views, routes every button
 * and banner click to onClick, fills the shared tile list once through init, and reads the weather
 * text straight from WeatherUtil's static fields, so those need to be filled before the view is
 * created. Grid clicks are matched by position, so the order of tiles in init and the cases in
 * onItemClick must stay aligned. getImg fetches a banner image over HTTP, and loadurl loads a page
 * into a WebView on the main thread.
 */
package com.beltatix.iwuhan.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltatix.iwuhan.R;
import com.beltatix.iwuhan.bianmin.CkydActivity;
import com.beltatix.iwuhan.bianmin.ClglActivity;
import com.beltatix.iwuhan.bianmin.DjpActivity;
import com.beltatix.iwuhan.bianmin.DthcActivity;
import com.beltatix.iwuhan.bianmin.DtxlActivity;
import com.beltatix.iwuhan.bianmin.GjcxActivity;
import com.beltatix.iwuhan.bianmin.GjjActivity;
import com.beltatix.iwuhan.bianmin.GovServiceActivity;
import com.beltatix.iwuhan.bianmin.HfActivity;
import com.beltatix.iwuhan.bianmin.JtfwActivity;
import com.beltatix.iwuhan.bianmin.JzActivity;
import com.beltatix.iwuhan.bianmin.KdcxActivity;
import com.beltatix.iwuhan.bianmin.LkdsjActivity;
import com.beltatix.iwuhan.bianmin.MogujieAdActivity;
import com.beltatix.iwuhan.bianmin.RxdhActivity;
import com.beltatix.iwuhan.bianmin.SfActivity;
import com.beltatix.iwuhan.bianmin.WhzxActivity;
import com.beltatix.iwuhan.bianmin.WzActivity;
import com.beltatix.iwuhan.bianmin.YyghActivity;
import com.beltatix.iwuhan.util.Constants;
import com.beltatix.iwuhan.util.WeatherUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Acts as the click listener for both the buttons (onClick) and the grid tiles (onItemClick), so
 * one instance serves all touch targets on the screen.
 */
public class BianMinFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private GridView gridview;
	private ImageView weather_img;
	private ImageView image_guanggao;
	private TextView weather_tv1;
	private TextView weather_tv2;
	private TextView weather_tv3;
	private Button btn_gjj;// 公积金
	private Button btn_sb;// 社保
	private Button btn_jz;// 居住证
	private Button btn_wz;// 违章
	private Button btn_sf;
	private Button btn_df;
	private Button btn_hf;
	private Button btn_zwfw;// 政务服务
	private Button btn_kdcx;// 快递查询
	private Button btn_more;// 更多
	private Button btn_clgl;// 车辆管理
	private Button btn_tsg;// 图书馆

	/**
	 * Backing data for the grid: the index of each entry is the grid position that onItemClick
	 * switches on.
	 */
	private List<ItemBean> list = new ArrayList<ItemBean>();
	private MyAdapter myadapter;

	public static String url = "http://www.mogujie.com/cps/promotionshow/show?width=560&height=90&userId=YOUR_USER_ID&resourceType=1&promoType=0&promoId=1589";

	private Dialog downDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bianmin_1, container, false);
		gridview = (GridView) v.findViewById(R.id.gridview);
		weather_tv1 = (TextView) v.findViewById(R.id.weather_tv1);
		weather_tv2 = (TextView) v.findViewById(R.id.weather_tv2);
		weather_tv3 = (TextView) v.findViewById(R.id.weather_tv3);
		weather_img = (ImageView) v.findViewById(R.id.img_photo);
		image_guanggao = (ImageView) v.findViewById(R.id.image_1);
		btn_gjj = (Button) v.findViewById(R.id.btn_gjj);
		btn_sb = (Button) v.findViewById(R.id.btn_sb);
		btn_jz = (Button) v.findViewById(R.id.btn_jz);
		btn_wz = (Button) v.findViewById(R.id.btn_wz);
		btn_sf = (Button) v.findViewById(R.id.btn_sf);
		btn_df = (Button) v.findViewById(R.id.btn_df);
		btn_hf = (Button) v.findViewById(R.id.btn_hf);
		btn_zwfw = (Button) v.findViewById(R.id.btn_zwfw);
		btn_kdcx = (Button) v.findViewById(R.id.btn_kdcx);
		btn_more = (Button) v.findViewById(R.id.btn_more);
		btn_clgl = (Button) v.findViewById(R.id.btn_clgl);
		btn_tsg = (Button) v.findViewById(R.id.btn_tsg);

		btn_gjj.setOnClickListener(this);
		btn_sb.setOnClickListener(this);
		btn_jz.setOnClickListener(this);
		btn_wz.setOnClickListener(this);
		btn_sf.setOnClickListener(this);
		btn_df.setOnClickListener(this);
		btn_hf.setOnClickListener(this);
		btn_zwfw.setOnClickListener(this);
		btn_kdcx.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		btn_clgl.setOnClickListener(this);
		btn_tsg.setOnClickListener(this);
		image_guanggao.setOnClickListener(this);
		// The weather values are read once, when the view is built, so later changes in
		// WeatherUtil are not shown until the view is recreated; a null field prints as the text
		// "null" through string concatenation.
		weather_tv1.setText(WeatherUtil.currentCity + " "
				+ WeatherUtil.date0);
		weather_tv2.setText(WeatherUtil.weather0 + " "
				+ WeatherUtil.temperature0);
		weather_tv3.setText("空气质量:PM25值  " + WeatherUtil.pm25);
		// Picks the icon from weather0 alone, and shows a toast instead when that value is null or
		// empty.
		setWeatherImgLocal();

		myadapter = new MyAdapter();
		// The adapter reads list only when the grid lays out, so attaching it before init fills
		// the list still shows all ten tiles.
		gridview.setAdapter(myadapter);
		gridview.setOnItemClickListener(this);
		// The list lives on the fragment instance, while onCreateView can run again for the same
		// instance, for example when it returns from the back stack; without this check the ten
		// tiles would be appended a second time.
		if (list.size() == 0) {
			init();
		}
		return v;
	}

	/**
	 * Adds ten tiles in display order; position 0 is the flight tile and position 9 the complaints
	 * tile, matching the cases in onItemClick.
	 */
	private void init() {
		ItemBean m12 = new ItemBean();
		m12.setRes(R.drawable.icon_dingjipiao);
		m12.setTitle("订机票");
		list.add(m12);

		ItemBean m3 = new ItemBean();
		m3.setRes(R.drawable.icon_bus);
		m3.setTitle("公交出行");
		list.add(m3);

		ItemBean m4 = new ItemBean();
		m4.setRes(R.drawable.icon_lukuang);
		m4.setTitle("路况大数据");
		list.add(m4);

		ItemBean m7 = new ItemBean();
		m7.setRes(R.drawable.icon_dthc);
		m7.setTitle("地铁换乘");
		list.add(m7);

		ItemBean m8 = new ItemBean();
		m8.setRes(R.drawable.icon_dtxl);
		m8.setTitle("地铁线路");
		list.add(m8);

		ItemBean m9 = new ItemBean();
		m9.setRes(R.drawable.icon_ckyd);
		m9.setTitle("出口引导");
		list.add(m9);

		ItemBean m10 = new ItemBean();
		m10.setRes(R.drawable.icon_jtfw);
		m10.setTitle("交通通告");
		list.add(m10);

		ItemBean m11 = new ItemBean();
		m11.setRes(R.drawable.icon_whzx);
		m11.setTitle("武汉资讯");
		list.add(m11);

		ItemBean m13 = new ItemBean();
		m13.setRes(R.drawable.icon_yygh);
		m13.setTitle("挂号咨询");
		list.add(m13);

		ItemBean m5 = new ItemBean();
		m5.setRes(R.drawable.icon_zfrx);
		m5.setTitle("12315投诉");
		list.add(m5);
	}

	/**
	 * One grid tile: a caption and the drawable resource id shown above it.
	 */
	class ItemBean {

		private String title;

		private int res;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getRes() {
			return res;
		}

		public void setRes(int res) {
			this.res = res;
		}

	}

	/**
	 * Serves list to the grid; the count, item lookup and rows all read the same list, so it must
	 * not change without notifying the adapter.
	 */
	class MyAdapter extends BaseAdapter {

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// Ids come from the identity hash of each ItemBean, so they stay the same for an entry
			// only as long as that object stays in the list.
			return list.get(position).hashCode();
		}

		/**
		 * A new row is inflated on each call; ViewHolder.get then finds the caption and icon on
		 * that row and caches them in its tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ItemBean mb = list.get(position);

			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_list, parent, false);
			TextView tv_item = ViewHolder.get(view, R.id.tv_item);
			ImageView iv_item = ViewHolder.get(view, R.id.iv_item);

			tv_item.setText(mb.getTitle());
			iv_item.setImageResource(mb.getRes());

			return view;
		}
	}

	/**
	 * Static helpers that cast a found child view to the type the caller assigns it to.
	 */
	static class ViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}

		/**
		 * No caching here: a plain lookup whose unchecked cast fails only where the result is
		 * assigned to a mismatched type.
		 */
		public static <T extends View> T findViewById(View rootView, int id) {
			View view = rootView.findViewById(id);
			@SuppressWarnings("unchecked")
			T t = (T) view;
			return t;
		}
	}

	// GridView条目的点击事件
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order in init, e.g. tapping the tenth tile gives position 9 and
		// opens RxdhActivity; a position with no case does nothing.
		switch (position) {
		case 0:
			Intent intent0 = new Intent(getActivity(), DjpActivity.class);
			startActivity(intent0);
			break;
		case 1:
			Intent intent1 = new Intent(getActivity(), GjcxActivity.class);
			startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(getActivity(), LkdsjActivity.class);
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(getActivity(), DthcActivity.class);
			startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent(getActivity(), DtxlActivity.class);
			startActivity(intent4);
			break;
		case 5:
			Intent intent5 = new Intent(getActivity(), CkydActivity.class);
			startActivity(intent5);
			break;
		case 6:
			Intent intent6 = new Intent(getActivity(), JtfwActivity.class);
			startActivity(intent6);
			break;
		case 7:
			Intent intent7 = new Intent(getActivity(), WhzxActivity.class);
			startActivity(intent7);
			break;
		case 8:
			Intent intent8 = new Intent(getActivity(), YyghActivity.class);
			startActivity(intent8);
			break;
		case 9:
			Intent intent9 = new Intent(getActivity(), RxdhActivity.class);
			startActivity(intent9);
			break;
		}
	}

	// 点击按钮后调用的函数
	public void onClick(View v) {
		// Nine of the twelve buttons and the banner each open one activity; btn_sb, btn_df and
		// btn_tsg only show a short toast. Any view id not listed is ignored.
		switch (v.getId()) {
		case R.id.btn_gjj:
			Intent intent5 = new Intent(getActivity(), GjjActivity.class);
			startActivity(intent5);
			break;
		case R.id.btn_sb:
			Toast.makeText(getActivity(), "功能准备中", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_jz:
			Intent intent10 = new Intent(getActivity(), JzActivity.class);
			startActivity(intent10);
			break;
		case R.id.btn_wz:
			Intent intent1 = new Intent(getActivity(), WzActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_clgl:
			Intent intent11 = new Intent(getActivity(), ClglActivity.class);
			startActivity(intent11);
			break;
		case R.id.btn_sf:
			Intent intent6 = new Intent(getActivity(), SfActivity.class);
			startActivity(intent6);
			break;
		case R.id.btn_df:
			Toast.makeText(getActivity(), "功能准备中", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_zwfw:
			Intent intent0 = new Intent(getActivity(), GovServiceActivity.class);
			startActivity(intent0);
			break;
		case R.id.btn_hf:
			Intent intent8 = new Intent(getActivity(), HfActivity.class);
			startActivity(intent8);
			break;
		case R.id.btn_kdcx:
			Intent intent12 = new Intent(getActivity(), KdcxActivity.class);
			startActivity(intent12);
			break;
		case R.id.btn_tsg:
			Toast.makeText(getActivity(), "功能准备中", Toast.LENGTH_SHORT).show();
			break;
		case R.id.image_1:
			Intent intent = new Intent(getActivity(), MogujieAdActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 根据天气情况选择不同的图片显示
	private void setWeatherImgLocal() {
		String weather0 = WeatherUtil.weather0;
		// Case-insensitive matching has no effect on these Chinese terms; it behaves as an exact
		// match.
		if ((weather0 != null) && (!weather0.equalsIgnoreCase(""))) {
			// The four checks are separate ifs, but their term lists do not overlap, so at most
			// one sets the background. For example "雷阵雨" matches only the rain list and sets
			// Constants.yu. A value in none of the lists leaves the image's existing background.
			if (weather0.equalsIgnoreCase("晴"))
				weather_img.setBackground(Constants.qing);
			if (weather0.equalsIgnoreCase("多云") || weather0.equalsIgnoreCase("阴")
					|| weather0.equalsIgnoreCase("多云")
					|| weather0.equalsIgnoreCase("浮尘")
					|| weather0.equalsIgnoreCase("扬沙")
					|| weather0.equalsIgnoreCase("强沙尘暴")
					|| weather0.equalsIgnoreCase("霾")
					|| weather0.equalsIgnoreCase("雾")
					|| weather0.equalsIgnoreCase("沙尘暴"))
				weather_img.setBackground(Constants.yin);
			if (weather0.equalsIgnoreCase("阵雨")
					|| weather0.equalsIgnoreCase("雷阵雨")
					|| weather0.equalsIgnoreCase("雷阵雨伴有冰雹")
					|| weather0.equalsIgnoreCase("雨夹雪")
					|| weather0.equalsIgnoreCase("小雨")
					|| weather0.equalsIgnoreCase("中雨")
					|| weather0.equalsIgnoreCase("大雨")
					|| weather0.equalsIgnoreCase("暴雨")
					|| weather0.equalsIgnoreCase("大暴雨")
					|| weather0.equalsIgnoreCase("特大暴雨")
					|| weather0.equalsIgnoreCase("冻雨")
					|| weather0.equalsIgnoreCase("小雨转中雨")
					|| weather0.equalsIgnoreCase("中雨转大雨")
					|| weather0.equalsIgnoreCase("大雨转暴雨")
					|| weather0.equalsIgnoreCase("暴雨转大暴雨")
					|| weather0.equalsIgnoreCase("大暴雨转特大暴雨"))
				weather_img.setBackground(Constants.yu);
			if (weather0.equalsIgnoreCase("阵雪")
					|| weather0.equalsIgnoreCase("小雪")
					|| weather0.equalsIgnoreCase("中雪")
					|| weather0.equalsIgnoreCase("大雪")
					|| weather0.equalsIgnoreCase("暴雪")
					|| weather0.equalsIgnoreCase("小雪转中雪")
					|| weather0.equalsIgnoreCase("中雪转大雪")
					|| weather0.equalsIgnoreCase("大雪转暴雪")
					|| weather0.equalsIgnoreCase("雨夹雪转中雪"))
				weather_img.setBackground(Constants.xue);
		} else {
			Toast.makeText(getActivity(), "网络异常,天气加载失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 获取广告页面图片素材
	public void getImg() {
		// Only a 200 response is decoded; other statuses and failures end with nothing shown
		// beyond a printed trace. Shutting the client down closes its connection either way.
		final String url = "http://www.mogujie.com/cps/promotionshow/show?width=1000&height=100&userId=YOUR_USER_ID&resourceType=1&promoType=0&promoId=1589";
		// Creates a new client for each call; execute blocks until the server replies, so this
		// belongs off the main thread, where Android rejects network calls.
		HttpGet httpRequest = new HttpGet(url);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream is = httpEntity.getContent();
				System.out.println(is.available());

				System.out.println("Get, Yes!");
				// The stream is read to the end by the decoder before it is closed.
				BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	// 在UI线程中让WebView加载网址
	public void loadurl(final WebView view, final String url) {
		// A WebView may only be used from the UI thread, whichever thread calls this.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			// Runs later on the main looper, so the page starts loading after loadurl has already
			// returned.
			public void run() {
				view.loadUrl(url);
			}
		});
	}
}
