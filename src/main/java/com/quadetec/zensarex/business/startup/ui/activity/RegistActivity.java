/*
 * Runs the sign-up steps inside one activity. showStep shows each step either as a fragment named
 * in STEP_FRAGMENTS, placed in regist_container, or as the built-in form; any step above 5 opens
 * the main screen instead. Progress is driven by LiveData from a RegisteredViewModel scoped to
 * this activity: onResultCode maps result codes to the next step, and error codes or messages are
 * written into the form's error text. The current step is the only state kept, and it is saved so
 * a recreated activity can show the right views again.
 */
package com.quadetec.zensarex.business.startup.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.business.startup.ui.viewmodel.RegisteredViewModel;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import java.util.UUID;

import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.ConfirmDialog;
import unnamed.ErrorCodes;
import unnamed.LoadListener;
import unnamed.LoadState;
import unnamed.RegisterSession;
import unnamed.SortableItem;
import unnamed.UserInfoLoader;
import unnamed.UserRestoreRequest;
import unnamed.UserSession;

/**
 * Sign-up and login: opens at the step that its caller names (0 language, 1 phone number, 2 the
 * texted code, 3 profile, 4 interests, 5 recommended users) and moves on by the result codes and
 * states of the shared RegisteredViewModel; the last step loads the account and opens the main
 * screen.
 */
public class RegistActivity extends AppCompatActivity {
    public static final String EXTRA_STATUS = "status";
    private static final String STATE_STEP = "regist_step";

    /** The steps that are fragments of their own, by step; the code and profile steps are the form. */
    private static final String[] STEP_FRAGMENTS = {"unnamed.LanguageChooseFragment",
            "unnamed.RegistrationPhoneFragment", null, null, "unnamed.InterestsFragment",
            "unnamed.RecommendUsersFragment"};

    private RegisteredViewModel viewModel;
    /**
     * Index into STEP_FRAGMENTS for 0 to 5; a value above 5 means openMain has already been
     * called.
     */
    private int step;
    private View form;
    private EditText input;
    private TextView error;

