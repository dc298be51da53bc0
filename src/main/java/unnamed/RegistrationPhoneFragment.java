/*
 * Runs the phone-number registration screen: it validates what the user types, moves the layout as
 * the soft keyboard opens and closes, offers a country-code popup while the field is empty, and
 * routes third-party sign-in results to the shared RegisteredViewModel. onCreateView sets the
 * default country code, then initViews, initTexts and initListeners must run in that order because
 * the listeners use the views found first. A global layout listener infers keyboard visibility
 * and, together with the text watcher, decides when the popup appears; both read the shared
 * keyboardVisible and phoneLength fields. Choosing a popup entry splits it into code and number,
 * and the next button sends the result onward through the view model.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.quadetec.zensarex.business.browse.ui.activity.AvoidTokenDiscoverActivity;
import com.quadetec.zensarex.business.startup.ui.viewmodel.RegisteredViewModel;
import com.quadetec.zensarex.commonui.thirdlogin.ThirdLoginLayout;
import com.quadetec.wl.R;
import com.truecaller.android.sdk.TrueProfile;

public class RegistrationPhoneFragment extends Fragment implements View.OnClickListener {

    private RegisteredViewModel registeredViewModel;

    private TextView orText;
    private View logoView;
    private TextView nextButton;
    private ImageView backButton;
    private LinearLayout browseLayout;
    private TextView browseText;

    private EditText phoneEditText;
    private ImageView phoneDeleteButton;
    private TextView phoneErrorText;

    private ThirdLoginLayout thirdLoginLayout;
    /**
     * Defaults to "91" in onCreateView and is replaced only when the user picks an entry in the
     * country-code popup; submitPhone stores it in the session.
     */
    private String countryCode;
    private ListPopupWindow countryCodePopup;
    private View mView;
    /**
     * Written by the global layout listener and read by the text watcher, so clearing the field
     * reopens the popup only while the keyboard is up.
     */
    private boolean keyboardVisible = false;
    /**
     * Mirrors the current length of the phone field, kept by the text watcher; the layout listener
     * reads it to choose between showing and dismissing the popup.
     */
    private int phoneLength = 0;
    /**
     * Counts taps on the magic_mirror view and goes back to zero each time the fragment resumes.
     */
    private int magicClickCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regist_mobile, container, false);
        this.mView = view;
        // Taken from the activity, so result codes and requests posted here reach the activity's
        // shared RegisteredViewModel.
        registeredViewModel = ViewModelProviders.of(getActivity()).get(RegisteredViewModel.class);
        countryCode = "91";
        initViews();
        initTexts();
        initListeners();

        Analytics.Register.reportPageShow(RegisterSession.getInstance().getSource());
        // Records start type 2 in the session; the recommend screen later sends it with its
        // analytics.
        RegisterSession.getInstance().setStartType(2);

        UserActionStats.INSTANCE.reportLogin();
        view.findViewById(R.id.magic_mirror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                magicClickCount++;
            }
        });

        // Posted so focus and the keyboard are requested after the view is attached; the keyboard
        // then opening sets off the layout listener, which shows the country-code popup while the
        // field is empty.
        phoneEditText.post(new Runnable() {
            @Override
            public void run() {
                phoneEditText.requestFocus();
                KeyboardUtils.showKeyboard(phoneEditText);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        magicClickCount = 0;
        AnalyticsHelper.getPageTracker().setScreenName("register_phone");
        AnalyticsHelper.getPageTracker().send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn:
                // Result code 2 goes to the activity through the view model; the keyboard is
                // hidden so it does not stay open after leaving.
                registeredViewModel.postResultCode(2);
                KeyboardUtils.hideKeyboard(phoneEditText);
                break;
            case R.id.btn_regist_phoneNum_next:
                String phoneNumber = phoneEditText.getText().toString();
                if (PhoneValidator.isValidPhone(phoneNumber)) {
                    // Makes the field unfocusable so it cannot be edited while the number is
                    // submitted.
                    phoneEditText.setFocusable(false);
                    submitPhone(countryCode, phoneNumber);
                } else if (TextUtils.getTrimmedLength(phoneNumber) == 0) {
                    phoneErrorText.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "error_regist_input_phonenumber_not_empty", false));
                    phoneErrorText.setVisibility(View.VISIBLE);
                } else if (TextUtils.getTrimmedLength(phoneNumber) > 0) {
                    phoneErrorText.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "error_regist_input_phonenumber_incorrect", false));
                    phoneErrorText.setVisibility(View.VISIBLE);
                }
                // Runs whatever the validation outcome, so the session and analytics see every
                // attempt, including invalid or empty ones.
                RegisterSession.getInstance().setPhone(phoneNumber);
                Analytics.Register.reportNextClick(phoneNumber, RegisterSession.getInstance().getSource());

                UserActionStats.INSTANCE.setPageName(phoneNumber);
                UserActionStats.INSTANCE.reportPageName();
                break;
        }
    }

    private void initViews() {
        logoView = mView.findViewById(R.id.regist_logo);
        nextButton = (TextView) mView.findViewById(R.id.btn_regist_phoneNum_next);
        backButton = (ImageView) mView.findViewById(R.id.common_back_btn);
        browseText = (TextView) mView.findViewById(R.id.tv_browse);

        browseLayout = (LinearLayout) mView.findViewById(R.id.ll_browse);

        phoneEditText = (EditText) mView.findViewById(R.id.et_regist_phoneNum);
        phoneDeleteButton = (ImageView)mView.findViewById(R.id.regist_phoneNum_delete);

        phoneErrorText = (TextView) mView.findViewById(R.id.tv_regist_phoneNum_incorrect);
        thirdLoginLayout = (ThirdLoginLayout) mView.findViewById(R.id.third_login_layout);
        // setup is called as soon as the layout is found, before initListeners attaches its login
        // listener.
        thirdLoginLayout.setup();
        orText = (TextView) mView.findViewById(R.id.tv_or);
        orText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "or"));
        backButton.setVisibility(View.VISIBLE);
    }


    private void initTexts() {
        phoneEditText.setHint(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_input_mobile", false));
        nextButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_next_btn", false));
        browseText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_browse_info", false));
    }

    /**
     * Exposes the third-party login view to callers outside this fragment.
     */
    public ThirdLoginLayout getThirdLoginLayout() {
        return thirdLoginLayout;
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        browseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvoidTokenDiscoverActivity.Launcher.launch(getActivity());
            }
        });
        phoneDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEditText.setText("");
            }
        });

        // Called on every layout pass. The keyboard height is estimated as the root view's height
        // minus the bottom of the visible window frame, e.g. 1920 - 1100 = 820 pixels counts as
        // open, while a gap under 200 counts as closed.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                mView.getWindowVisibleDisplayFrame(r);

                int heightDiff = mView.getRootView().getHeight() - r.bottom;

                RelativeLayout.LayoutParams thirdLoginLayoutParams = (RelativeLayout.LayoutParams) thirdLoginLayout.getLayoutParams();

                RelativeLayout.LayoutParams phoneParam = (RelativeLayout.LayoutParams) phoneEditText.getLayoutParams();
                if (heightDiff < 200) {
                    // 键盘隐藏，显示logo
                    orText.setVisibility(View.VISIBLE);
                    logoView.setVisibility(View.VISIBLE);
                    phoneParam.topMargin = DimenUtils.dpToPx(35.0F);
                    // With the keyboard closed, the third-party buttons sit under the "or" label
                    // and the logo is shown again.
                    thirdLoginLayoutParams.addRule(RelativeLayout.BELOW, orText.getId());
                    thirdLoginLayoutParams.topMargin = DimenUtils.dpToPx(10.0F);
                } else {
                    // 键盘弹起，第三方登陆往上挪，同时隐藏logo
                    orText.setVisibility(View.INVISIBLE);
                    logoView.setVisibility(View.GONE);
                    phoneParam.topMargin = DimenUtils.dpToPx(130.0F);
                    // With the keyboard open, the third-party buttons are re-anchored under
                    // regist_line, and the phone field's top margin grows from 35dp to 130dp.
                    thirdLoginLayoutParams.addRule(RelativeLayout.BELOW, R.id.regist_line);
                    thirdLoginLayoutParams.topMargin = DimenUtils.dpToPx(30.0F);
                }
                keyboardVisible = heightDiff > 200;
                if (heightDiff > 200) {
                    // 键盘弹起
                    if (phoneLength == 0) {
                        showCountryCodes();
                    } else {
                        dismissCountryCodes();
                        phoneErrorText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // 键盘收起
                    dismissCountryCodes();
                    phoneErrorText.setVisibility(View.INVISIBLE);
                }
            }
        });

        thirdLoginLayout.setLoginListener(new ThirdLoginListener() {
            @Override
            public void onLoginStart(ThirdLoginType type) {
                if (type == ThirdLoginType.FACEBOOK) {
                    UserActionStats.INSTANCE.setEventId(2);

                    Analytics.Register.reportFacebookClick(RegisterSession.getInstance().getSource(), Analytics.Register.Page.PAGE_MOBILE.getValue());
                } else if (type == ThirdLoginType.GOOGLE) {
                    UserActionStats.INSTANCE.setEventId(3);

                    Analytics.Register.reportGoogleClick(RegisterSession.getInstance().getSource(), Analytics.Register.Page.PAGE_MOBILE.getValue());
                } else if (type == ThirdLoginType.TRUE_CALLER) {
                    UserActionStats.INSTANCE.setEventId(4);

                    Analytics.Register.reportTrueCallerClick(RegisterSession.getInstance().getSource(), Analytics.Register.Page.PAGE_MOBILE.getValue());
                }
                UserActionStats.INSTANCE.reportCount();
            }

            @Override
            public void onLoginSuccess(ThirdLoginType type, ThirdLoginResult result) {
                if (type == ThirdLoginType.FACEBOOK) {
                    LoginResult facebookResult = result.facebookResult;
                    if (facebookResult != null) {
                        registeredViewModel.requestVerifyCode(facebookResult.getAccessToken().getToken());
                    }
                } else if (type == ThirdLoginType.GOOGLE) {
                    GoogleSignInAccount googleAccount = result.googleAccount;
                    if (googleAccount != null) {
                        registeredViewModel.requestCodeForPhone(googleAccount.getIdToken());
                    }

                } else if (type == ThirdLoginType.TRUE_CALLER) {
                    TrueProfile profile = result.trueCallerProfile;
                    if (profile != null) {
                        registeredViewModel.registerWithPassword(profile.payload, profile.signature, profile.signatureAlgorithm);
                    }
                }
                // The source type records the outcome: 1 here for success, 0 on failure and 2 on
                // cancel.
                UserActionStats.INSTANCE.setSourceType(1);
                UserActionStats.INSTANCE.reportSource();
            }

            @Override
            public void onLoginFailed(ThirdLoginType type, int errorCode) {
                // Facebook and Google failures show a toast; a TrueCaller failure is only
                // reported.
                if (type == ThirdLoginType.FACEBOOK) {
                    ToastUtils.show("Login failed");
                    Analytics.Register.reportFacebookFailed(RegisterSession.getInstance().getSource(), Analytics.Register.Page.PAGE_MOBILE.getValue());
                } else if (type == ThirdLoginType.GOOGLE) {
                    ToastUtils.show("Login failed");
                    Analytics.Register.reportGoogleFailed(RegisterSession.getInstance().getSource(), Analytics.Register.Page.PAGE_MOBILE.getValue(), errorCode);
                } else if (type == ThirdLoginType.TRUE_CALLER) {
                    Analytics.Register.reportTrueCallerFailed(RegisterSession.getInstance().getSource(), Analytics.Register.Page.PAGE_MOBILE.getValue());
                }
                UserActionStats.INSTANCE.setSourceType(0);
                UserActionStats.INSTANCE.reportSource();
            }

            @Override
            public void onLoginCancel(ThirdLoginType type) {
                // The cancel toast shows for every provider, but only Facebook and Google send a
                // cancel report.
                ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "canceled"));
                if (type == ThirdLoginType.FACEBOOK) {
                    Analytics.Register.reportFacebookCanceled(RegisterSession.getInstance().getSource(), Analytics.Register.Page.PAGE_MOBILE.getValue());
                } else if (type == ThirdLoginType.GOOGLE) {
                    Analytics.Register.reportGoogleCanceled(RegisterSession.getInstance().getSource(), Analytics.Register.Page.PAGE_MOBILE.getValue());
                }
                UserActionStats.INSTANCE.setSourceType(2);
                UserActionStats.INSTANCE.reportSource();
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored for the layout listener, and it also decides whether the popup is
                // dismissed (any text) or shown again (empty field while the keyboard is up).
                phoneLength = s.length();
                if (phoneLength > 0) {
                    dismissCountryCodes();

                    // Reaching exactly five characters by typing marks input type 2; picking from
                    // the country list sets type 1 instead.
                    if (phoneLength == 5) {
                        RegisterSession.getInstance().setInputType(2);
                    }
                } else {
                    if (keyboardVisible) {
                        showCountryCodes();
                    }
                }
                // Ten or more characters enable next and show the delete button; an empty field
                // shows the "not empty" error and disables next; 1 to 9 characters hide the error
                // and keep next disabled. For example, typing the tenth digit enables the button.
                if (s.length() > 9) {
                    phoneDeleteButton.setVisibility(View.VISIBLE);
                    phoneErrorText.setVisibility(View.INVISIBLE);
                    nextButton.setEnabled(true);
                } else {
                    if (s.length() == 0) {
                        phoneErrorText.setVisibility(View.VISIBLE);
                        phoneErrorText.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "error_regist_input_phonenumber_not_empty", false));
                        phoneDeleteButton.setVisibility(View.GONE);
                        nextButton.setEnabled(false);
                    } else if (s.length() > 0 && s.length() < 11) {
                        phoneDeleteButton.setVisibility(View.GONE);
                        phoneErrorText.setVisibility(View.INVISIBLE);
                        nextButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showCountryCodes() {
        // When the store returns null, no popup is shown; otherwise it is posted to the view's
        // queue so it opens after the current layout pass.
        final String[] countries = PhoneNumberStore.getPhoneNumbers(mView.getContext());
        if (countries != null) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    showCountryCodeList(countries);
                }
            });
        }
    }

    private void showCountryCodeList(final String[] list) {
        // The posted runnable can run after the fragment has detached, and a popup needs an
        // activity.
        if (getActivity() == null) {
            return;
        }

        final View v = mView.findViewById(R.id.regist_line);

        // One popup is created and reused; each call replaces its adapter and click handler with
        // the current list.
        if (countryCodePopup == null) {
            countryCodePopup = new ListPopupWindow(getActivity());
        }

        countryCodePopup.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list));
        countryCodePopup.setAnchorView(v);
        countryCodePopup.setVerticalOffset(10);
        // Matches the popup's width to the divider it is anchored to, using the last measured
        // width.
        countryCodePopup.setWidth(v.getMeasuredWidth());
        countryCodePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegisterSession.getInstance().setInputType(1);

                final String selectedItem = list[position];
                applyCountryCode(selectedItem);
                countryCodePopup.dismiss();
            }
        });
        countryCodePopup.show();
    }

    private void dismissCountryCodes() {
        if (countryCodePopup != null) {
            countryCodePopup.dismiss();
        }
    }

    private void applyCountryCode(String code) {
        // The chosen entry is split into a code at index 0 and a number at index 1. Setting the
        // number runs the text watcher, which dismisses the popup when the number is not empty.
        String[] s = PhoneCodeUtils.splitCountryCode(code);
        countryCode = s[0];
        phoneEditText.setText(s[1]);

        try {
            // Moves the cursor to the end of the inserted number; any exception from setSelection
            // is caught and printed, not thrown.
            phoneEditText.setSelection(phoneEditText.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void submitPhone(String countryCode, String phone) {
        // Nothing happens for an empty number; otherwise the country code goes into the session
        // and result code 4 is posted so the activity can move on.
        if (!TextUtils.isEmpty(phone)) {
            RegisterSession.getInstance().setCountryCode(countryCode);
            registeredViewModel.postResultCode(4);
        }
    }

}
