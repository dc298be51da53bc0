package com.quadetec.zensarex.business.startup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sign-up and login: opens at the step that its caller names.
 */
public class RegistActivity extends AppCompatActivity {
    public static final String EXTRA_STATUS = "status";

    public static void launch(Context context, int status) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra(EXTRA_STATUS, status);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        launch(context, 1);
    }

    public static void start(Context context) {
        launch(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
