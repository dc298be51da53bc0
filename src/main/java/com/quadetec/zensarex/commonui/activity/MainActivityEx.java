package com.quadetec.zensarex.commonui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The main screen: hosts the tabbed main page.
 */
public class MainActivityEx extends AppCompatActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivityEx.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
