/*
 * Builds a row of three equal-width text buttons, one per ThirdLoginType, and reports sign-in
 * through the ThirdLoginListener set on it. No buttons exist until setup is called, and setup
 * removes any earlier ones, so calling it again does not duplicate them. A tap calls onLoginStart,
 * then signIn runs the matching provider call in place and passes a ThirdLoginResult, filled only
 * for that provider, to onLoginSuccess.
 */
package com.quadetec.zensarex.commonui.thirdlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.StandInFacebookLogin;
import com.google.android.gms.auth.api.signin.StandInGoogleSignIn;
import com.truecaller.android.sdk.StandInTruecaller;

import unnamed.ThirdLoginListener;
import unnamed.ThirdLoginResult;
import unnamed.ThirdLoginType;

/**
 * The row of sign-in buttons beside the phone number: Facebook, Google and Truecaller. A tap
 * reports the start, signs in through the provider's sign-in service and reports what it handed
 * back.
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
                // With no listener set, a tap does nothing and no sign-in starts; this check also
                // covers the listener call at the end of signIn.
                if (loginListener != null) {
                    loginListener.onLoginStart(type);
                    signIn(type);
                }
            }
        });
        // A width of 0 with weight 1 splits the row's width equally among the buttons.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void signIn(ThirdLoginType type) {
        ThirdLoginResult result = new ThirdLoginResult();
        if (type == ThirdLoginType.FACEBOOK) {
            result.facebookResult = StandInFacebookLogin.logIn();
        } else if (type == ThirdLoginType.GOOGLE) {
            result.googleAccount = StandInGoogleSignIn.signIn();
        } else {
            result.trueCallerProfile = StandInTruecaller.shareProfile();
        }
        // No failure path exists here: onLoginSuccess is called with whatever the provider call
        // returned, and the other two fields stay unset.
        loginListener.onLoginSuccess(type, result);
    }
}
