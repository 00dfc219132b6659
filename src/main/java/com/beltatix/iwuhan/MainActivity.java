/*
 * Hosts four swipeable pages under a bottom tab bar, and runs a captive-portal sign-in for the
 * iWuhanFree or iWuhan-Free Wi-Fi. Both tab clicks and swipes end in onPageSelected, which sets
 * the title and highlights one icon. When Constants.isWifiPwd is set and the SSID matches, the
 * Wi-Fi button runs a chain: a probe thread posts to MyHandler, which starts WifiThread;
 * WifiThread posts to WifiHandler, which starts RenZhengThread; RenZhengThread posts to RzHandler.
 * Each network step runs on a new thread and hands off through a Handler on the main thread, with
 * static URL fields shared for the toasts. Otherwise Constants.isLogin picks WifiPwdActivity or
 * LoginActivity.
 */
package com.beltatix.iwuhan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.beltatix.iwuhan.main.BianMinFragment;
import com.beltatix.iwuhan.main.DownloadFragment;
import com.beltatix.iwuhan.main.WebSearchFragment;
import com.beltatix.iwuhan.main.YuLeFragment;
import com.beltatix.iwuhan.util.Constants;
import com.beltatix.iwuhan.util.HttpUtil;
import com.beltatix.iwuhan.util.JsonUtil;
import com.beltatix.iwuhan.util.WeatherUtil;
import com.beltatix.iwuhan.util.Wifiinfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private ViewPager viewpager;
	private MyAdapter myAdapter;
	private String smartcityFrom = "notfrom";
	// 底部四个按钮
	private Button bianmin;
	private Button yule;
	private Button web_search;
	private ImageButton wifi;
	private Button download;
	private ImageButton user;

	/**
	 * The four fragments are created once with the adapter. Their indices 0 to 3 match those used
	 * by onClick and onPageSelected: convenience services, web navigation, entertainment and
	 * downloads.
	 */
	class MyAdapter extends FragmentPagerAdapter {
		private Fragment fragments[] = { new BianMinFragment(),
				new WebSearchFragment(), new YuLeFragment(),
				new DownloadFragment() };

		public MyAdapter(FragmentManager fm) {
			super(fm);

		}

		/**
		 * Return the Fragment associated with a specified position.
		 */
		@Override
		public Fragment getItem(int position) {

			// ViewPager only asks for positions below getCount, so position stays within 0 to 3.
			return fragments[position];

		}

		@Override
		public int getCount() {
			return fragments.length;
		}

	}

	private ImageButton set;
	private TextView title;
	private MyHandler myHandler;
	private RzHandler rzHandler;
	private WifiHandler wifiHandler;
	/**
	 * Worker threads write these values and the handlers read them for toasts.
	 */
	private static String wifiRequestUrl, renzhengRequestUrl;
	/**
	 * The probe thread sends firstFlag under "first_re", and MyHandler compares against it before
	 * starting the next stage.
	 */
	private static String firstFlag = "123", secondFlag = "321";
	private static String placeholderText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_1);
		// 页面一
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// 下面四个按钮
		bianmin = (Button) findViewById(R.id.bianmin);
		web_search = (Button) findViewById(R.id.web_search);
		wifi = (ImageButton) findViewById(R.id.wifi);
		yule = (Button) findViewById(R.id.yule);
		download = (Button) findViewById(R.id.download);
		myAdapter = new MyAdapter(getSupportFragmentManager());
		viewpager.setAdapter(myAdapter);
		myHandler = new MyHandler();
		// The handlers are built on the main thread, so the no-argument Handler constructor binds
		// them to the main looper, and handleMessage can show toasts.
		wifiHandler = new WifiHandler();
		rzHandler = new RzHandler();

		// 点中状态图片
		final Drawable dr_bianmin_blue = getResources().getDrawable(
				R.drawable.icon_bianmin_50);
		final Drawable dr_bianmin_gray = getResources().getDrawable(
				R.drawable.icon_bianmin_50_1);
		final Drawable dr_web_search_blue = getResources().getDrawable(
				R.drawable.icon_web_search_50);
		final Drawable dr_web_search_gray = getResources().getDrawable(
				R.drawable.icon_web_search_50_1);
		final Drawable dr_yule_blue = getResources().getDrawable(
				R.drawable.icon_yule_50);
		final Drawable dr_yule_gray = getResources().getDrawable(
				R.drawable.icon_yule_50_1);
		final Drawable dr_download_blue = getResources().getDrawable(
				R.drawable.icon_download_50);
		final Drawable dr_download_gray = getResources().getDrawable(
				R.drawable.icon_download_50_1);
		// 天气状预
		final Drawable qing = getResources().getDrawable(R.drawable.a0001_b);
		final Drawable yin = getResources().getDrawable(R.drawable.a0003_b);
		final Drawable yu = getResources().getDrawable(R.drawable.a0015_b);
		final Drawable xue = getResources().getDrawable(R.drawable.a0027_b);
		// The weather icons are kept in static Constants fields so that code outside this activity
		// can use them.
		Constants.qing = qing;
		Constants.yin = yin;
		Constants.yu = yu;
		Constants.xue = xue;
		// 加载武汉当天的天气, 便民页重建时显示
		new Thread() {
			@Override
			public void run() {
				WeatherUtil.getWeather("武汉");
			}
		}.start();
		// 更多
		user = (ImageButton) findViewById(R.id.image_user);
		set = (ImageButton) findViewById(R.id.btn_set);
		title = (TextView) findViewById(R.id.text_title);
		title.setText("便民服务");
		// The page listener is registered after setCurrentItem(0), so the starting title and
		// highlighted icon for page 0 are set by hand here.
		bianmin.setCompoundDrawablesWithIntrinsicBounds(null, dr_bianmin_blue,
				null, null);

		// 设置默认进来显示跌一个界面
		viewpager.setCurrentItem(0);
		web_search.setOnClickListener(this);
		bianmin.setOnClickListener(this);
		wifi.setOnClickListener(this);
		yule.setOnClickListener(this);
		download.setOnClickListener(this);
		set.setOnClickListener(this);
		user.setOnClickListener(this);

		// onClick only changes the current page, so taps and swipes share this highlighting logic.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each branch sets all four icons, one blue and the others gray; for example,
				// position 2 turns only the entertainment icon blue and sets the title to "休闲娱乐".
				if (position == 3) {
					title.setText("热门下载");
					bianmin.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_bianmin_gray, null, null);
					web_search.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_web_search_gray, null, null);
					yule.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_yule_gray, null, null);
					download.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_download_blue, null, null);
				} else if (position == 2) {
					title.setText("休闲娱乐");
					bianmin.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_bianmin_gray, null, null);
					web_search.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_web_search_gray, null, null);
					yule.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_yule_blue, null, null);
					download.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_download_gray, null, null);
				} else if (position == 1) {
					title.setText("上网导航");
					bianmin.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_bianmin_gray, null, null);
					web_search.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_web_search_blue, null, null);
					yule.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_yule_gray, null, null);
					download.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_download_gray, null, null);
				} else if (position == 0) {
					title.setText("便民服务");
					bianmin.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_bianmin_blue, null, null);
					web_search.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_web_search_gray, null, null);
					yule.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_yule_gray, null, null);
					download.setCompoundDrawablesWithIntrinsicBounds(null,
							dr_download_gray, null, null);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	
	/*
	 * 底部按钮的点击事件
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.bianmin:// 便民
			viewpager.setCurrentItem(0);
			break;
		case R.id.web_search:// 导航
			viewpager.setCurrentItem(1);
			break;
		case R.id.wifi:// wifi
			
			// When isWifiPwd is set, the portal chain runs. Otherwise the user is sent to the
			// Wi-Fi password screen or to login.
			if(Constants.isWifiPwd){
				Toast.makeText(getApplicationContext(),
						"当前连接wifi为" + getConnectWifiSsid(),
						Toast.LENGTH_SHORT).show();
				// The comparison ignores case, and getConnectWifiSsid strips quotes, so a reported
				// "\"iWuhanFree\"" matches.
				if(getConnectWifiSsid().equalsIgnoreCase("iWuhanFree")||getConnectWifiSsid().equalsIgnoreCase("iWuhan-Free")){
					new Thread() {
						@Override
						public void run() {
							// Whatever the probe does, the message always carries firstFlag, so
							// MyHandler starts WifiThread once this call returns.
							HttpUtil.httTestFirst("http://www.baidu.com");
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("first_re", firstFlag);
							msg.setData(b);
							myHandler.sendMessage(msg);
						}
					}.start();
					
					System.out.println("111111111111");
					// This toast runs at once on the main thread without waiting for the probe, so
					// it shows whatever re_url held at click time.
					Toast.makeText(getApplicationContext(),
							"截取重定向地址为:" + Wifiinfo.re_url, Toast.LENGTH_SHORT)
							.show();
					}else{//如果链接不是iWuhanFree 就提示链接iWuhanFree
						Toast.makeText(getApplicationContext(),
								"请先连接iWuhan-Free", Toast.LENGTH_SHORT)
								.show();
					}
			}else{
				if(Constants.isLogin){//已经登陆进去到WifiPwdActivity
					intent = new Intent(this, WifiPwdActivity.class);
					startActivity(intent);
				}else{//还没登陆就先进去登陆
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}
			}
			
			break;
		case R.id.yule:// 娱乐
			viewpager.setCurrentItem(2);
			break;
		case R.id.download:// 下载
			viewpager.setCurrentItem(3);
			break;
		case R.id.image_user:// 跳转到用户信息界面
			// The login flag decides whether the user sees their account page or the login screen
			// first.
			if(Constants.isLogin){
				 intent = new Intent(this, UserInfoActivity.class);
			     startActivity(intent);
			}else{
				 intent = new Intent(this, LoginActivity.class);
			     startActivity(intent);
			}
			break;
		case R.id.btn_set:
			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * First stage of the portal chain. It receives the probe thread's message and starts
	 * WifiThread with wifiHandler as the next receiver.
	 */
	private class MyHandler extends Handler {

		public MyHandler() {
			super();
		}

		public MyHandler(Looper L) {
			super();
		}

		private String result, first_re, re_wifiThread;
		private int recode = 0;
		private String desc;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			result = b.getString("result");
			first_re = b.getString("first_re");
			re_wifiThread = b.getString("re_wifiThread");
			if (result != null) {
				// 去掉UTF-8里边文件头 含有的不可见字符如“\ufeff”，此字符窜转换为json数据时就会报错
				if (result.startsWith("\uFEFF")) {
					result = result.substring(1);
				}
			}
			// Only the probe thread posts here and it always sets "first_re", so the value is not
			// null at this point.
			if (first_re.equalsIgnoreCase(firstFlag)) {

				new Thread(new WifiThread(wifiHandler)).start();
				System.out.println("22222222222222222");
			}
			// These toasts run right after WifiThread starts, so they can show a URL from before
			// this run's WifiThread sets it.
			Toast.makeText(getApplicationContext(),
					"获取参数请求:" + wifiRequestUrl, Toast.LENGTH_SHORT).show();
			Toast.makeText(getApplicationContext(), "第一次返回值:" + result,
					Toast.LENGTH_SHORT).show();

		}
	}

	private class WifiThread implements Runnable {
		private Handler hd;

		public WifiThread(Handler hd) {
			this.hd = hd;

		}

		@Override
		public void run() {
			// 请求参数
			String reqContent = "wlanacname=" + Wifiinfo.wlanacname
					+ "&wlanuserip=" + Wifiinfo.wlanuserip
					+ "&ssid=iWuhanFree&wlanacip=" + Wifiinfo.wlanacip
					+ "&wlanapmac=" + Wifiinfo.wlanmac
					+ "&wlanusermac=" + Wifiinfo.wlanusermac
					+ "&wlanuserfirsturl=http://www.baidu.com" + "&isApp=1";
			// 请求URL
			String httpUrl = Wifiinfo.re_url;
			httpUrl += "?";
			httpUrl += reqContent;
			wifiRequestUrl = httpUrl;
			System.out.println("httpUrl=====" + httpUrl);
			try {
				// The next stage starts only if this call returns without throwing. An exception
				// ends the chain here.
				HttpUtil.httTest(httpUrl);
				System.out.println("WifiInfo.json_result"
						+ Wifiinfo.json_result);
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("re_wifiThread", "re_wifiThread");
				msg.setData(b);
				hd.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the preLogin request to Wifiinfo.rz_url. The userId comes from the phone number stored
	 * by LoginActivity, and the network values come from JsonUtil.
	 */
	private class RenZhengThread implements Runnable {

		@Override
		public void run() {

			String reqContent = "kind=preLogin&nasIp=" + JsonUtil.nasIp
					+ "&t=wireless-v2&userId=" + Constants.mobile + "&password="
					+ JsonUtil.pwd + "&userIp=" + JsonUtil.userIp
					+ "&wlanacname=" + JsonUtil.wlanacname + "&ssid="
					+ JsonUtil.ssid + "&mac=" + JsonUtil.mac + "&isApp=1";
			// 请求URL
			String httpUrl = Wifiinfo.rz_url;
			httpUrl += "?";
			httpUrl += reqContent;
			renzhengRequestUrl = httpUrl;
			try {
				// 日志中不输出密码
				String logUrl = httpUrl.replace("&password=" + JsonUtil.pwd
						+ "&userIp=", "&password=***&userIp=");
				System.out
						.println("认证请求===" + URLDecoder.decode(logUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				// The whole URL is decoded before it is sent, so escapes such as %3A go out as
				// ':'.
				HttpUtil.httTestOver(URLDecoder.decode(httpUrl, "UTF-8"));
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("re_renzhengThread", "re_renzhengThread");
				msg.setData(b);
				rzHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Last stage of the chain. It shows the message bundle and the authentication result that
	 * Constants.rz_result holds at that moment.
	 */
	private class RzHandler extends Handler {

		public RzHandler() {
			super();
		}

		public RzHandler(Looper L) {
			super();
		}

		private String result, first_re, re_renzhengThread;
		private int recode = 0;
		private String desc;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			re_renzhengThread = b.getString("re_renzhengThread");
			Toast.makeText(getApplicationContext(), "认证请求:" + b,
					Toast.LENGTH_SHORT).show();
			Toast.makeText(getApplicationContext(),
					"认证返回值:" + Constants.rz_result, Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Second stage of the chain. It starts RenZhengThread after WifiThread finishes its request.
	 */
	private class WifiHandler extends Handler {

		public WifiHandler() {
			super();
		}

		public WifiHandler(Looper L) {
			super();
		}

		private String result, first_re, re_wifiThread;
		private int recode = 0;
		private String desc;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			re_wifiThread = b.getString("re_wifiThread");
			// Only WifiThread posts here and it always sets this key, so the comparison does not
			// see null.
			if (re_wifiThread.equalsIgnoreCase("re_wifiThread")) {
				new Thread(new RenZhengThread()).start();
				System.out.println("333333333333333");
			}
			// These toasts run as soon as RenZhengThread starts, so they can show values from
			// before it finishes.
			Toast.makeText(getApplicationContext(), "认证请求:" + renzhengRequestUrl,
					Toast.LENGTH_SHORT).show();
			Toast.makeText(getApplicationContext(),
					"认证返回值:" + Constants.rz_result, Toast.LENGTH_SHORT).show();

		}
	}

	// 获得连接的wifi名
	private String getConnectWifiSsid() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The raw SSID is logged with its quotes; the returned value has every double quote
		// removed.
		System.out.println("ssid==" + wifiInfo.getSSID());
		// Android 4.2起SSID带双引号
		return wifiInfo.getSSID().replace("\"", "");
	}

	
	/**
	 * Sends a logout request with the stored user IP to the same authentication URL and ignores
	 * the response here.
	 */
	private class LogOutThread implements Runnable {

		@Override
		public void run() {

			String reqContent = "kind=logout&t=wireless-v2&userIp="
					+ JsonUtil.userIp + "&logoutCode=1&isApp=1";
			// 请求URL
			String httpUrl = Wifiinfo.rz_url;
			httpUrl += "?";
			httpUrl += reqContent;
			try {
				System.out
						.println("下线请求===" + URLDecoder.decode(httpUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				// Like the authentication request, the URL is decoded in full before it is sent.
				HttpUtil.httLogOutTest(URLDecoder.decode(httpUrl, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
