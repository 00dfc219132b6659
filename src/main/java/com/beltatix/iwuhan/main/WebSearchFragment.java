/*
 * Builds the navigation tab's view and loads a fixed start page into its WebView.
 */
package com.beltatix.iwuhan.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beltatix.iwuhan.R;

/**
 * 上网导航页: WebView加载导航网址
 */
public class WebSearchFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_web_search, container, false);
		((WebView) view.findViewById(R.id.wv)).loadUrl("http://m.hao123.com/");
		return view;
	}
}
