/*
 * Shows the result of a binding: onCreate reads the "mobile", "ali" and "email" extras, and each
 * non-empty one sets the info line and a hint on how to change the binding. The checks run in that
 * order, so if several extras are present, the last non-empty one decides the text.
 */
package com.dorratec.fanqi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratec.fanqi.R;
import com.dorratec.fanqi.util.ImageUtil;
import com.dorratec.fanqi.util.UserInfoUtil;

/**
 * 绑定成功
 */
public class BindSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView mInfo;
    private TextView mState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success);
        setTitleAndBackListener("绑定成功",this);
        initviews();
        String mobile = getIntent().getStringExtra("mobile");
        String ali = getIntent().getStringExtra("ali");
        String email = getIntent().getStringExtra("email");
        // A null or empty extra leaves the text from the layout untouched.
        if(mobile!=null&&!mobile.equals("")){
            mInfo.setText("你已经绑定手机"+mobile);
            mState.setText("提示：如果需要修改绑定手机号码，请登录我们网站的电脑版，在“会员中心->账户资料”处进行修改即可");
        }
        if(ali!=null&&!ali.equals("")){
            mInfo.setText("你已绑定收款支付宝："+ali);
            mState.setText("提示：如果需要修改绑定支付宝，请登录我们网站的电脑版，在“会员中心->账户资料”处进行修改即可");
        }
        if(email!=null&&!email.equals("")){
            mInfo.setText("你已绑定收款邮箱："+email);
            mState.setText("提示：如果需要修改绑定邮箱，请登录我们网站的电脑版，在“会员中心->账户资料”处进行修改即可");
        }
    }

    @Override
    public void onClick(View v) {
        // The title back and the page's back button share onBackPressed.
        switch (v.getId()){
            case R.id.title_back:
            case R.id.bind_success_back:
                onBackPressed();
                break;
        }
    }
    public void initviews(){
        TextView mBack = (TextView) findViewById(R.id.bind_success_back);
        mInfo = (TextView) findViewById(R.id.bind_success_info);
        mState = (TextView) findViewById(R.id.bind_success_state);
        mBack.setOnClickListener(this);
        ViewGroup.LayoutParams layoutparams = mBack.getLayoutParams();
        // Same width-based height as the bind screens' buttons: 1080 width with a dip2px result of
        // 60 gives 150.
        layoutparams.height = (int)(100.0F*(UserInfoUtil.getWidth()- ImageUtil.dip2px(BindSuccessActivity.this,20.0F))/676.0F);
        mBack.setLayoutParams(layoutparams);
    }

}
