/*
 * Shows a static about screen. The title bar is set up through the base class, the version label
 * is filled in at creation time, and two fixed text blocks are written into the layout. The back
 * button is the only interaction.
 */
package com.dorratec.fanqi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dorratec.fanqi.R;
import com.dorratec.fanqi.util.SystemUtil;

public class AboutUsActivity extends BaseActivity implements OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTitleAndBackListener("关于我们",this);
		
		TextView version = (TextView)findViewById(R.id.about_us_version);
		// The label is built from a fixed prefix, then "V", then whatever SystemUtil.getVersion
		// returns for this activity.
		version.setText("返奇网："+"V"+SystemUtil.getVersion(AboutUsActivity.this));
		TextView text_one = (TextView)findViewById(R.id.about_us_text1);
		text_one.setText("Example Ltd. 版权所有"+"\nCopyright © 2009-2015 "	+"\nAll rights reserved");
		TextView text_two = (TextView)findViewById(R.id.about_us_text2);
		text_two.setText("客服QQ：12345678"	+" "+"\n招商QQ：12345678"	+" "+"\n官方地址：http://www.shop.example/");
	}
		
	@Override
	public void onClick(View v) {
		// Only title_back is handled; setTitleAndBackListener registered this activity as its
		// listener.
		switch(v.getId()){
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}
}
