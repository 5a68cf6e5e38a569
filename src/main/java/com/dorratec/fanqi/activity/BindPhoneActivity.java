/*
 * Lets the user bind a mobile number in two server calls. Tapping send checks only that the number
 * has 11 characters, locks the send button behind a 60-second countdown and requests an SMS code
 * (type 8). Tapping commit checks the entry and posts the number and code for binding (type 22).
 * accessServer hands each type to LoadDataTask, getResponse builds the matching request, and
 * onReceiveData routes the reply by its type. A successful bind opens BindSuccessActivity with the
 * number under the "mobile" key and backs out of this screen.
 */
package com.dorratec.fanqi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratec.fanqi.R;
import com.dorratec.fanqi.impl.AccessServerInterface;
import com.dorratec.fanqi.json.Request.CommitPhoneRequest;
import com.dorratec.fanqi.json.Request.FwdPhoneRequest;
import com.dorratec.fanqi.json.response.BaseResponse;
import com.dorratec.fanqi.json.response.CommitPhoneResponse;
import com.dorratec.fanqi.json.response.FwdPhoneResponse;
import com.dorratec.fanqi.task.LoadDataTask;
import com.dorratec.fanqi.util.ImageUtil;
import com.dorratec.fanqi.util.StringUtil;
import com.dorratec.fanqi.util.ToastUtil;
import com.dorratec.fanqi.util.UserInfoUtil;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
    private EditText mPhone;
    private EditText mCode;
    private TextView mCommit;
    private TextView mSend;
    /**
     * Built in onCreate after initviews, since its callbacks write to mSend; cancelled in
     * onDestroy.
     */
    private TimeCount time;
    /**
     * Captured on a successful send tap; it is both the number sent in the bind request and the
     * reference that sendInfo checks the current input against.
     */
    public String phone;
    public String code;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setTitleAndBackListener("手机绑定",this);
        initviews();
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void accessServer(int requestType) {
        LoadDataTask loadDataTask = new LoadDataTask();
        loadDataTask.execute(requestType,this,this);
    }

    @Override
    public Object getResponse(int requestType) {
        // Only types 8 and 22 are issued from this screen; any other type returns null.
        switch (requestType) {
            case 8:
                FwdPhoneRequest fwdPhoneRequest = new FwdPhoneRequest(phone, 2);
                return mJsonFactory.getData("https://www.app.example/mobile/api.php?m=Passport&a=sendMobileCode", fwdPhoneRequest, 8);
            case 22:
                CommitPhoneRequest commitPhoneRequest = new CommitPhoneRequest(phone, code);
                return mJsonFactory.getData("https://www.app.example/mobile/api.php?m=User&a=bindMobile", commitPhoneRequest, 22);
        }

        return null;
    }

    @Override
    public void onReceiveData(Object data) {
        closePd();
        // The typed responses are tested before the BaseResponse fallback, so only other replies
        // show the server message.
        if (data instanceof FwdPhoneResponse) {
            // code sent; the countdown is already running
        } else if (data instanceof CommitPhoneResponse) {
            Intent intent = new Intent(BindPhoneActivity.this, BindSuccessActivity.class);
            // BindSuccessActivity picks its text by this "mobile" key.
            intent.putExtra("mobile", phone);
            startActivity(intent);
            onBackPressed();
        }else if(data instanceof BaseResponse){
            BaseResponse response = (BaseResponse) data;
            if(StringUtil.isNotEmpty(response.msg)){
                ToastUtil.show(this,response.msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bind_phone_commit:
                sendInfo();
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.bind_phone_send:
                phone = mPhone.getText().toString();
                // Only the length is checked: any 11-character entry passes, while a 10-digit
                // number shows the format toast.
                if(phone!=null&&phone.length()==11){
                    // Disabling the button and starting the countdown before the request blocks
                    // repeat sends until onFinish.
                    mSend.setClickable(false);
                    time.start();
                    accessServer(8);
                }else{
                    ToastUtil.show(BindPhoneActivity.this,"手机号码格式不正确");
                }
                break;

        }
    }
    public void initviews(){
        mPhone = (EditText) findViewById(R.id.bind_phone_num);
        mCode = (EditText) findViewById(R.id.bind_phones_code);
        mCommit = (TextView) findViewById(R.id.bind_phone_commit);
        mSend = (TextView) findViewById(R.id.bind_phone_send);
        mSend.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bind_phone_lin);
        ViewGroup.LayoutParams layoutparams = mCommit.getLayoutParams();
        // Commit button height scales with screen width: a width of 1080 with a dip2px result of
        // 60 gives (int)(100*1020/676) = 150.
        layoutparams.height = (int)(100.0F*(UserInfoUtil.getWidth()- ImageUtil.dip2px(BindPhoneActivity.this,20.0F))/676.0F);
        mCommit.setLayoutParams(layoutparams);
        // The row is measured with unspecified specs so the send button can take its natural
        // height.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams layoutparamssend = mSend.getLayoutParams();
        layoutparamssend.height = linearLayout.getMeasuredHeight();
        mSend.setLayoutParams(layoutparamssend);
        // Accepts only the digits 0 to 9 and brings up a phone-style keypad.
        mCode.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5',
                        '6', '7', '8', '9', '0'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    @Override
    public void overTime() {
        // Only the progress dialog is dismissed; the countdown and button state are left as they
        // are.
        closePd();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching mSend after destruction.
        time.cancel();
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            mSend.setText("重新获取验证码");
            mSend.setClickable(true);
            mSend.setTextColor(Color.parseColor("#ffffff"));
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: 42,900 ms remaining reads 42.
            mSend.setText("等待获取（"+millisUntilFinished/1000+"秒）");
        }
    }
    public void sendInfo(){
        String sure_phone = mPhone.getText().toString();
        code = mCode.getText().toString();
        // phone is the number saved at send time, so a commit with no prior send lands here; each
        // empty value gets its own toast.
        if(StringUtil.isEmpty(phone) || StringUtil.isEmpty(code)){
            if(StringUtil.isEmpty(phone)){
                ToastUtil.show(this,"请输入您的手机号码");
            }
            if(StringUtil.isEmpty(code)){
                ToastUtil.show(this,"请输入您收到的验证码");
            }
        }else {
            // The number must be unchanged since the code was sent, otherwise the user is asked to
            // confirm it.
            if(sure_phone.equals(phone)){
                if(StringUtil.isEmail(code)||code.length()!=6){
                    ToastUtil.show(this,"验证码长度为六位");
                }else{
                    // The dialog shown here is dismissed by closePd in onReceiveData or overTime.
                    showPd("正在提交...");
                    accessServer(22);
                }
            }else{
                ToastUtil.show(this,"请确认您的手机号码");
            }
        }
    }
}
