/*
 * Drives the phone-number step of registration or password recovery. Two TextWatchers enable the
 * get-code button once the trimmed phone number has 11 characters, and the register button once a
 * code is also entered. The clear icons empty either field. The operationType extra, read in
 * initTitle, sets the title and decides which activity register opens: 30 opens
 * RegisterInfoActivity and 40 opens ResetPasswordActivity. onCreate calls initViews before
 * initTitle because initTitle writes to titleView.
 */
package com.nl.localservice.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;

public class RegisterActivity extends LSBaseActivity implements View.OnClickListener{
    private CodeCountDownTimer countDownTimer;
    private TextView titleView;
    private ImageView backButton;
    
    EditText phoneEdit;
    
    /**
     * 验证码
     */
    EditText codeEdit;
    
    Button getCodeButton;
    
    Button registerButton;
    
    ImageView phoneClearButton;
    
    ImageView codeClearButton;
    
    /**
     * 操作类型, 注册/找回密码
     */
    private int operationType;

    private void initViews(){
        // Built with this activity, 60000 and 1000. It is started when a code is requested and
        // cancelled when register is pressed.
        countDownTimer = new CodeCountDownTimer(this, 60000,1000);
        titleView = (TextView)findViewById(R.id.tvTitle);
        backButton = (ImageView)findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        registerButton =  (Button)findViewById(R.id.btnRegister);
        registerButton.setOnClickListener(this);
        getCodeButton = (Button)findViewById(R.id.btnGetVertificationCode);
        getCodeButton.setOnClickListener(this);
        // Both buttons start unclickable. Only the text watchers below, and the code-button press,
        // change that.
        registerButton.setClickable(false);
        getCodeButton.setClickable(false);
        phoneClearButton = (ImageView)findViewById(R.id.imgPhoneCancel);
        codeClearButton = (ImageView)findViewById(R.id.imgVertificationCodeCancel);
        phoneClearButton.setOnClickListener(this);
        codeClearButton.setOnClickListener(this);
        phoneEdit = (EditText)findViewById(R.id.etPhone);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                // Button state is recomputed from the trimmed text on every edit. Only the ends
                // are trimmed, so inner spaces count toward the length: "138 0013 800" has 12
                // characters and disables both buttons.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                    if (phoneEdit.getText().toString().trim().length()==11) {
                        getCodeButton.setBackgroundResource(R.drawable.common_btn_bg);
                        getCodeButton.setClickable(true);
                        // Register is also enabled here, so entering the code first and then
                        // completing the phone number still enables it. codeEdit is assigned
                        // further down, but this watcher only fires on later edits, after
                        // initViews has finished.
                        if(!TextUtils.isEmpty(codeEdit.getText().toString().trim())){
                            registerButton.setBackgroundResource(R.drawable.common_btn_bg);
                            registerButton.setClickable(true);
                        }
                    }else{
                        getCodeButton.setBackgroundResource(R.drawable.common_btn_unclick_bg);
                        getCodeButton.setClickable(false);
                        registerButton.setBackgroundResource(R.drawable.common_btn_unclick_bg);
                        registerButton.setClickable(false);
                    }
                } else {
                    phoneClearButton.setVisibility(View.GONE);
                    getCodeButton.setBackgroundResource(R.drawable.common_btn_unclick_bg);
                    getCodeButton.setClickable(false);
                    registerButton.setBackgroundResource(R.drawable.common_btn_unclick_bg);
                    registerButton.setClickable(false);
                }
            }
        });
        codeEdit = (EditText)findViewById(R.id.etVertificationCode);
        codeEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                // All three conditions must hold. The code field's clear icon follows the same
                // test, so a code typed next to an invalid phone number keeps its clear icon
                // hidden.
                if (!TextUtils.isEmpty(codeEdit.getText().toString().trim()) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim())
                    && phoneEdit.getText().toString().trim().length()==11) {
                    codeClearButton.setVisibility(View.VISIBLE);
                    registerButton.setBackgroundResource(R.drawable.common_btn_bg);
                    registerButton.setClickable(true);
                } else {
                    codeClearButton.setVisibility(View.GONE);
                    registerButton.setBackgroundResource(R.drawable.common_btn_unclick_bg);
                    registerButton.setClickable(false);
                }
            }
        });
    }
    
    private void initTitle(){
        // The default 0 matches neither case, leaving the title as the layout defines it.
        operationType = this.getIntent().getIntExtra("operationType", 0);
        switch (operationType) {
            // 注册
            case 30:
                titleView.setText("注册");
                break;
            // 找回密码
            case 40:
                titleView.setText("找回密码");
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnGetVertificationCode:
                // The button is made unclickable right after start, so a second press cannot
                // restart the timer.
                countDownTimer.start();
                getCodeButton.setBackgroundResource(R.drawable.common_btn_unclick_bg);
                getCodeButton.setClickable(false);
                break;
            case R.id.imgPhoneCancel:
                // Clearing the text fires the watcher above, which hides the clear icon and
                // disables both buttons.
                phoneEdit.setText("");
                break;
            case R.id.imgVertificationCodeCancel:
                codeEdit.setText("");
                break;
            case R.id.btnRegister:
                // The timer is stopped before moving on to the next screen.
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
                Intent intent = new Intent();
                // operationType chooses the next screen: 30 opens RegisterInfoActivity and 40
                // opens ResetPasswordActivity.
                if (30 == operationType) {
                    intent.setClass(this, RegisterInfoActivity.class);
                } else if(40 == operationType){
                    intent.setClass(this, ResetPasswordActivity.class);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);
        initViews();
        initTitle();
    }
}
