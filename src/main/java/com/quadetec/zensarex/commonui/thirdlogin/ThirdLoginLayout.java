package com.quadetec.zensarex.commonui.thirdlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ErrorCodes;
import unnamed.ThirdLoginListener;
import unnamed.ThirdLoginType;

/**
 * The row of sign-in buttons beside the phone number: Facebook, Google and Truecaller. The
 * providers' SDKs are stand-ins here, so a tap reports the start and then that the provider
 * could not be reached.
 */
public class ThirdLoginLayout extends LinearLayout {
    private ThirdLoginListener loginListener;

    public ThirdLoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup() {
        removeAllViews();
        addButton("Facebook", ThirdLoginType.FACEBOOK);
        addButton("Google", ThirdLoginType.GOOGLE);
        addButton("Truecaller", ThirdLoginType.TRUE_CALLER);
    }

    public void setLoginListener(ThirdLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    private void addButton(String label, final ThirdLoginType type) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginListener != null) {
                    loginListener.onLoginStart(type);
                    loginListener.onLoginFailed(type, ErrorCodes.UNKNOWN);
                }
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
