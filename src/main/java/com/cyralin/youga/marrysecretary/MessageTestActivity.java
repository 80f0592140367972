/*
 * A screen opened from a push notification that shows the notification's title, alert and content
 * in one text view. initData reads the extras, and when a serialized UserInfo is attached under
 * "MESSAGE", its name and phone take the place of the custom message text. initView sets the app's
 * message mode to 2 and builds a MessageHelper, and the back area gets a MessageTestClickListener.
 */
package com.cyralin.youga.marrysecretary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.activity.BaseActivity;
import com.cyralin.youga.marrysecretary.model.UserInfo;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.cyralin.youga.marrysecretary.util.MessageHelper;

public class MessageTestActivity extends BaseActivity {

    private TextView contentText;
    MessageHelper messageHelper;
    private RelativeLayout backLayout;
    ImageView finishArrow;
    int mode = 1;

    @Override
    public boolean usesTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_test;
    }

    @Override
    public void initData() {
        contentText = (TextView) findViewById(R.id.text_test);
        contentText.setText("用户自定义打开的Activity");
        Intent intent = getIntent();
        // With no intent, the placeholder text set above stays.
        if (null != intent) {
            Bundle bundle = getIntent().getExtras();
            String title = bundle.getString("TITLE");
            String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
            String myValue = getIntent().getStringExtra("1");
            // 消息内容
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

            // Example: title "T", alert "A", message "M" and no UserInfo give "Title : T  Content
            // : AM" followed by extra "1". Any missing string is printed as "null".
            UserInfo param = (UserInfo) intent.getSerializableExtra("MESSAGE");
            if (null == param) {
                contentText.setText("Title : " + title + "  Content : " + alert + message + myValue);
            } else {
                contentText.setText("Title : " + title + "  Content : " + alert + param.getName() + param.getPhone() + myValue);
            }
        }
    }

    @Override
    public void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_message_test_back);
        finishArrow = (ImageView) findViewById(R.id.finish_arrow);
        AppSettings.messageMode = 2;
        messageHelper = new MessageHelper(MessageTestActivity.this);
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(new MessageTestClickListener(this));
    }
}
