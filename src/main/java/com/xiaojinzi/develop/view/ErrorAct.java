/*
 * Shows an error message passed in the launching intent and offers a button that relaunches the
 * app. onCreate inflates the layout, binds the three views, then calls initViews. initViews reads
 * the "mainAppAction" and "errorMsg" extras and shows the message; pressing the button hands the
 * action to relaunchApp.
 */
package com.xiaojinzi.develop.view;

import android.content.Intent;

import annotation.LaunchPermitted;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.xiaojinzi.develop.R;

import androidx.annotation.Nullable;

@LaunchPermitted
public class ErrorAct extends AppCompatActivity {

    public TextView errorText;
    public Toolbar toolbar;
    public Button rebootButton;

    /**
     * Starts the given action in a new task, finishes this screen, then kills the current process,
     * so the relaunched activity starts in a fresh process.
     */
    private void relaunchApp(String mainAppAction, View view) {
        Intent intent = new Intent(mainAppAction);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void initViews() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, which is why it can be
        // used here without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        final String mainAppAction = getIntent().getStringExtra("mainAppAction");
        final String errorMsg = getIntent().getStringExtra("errorMsg");
        errorText.setText(errorMsg);
        rebootButton.setOnClickListener(v -> {
            relaunchApp(mainAppAction, v);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView, so the views inflated from the layout pick up this
        // theme.
        setTheme(R.style.ErrorViewTheme);
        setContentView(R.layout.develop_error_act);
        errorText = (TextView) findViewById(R.id.tv_error);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rebootButton = (Button) findViewById(R.id.bt_reboot);
        // initViews uses the three fields bound just above, so it must come after the findViewById
        // calls.
        initViews();
    }
}
