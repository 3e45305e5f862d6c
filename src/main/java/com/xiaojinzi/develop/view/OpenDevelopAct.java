/*
 * Entry screen that can be launched from outside the app. One second after creation, it applies an
 * "encryptText" intent extra through ConfigHelper, starts the activity for the "mainAppAction"
 * extra, and then ends the process. onCreate posts scheduleLaunch on the main looper, and
 * scheduleLaunch simply calls launchMainApp.
 */
package com.xiaojinzi.develop.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import annotation.LaunchPermitted;

import com.xiaojinzi.develop.R;

import config.ConfigHelper;

/**
 * Started from outside the app, also when it is not running (like the crash screen).
 */
@LaunchPermitted
public class OpenDevelopAct extends AppCompatActivity {

    //======================开始方法=========================//

    private void scheduleLaunch() {
        launchMainApp();
    }

    /**
     * 启动主程序
     */
    public final void launchMainApp() {
        try {
            String encryptText = getIntent().getStringExtra("encryptText");
            String mainAppAction = getIntent().getStringExtra("mainAppAction");
            // If encryptText is missing or empty, nothing is applied and no activity is started;
            // the screen only finishes.
            if (!TextUtils.isEmpty(encryptText)) {
                ConfigHelper.INSTANCE.applyEncryptText(
                        getApplicationContext(),
                        encryptText
                );
                Intent intent = new Intent(mainAppAction);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
        } catch (Exception e) {
        } finally {
            // This runs after the try block whether it completed or threw, so the process is
            // killed in every case, including right after startActivity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    //======================生命周期方法=========================//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.develop_open_develop_act);
        // The one-second delay keeps this layout on screen before the launch, and the posted
        // callback still runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(
                OpenDevelopAct.this::scheduleLaunch,
                1000
        );
    }

}
