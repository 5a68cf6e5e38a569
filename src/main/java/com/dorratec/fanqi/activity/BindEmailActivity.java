/*
 * Lets the user bind an email address in two server calls. Tapping send checks the address format,
 * locks the send button behind a 60-second countdown and requests a verification code. Tapping
 * commit checks the code and posts the address and code for binding. Both calls go through
 * accessServer, which hands the request type to LoadDataTask; getResponse builds the matching
 * request, and onReceiveData routes the reply by its type. A successful bind opens
 * BindSuccessActivity with the address and backs out of this screen.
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
import com.dorratec.fanqi.json.Request.EmailBindRequest;
import com.dorratec.fanqi.json.Request.FwdEmailRequest;
import com.dorratec.fanqi.json.response.BaseResponse;
import com.dorratec.fanqi.json.response.EmailBindResponse;
import com.dorratec.fanqi.json.response.FwdEmailResponse;
import com.dorratec.fanqi.task.LoadDataTask;
import com.dorratec.fanqi.util.ImageUtil;
import com.dorratec.fanqi.util.StringUtil;
import com.dorratec.fanqi.util.ToastUtil;
import com.dorratec.fanqi.util.UserInfoUtil;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
    private EditText mEmail;
    private EditText mCode;
    private TextView mCommit;
    private TextView mSend;
    /**
     * Created in onCreate after initviews, because its callbacks write to mSend; cancelled in
     * onDestroy.
     */
    private TimeCount time;
    /**
     * Set only when a send tap passes the format check, so it holds the address the code was sent
     * to; sendInfo compares the current input against it, and the bind request sends it.
     */
    public String email;
    public String code;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        setTitleAndBackListener("邮箱绑定",this);
        initviews();
        // Runs 60 seconds in 1-second steps; onTick shows the whole seconds left and onFinish
        // makes the send button clickable again.
        time = new TimeCount(60000, 1000);
    }
    @Override
    public void accessServer(int requestType) {
        LoadDataTask loadDataTask = new LoadDataTask();
        loadDataTask.execute(requestType,this,this);
    }

    @Override
    public Object getResponse(int requestType) {
        // Types 7 (send code) and 39 (bind) are the only ones this screen passes to accessServer;
        // any other type yields null.
        switch (requestType) {
            case 7:
                FwdEmailRequest fwdEmailRequest = new FwdEmailRequest(email, 2);
                return mJsonFactory.getData("https://www.app.example/mobile/api.php?m=Passport&a=sendEmailCode", fwdEmailRequest, 7);
            case 39:
                EmailBindRequest emailBindrequest = new EmailBindRequest(email, code);
                return mJsonFactory.getData("https://www.app.example/mobile/api.php?m=User&a=bindEmail", emailBindrequest, 39);

        }

        return null;
    }

    @Override
    public void onReceiveData(Object data) {
        closePd();
        // The typed responses are tested before the BaseResponse fallback, so only other replies
        // reach the message toast.
        if(data instanceof FwdEmailResponse){
            // code sent; the countdown is already running
        }
        else if(data instanceof EmailBindResponse){
            Intent intent = new Intent(BindEmailActivity.this, BindSuccessActivity.class);
            intent.putExtra("email",email);
            startActivity(intent);
            // Runs after startActivity, so the success screen is launched before this one is
            // backed out of.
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
        switch (v.getId()){
            case R.id.title_back:
               onBackPressed();
                break;
            case R.id.bind_email_commit:
                sendInfo();
                break;
            case R.id.bind_email_send:
                email = mEmail.getText().toString();
                // The button is disabled and the countdown started before the request goes out, so
                // further taps do nothing until onFinish re-enables it.
                if (email != null && StringUtil.isEmail(email)){
                    mSend.setClickable(false);
                    time.start();
                    accessServer(7);
                }else{
                    ToastUtil.show(this,"邮箱格式不正确");
                }
                break;
        }
    }
    public void initviews(){
        mEmail = (EditText) findViewById(R.id.bind_email_num);
        mCode = (EditText) findViewById(R.id.bind_email_code);
        mCommit = (TextView) findViewById(R.id.bind_email_commit);
        mSend = (TextView) findViewById(R.id.bind_email_send);
        mSend.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bind_email_lin);
        ViewGroup.LayoutParams layoutparams = mCommit.getLayoutParams();
        // The button height scales with screen width: if getWidth returns 1080 and the dip2px call
        // returns 60, height is (int)(100*1020/676) = 150.
        layoutparams.height = (int)(100.0F*(UserInfoUtil.getWidth()- ImageUtil.dip2px(BindEmailActivity.this,20.0F))/676.0F);
        mCommit.setLayoutParams(layoutparams);
        // Measuring the input row with unspecified specs gives its natural height, which the send
        // button then copies so the two line up.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams layoutparamssend = mSend.getLayoutParams();
        layoutparamssend.height = linearLayout.getMeasuredHeight();
        mSend.setLayoutParams(layoutparamssend);
        // Limits the code field to the digits 0 to 9 while showing a phone-style keypad.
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
        // Only dismisses the progress dialog; the countdown keeps running.
        closePd();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps its callbacks from updating mSend after the screen is gone.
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
            // Integer division truncates, so 59,400 ms remaining shows 59 seconds.
            mSend.setText("等待获取（"+millisUntilFinished/1000+"秒）");
        }
    }

    public void sendInfo(){
        String sure_email = mEmail.getText().toString();
        code = mCode.getText().toString();
        // email is the address saved at send time, so this branch also catches a commit before any
        // code was sent; both checks run, so two toasts can appear.
        if(StringUtil.isEmpty(email) || StringUtil.isEmpty(code)){
            if(StringUtil.isEmpty(email)){
                ToastUtil.show(this,"请输入您的邮箱");
            }
            if(StringUtil.isEmpty(code)){
                ToastUtil.show(this,"请输入您收到的验证码");
            }
        }else {
            if(sure_email.equals(email)){
                // The code must be exactly six characters; the key listener already keeps it to
                // digits.
                if(StringUtil.isEmpty(code)||code.length()!=6){
                    ToastUtil.show(this,"验证码长度为六位");
                }else{
                    showPd("正在提交...");
                    accessServer(39);
                }
            }else{
                ToastUtil.show(this,"请确认您的邮箱");
            }
        }
    }
}