    public static void launch(Context context, int status) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra(EXTRA_STATUS, status);
        context.startActivity(intent);
    }

    /**
     * With no status given, the flow opens at step 1, the same default onCreate uses when the
     * extra is missing.
     */
    public static void launch(Context context) {
        launch(context, 1);
    }

    public static void start(Context context) {
        launch(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        form = findViewById(R.id.regist_form);
        input = findViewById(R.id.regist_input);
        error = findViewById(R.id.regist_form_error);
        findViewById(R.id.regist_form_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        // The values 1 and 2 are what sexListener stores in RegisterSession and compares against
        // to mark which button is selected.
        findViewById(R.id.regist_sex_male).setOnClickListener(sexListener(1));
        findViewById(R.id.regist_sex_female).setOnClickListener(sexListener(2));

        // ViewModelProviders.of(this) ties the model to this activity, so the same instance
        // survives recreation and is returned to anything that asks with this activity.
        viewModel = ViewModelProviders.of(this).get(RegisteredViewModel.class);
        viewModel.getResultCodeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                // A null code is skipped, because passing it to onResultCode's int parameter would
                // unbox null and throw NullPointerException.
                if (code != null) {
                    onResultCode(code);
                }
            }
        });
        viewModel.getStatusLiveData().observe(this, new Observer<LoadState>() {
            @Override
            public void onChanged(@Nullable LoadState state) {
                // The interest and tag updates answer with CONTENT only: each moves on a step.
                if (state == LoadState.CONTENT && (step == 4 || step == 5)) {
                    showStep(step + 1);
                }
            }
        });
        viewModel.getErrorCodeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                error.setText(ErrorCodes.getMessage(code));
            }
        });
        viewModel.getMessageLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                error.setText(message);
            }
        });
        if (savedInstanceState == null) {
            // On a fresh start, showStep both sets the views and adds the step's fragment.
            showStep(getIntent().getIntExtra(EXTRA_STATUS, 1));
        } else {
            // After recreation, the fragment manager brings back the fragment itself, so only the
            // visibility of the form and the sex row is set again. The saved step wins over the
            // intent's status.
            step = savedInstanceState.getInt(STATE_STEP, getIntent().getIntExtra(EXTRA_STATUS, 1));
            // A step above 5 skips the view setup, so STEP_FRAGMENTS is never indexed past its
            // end.
            if (step <= 5) {
                form.setVisibility(STEP_FRAGMENTS[step] == null ? View.VISIBLE : View.GONE);
                findViewById(R.id.regist_sex).setVisibility(step == 3 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved step is what the restore branch of onCreate reads to rebuild the views.
        outState.putInt(STATE_STEP, step);
    }

    private void onResultCode(int code) {
        // Codes without a case are ignored and leave the current step as it is.
        switch (code) {
            case 2:
                finish();
                break;
            case 4:
                confirmPhone();
                break;
            case 6:
                showStep(3);
                break;
            case 13:
                // A finished profile goes on to the interests; a signed-in, complete account is done.
                showStep(step == 3 ? 4 : 6);
                break;
            case 14:
                restoreAccount();
                break;
            case 16:
                // The language is chosen: StartupNavigator opens discovery, where a visitor starts.
                finish();
                break;
        }
    }

    /** Step 4 (code 4): the number is confirmed, the server texts a code, and the form asks for it. */
    private void confirmPhone() {
        final RegisterSession session = RegisterSession.getInstance();
        // The dialog text joins the area code and phone, e.g. area code 44 and phone 12345 give
        // "+44 12345".
        ConfirmDialog.showConfirmDefault(this, "+" + session.getAreaCode() + " " + session.getPhone(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                // Cancelling goes back to the phone step so the number can be changed.
                showStep(1);
            }

            @Override
            public void onConfirm() {
                // The code is requested, then step 2 shows the form, where submitForm sends what
                // is typed.
                viewModel.sendSmsCode(session.getPhone(), session.getAreaCode());
                showStep(2);
            }
        });
    }

    /** Code 14: a deactivated account that signs in again is restored, then the main screen opens. */
    private void restoreAccount() {
        try {
            // restoreAccount can throw before any callback runs, so the catch maps the exception
            // to an error code and shows it the same way as a failed response.
            new UserRestoreRequest(this).restoreAccount(1, new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    UserSession account = AccountManager.getInstance().getAccount();
                    // The status from the response is written into the stored account and saved
                    // before showStep(6) hands off to openMain.
                    account.setStatus(result.getIntValue("status"));
                    AccountManager.getInstance().saveAccount(account);
                    showStep(6);
                }

                @Override
                public void onFailure(ApiRequest request, int code) {
                    error.setText(ErrorCodes.getMessage(code));
                }
            });
        } catch (Exception e) {
            error.setText(ErrorCodes.getMessage(ErrorCodes.fromException(e)));
        }
    }

    /**
     * Sign-up or login is done: the account's detail is loaded first (UserInfoLoader keeps its
     * level in the session, which picks the Home tab's page), then the main screen opens.
     */
    private void openMain() {
        UserInfoLoader loader = new UserInfoLoader();
        loader.setUserInfoCallback(new UserInfoLoader.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfoLoader loader, SortableItem result, int errCode) {
                MainActivityEx.launch(RegistActivity.this);
                // finish after the launch takes sign-up off the back stack.
                finish();
            }
        });
        loader.fetchUserInfoById(AccountManager.getInstance().getUserId());
    }

    private View.OnClickListener sexListener(final int sex) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterSession.getInstance().setSex(sex);
                findViewById(R.id.regist_sex_male).setSelected(sex == 1);
                findViewById(R.id.regist_sex_female).setSelected(sex == 2);
            }
        };
    }

    private void submitForm() {
        String text = input.getText().toString().trim();
        // At step 2 the typed text is sent as the code, with a new random UUID on every submit.
        // Any other step that shows the form (step 3) stores the trimmed text as the nickname and
        // submits the profile.
        if (step == 2) {
            viewModel.registerWithCode(text, UUID.randomUUID().toString());
        } else {
            RegisterSession.getInstance().setNickName(text);
            viewModel.submitProfile();
        }
    }

    private void showStep(int next) {
        // The step is recorded before the check, so a state saved while openMain is loading keeps
        // a value above 5 and the restore path leaves STEP_FRAGMENTS alone.
        step = next;
        if (next > 5) {
            openMain();
            return;
        }
        String fragment = STEP_FRAGMENTS[next];
        form.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.regist_sex).setVisibility(next == 3 ? View.VISIBLE : View.GONE);
        // Input and error are cleared on each change, so a code typed at step 2 does not carry
        // into the nickname field at step 3.
        input.setText("");
        error.setText("");
        if (fragment != null) {
            // Dialog and network callbacks can call showStep after the state is saved;
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit would throw
            // then, at the cost that such a change may be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.regist_container, Fragment.instantiate(this, fragment))
                    .commitAllowingStateLoss();
        }
    }
}
