/*
 * Runs a two-step sign-in screen: the user enters an email address, or a phone number with a
 * chosen calling code, and asks for a verification code, then types the six-digit code to log in.
 * getCodeCheck reads and validates the active input field and greys or enables the continue
 * button. getCode sends the request through Http; on success it shows the verification panel and
 * starts a 60-second countdown that blocks resending. The code field's watcher trims input to six
 * characters and calls verify once six are present. On success, verify hands the user info to
 * MainActivity and stores it in LocalStorage. Timer tasks run on a background thread, so button
 * and view updates are posted back with runOnUiThread.
 */
package com.lantevan.aiot.hyper.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.CountryCode;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewLoginCountryCodes;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("StaticFieldLeak")
public class LoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Points to the most recently created instance, set in onCreateView, so other classes can
     * reach its public methods such as init and setCallingCode.
     */
    public static LoginFragment INSTANCE;

    /**
     * Either "email" or "phone"; isEmailTab compares against "email", so any other value is
     * treated as the phone tab.
     */
    private String tab = "email";
    /**
     * Dial code string such as "+86". It is matched against dialCode entries in
     * Constants.COUNTRY_CODE_LIST and sent with phone requests.
     */
    private String callingCode = "";
    /**
     * Last input text read by getCodeCheck. getCodeCheck skips the read while the countdown runs,
     * so during that window verify uses the account the code was sent to.
     */
    private String account;
    /**
     * Current text of the code field, cut to at most six characters by its watcher.
     */
    private String code = "";
    /**
     * True while a code request is in flight, so repeated taps or Enter presses cannot send a
     * second request.
     */
    private boolean getCodePending = false;

    /**
     * Seconds left before a resend is allowed: -1 before any request and 0 after the countdown
     * ends. Any positive value makes getCode and getCodeCheck return early.
     */
    private int getCodeCount = -1;

    private EditText emailEditText = null;
    private EditText phoneEditText = null;
    private TextView continueView = null;

    private EditText codeEditText = null;
    private TextView verifyView = null;

    private View rootView;
    /**
     * True from the moment a login request is sent until its callback runs.
     */
    private boolean verifyPending = false;

    // Consumes all touches so they don't reach the views underneath
    public static boolean handleContainerTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Focuses the code field and opens the keyboard 300 ms later. Timer runs its task on a
     * background thread, so the view work is posted to the UI thread, and the timer cancels itself
     * after its single run.
     */
    private void autoFocus() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requireActivity().runOnUiThread(() -> {
                    codeEditText.requestFocus();
                    Helper.ShowInput(codeEditText);
                });
                timer.cancel();
            }
        }, 300);
    }

    /**
     * Only the key-down of Enter triggers getCode and is consumed. The key-up and all other keys
     * return false, so normal editing still works.
     */
    private boolean handleContinueEnterKey(View view, int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            getCode();

            return true;
        }

        return false;
    }

    /**
     * An empty text keeps the current label. isDisable only changes colours and background; clicks
     * still arrive, and getCode relies on its own pending and countdown checks.
     */
    private void updateContinueButtonUi(String text, boolean isDisable) {
        if (!text.isEmpty()) {
            continueView.setText(text);
        }

        continueView.setBackground(getResources().getDrawable(isDisable ? R.drawable.background_button_gray : R.drawable.background_button_primary));

        continueView.setTextColor(getResources().getColor(isDisable ? R.color.text_gray_8e8e93 : R.color.text_white));
    }

    /**
     * Same styling rules as the continue button, applied to the verify button.
     */
    private void updateVerifyButtonUi(String text, boolean isDisable) {
        if (!text.isEmpty()) {
            verifyView.setText(text);
        }

        verifyView.setBackground(getResources().getDrawable(isDisable ? R.drawable.background_button_gray : R.drawable.background_button_primary));
        verifyView.setTextColor(getResources().getColor(isDisable ? R.color.text_gray_8e8e93 : R.color.text_white));
    }

    /**
     * Order matters here: guard against a pending request or running countdown, validate the
     * input, mark pending, show the sending label, then pick the email or phone endpoint by the
     * active tab.
     */
    private void getCode() {
        if (getCodePending || (getCodeCount > 0)) {
            return;
        }

        account = getCodeCheck();

        if (account.isEmpty()) {
            return;
        }

        // Set before the request goes out, so any call arriving before the callback returns at the
        // first check.
        getCodePending = true;

        updateContinueButton(getResources().getString(R.string.login_sending), true);

        Http.GetCodeCallback getCodeCallback = new Http.GetCodeCallback() {
            @Override
            public void run(boolean result) {
                // Cleared before the result is checked, so a failed request can be retried
                // straight away.
                getCodePending = false;

                if (!result) {
                    updateContinueButton(getResources().getString(R.string.login_continue), false);
                    return;
                }

                // On success, the account is shown on the verification panel, the panel slides in,
                // and resending is locked for 60 seconds.
                requireActivity().runOnUiThread(() -> {
                    ((TextView) rootView.findViewById(R.id.login_verify_account)).setText(account);

                    toggleVerify(true);

                    getCodeCountDown(60);
                });
            }
        };

        if (isEmailTab()) {
            Http.GetCodeByEmail(account, getCodeCallback);
        } else {
            Http.GetCodeByPhone(account, callingCode, getCodeCallback);
        }
    }

    /**
     * Returns the trimmed-free field text when it passes Helper's email or phone check, or ""
     * otherwise, and leaves the continue button enabled only in the passing case. For example,
     * "abc" on the email tab fails CheckEmail, returns "" and keeps the button grey. While the
     * countdown runs it returns "" at once without touching the button, so the resend label stays.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private String getCodeCheck() {
        if (getCodeCount > 0) {
            return "";
        }

        // Greyed before validation so that every early return below leaves the button disabled.
        updateContinueButton("", true);

        account = (isEmailTab() ? emailEditText : phoneEditText).getText().toString();

        if (account.isEmpty()) {
            return "";
        }

        if (isEmailTab()) {
            if (!Helper.CheckEmail(account)) {
                return "";
            }
        } else {
            if (!Helper.CheckPhone(account)) {
                return "";
            }
        }

        updateContinueButton("", false);

        return account;
    }

    /**
     * Counts down by rescheduling itself once per second, each time on a fresh Timer: 60 shows the
     * resend label with "(60s)", then 59, and so on. At 0 it restores the continue label and
     * re-runs getCodeCheck, so the button matches whatever is now typed.
     */
    private void getCodeCountDown(final int count) {
        getCodeCount = count;

        if (count > 0) {
            updateContinueButton(getResources().getString(R.string.login_resend) + " (" + getCodeCount + "s)", true);

            // Once a user is logged in, the countdown jumps straight to 0 instead of ticking on.
            if (MainActivity.CURRENT_USERINFO != null) {
                getCodeCountDown(0);

                return;
            }

            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread; the label change still reaches the UI because
                    // updateContinueButton posts it.
                    getCodeCountDown(count - 1);
                    timer.cancel();
                }
            }, 1000);

            return;
        }

        updateContinueButton(getResources().getString(R.string.login_continue), false);

        getCodeCheck();
    }

    /**
     * Linear search of the known country list by dial code, returning null when no entry matches.
     */
    private CountryCode getCountryCode() {
        for (CountryCode countryCode : Constants.COUNTRY_CODE_LIST) {
            if (countryCode.dialCode.equals(callingCode)) {
                return countryCode;
            }
        }

        return null;
    }

    /**
     * Resets the screen to its starting state: all three fields empty, verification panel hidden,
     * and the email tab shown without focusing it or opening the keyboard.
     */
    public void init() {
        emailEditText.setText("");
        phoneEditText.setText("");
        codeEditText.setText("");

        rootView.findViewById(R.id.login_verification_container).setVisibility(View.GONE);

        switchTab("email", false);
    }

    private boolean isEmailTab() {
        return tab.equals("email");
    }

    /**
     * Dispatches every registered click by view id; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_tab_email) {
            switchTab("email", true);
        } else if (v.getId() == R.id.login_tab_phone) {
            switchTab("phone", true);
        } else if (v.getId() == R.id.login_phone_edit_text_container) {
            toggleCountryCodeList(true);
        } else if (v.getId() == R.id.login_country_code_back) {
            toggleCountryCodeList(false);
        } else if (v.getId() == R.id.login_back) {
            // The back button asks MainActivity to hide this login fragment.
            MainActivity.INSTANCE.toggleLoginFragment(false);
        } else if (v.getId() == R.id.login_continue) {
            getCode();
        } else if (v.getId() == R.id.login_verification_back) {
            toggleVerify(false);
        } else if (v.getId() == R.id.login_verify) {
            verify();
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, so the static reference is in place before any listener below can fire.
        INSTANCE = this;

        rootView = inflater.inflate(R.layout.layout_main_login, container, false);

        // Both overlay containers consume every touch, so taps do not fall through to views
        // underneath.
        rootView.findViewById(R.id.login_container).setOnTouchListener(LoginFragment::handleContainerTouch);

        rootView.findViewById(R.id.login_verification_container).setOnTouchListener(LoginFragment::handleVerificationTouch);

        ((TextView) rootView.findViewById(R.id.login_welcome_name)).setText(getString(R.string.app_name));

        emailEditText = rootView.findViewById(R.id.login_email_edit_text);
        phoneEditText = rootView.findViewById(R.id.login_phone_edit_text);
        continueView = rootView.findViewById(R.id.login_continue);

        codeEditText = rootView.findViewById(R.id.login_verify_edit_text);
        verifyView = rootView.findViewById(R.id.login_verify);

        // The email and phone watchers both re-run getCodeCheck on every edit, so the continue
        // button tracks input validity as the user types.
        emailEditText.setOnKeyListener(this::handleContinueEnterKey);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getCodeCheck();
            }
        });

        phoneEditText.setOnKeyListener(this::handlePhoneEnterKey);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getCodeCheck();
            }
        });

        codeEditText.setOnKeyListener(this::handleVerifyEnterKey);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressLint("UseCompatLoadingForDrawables")
            public void afterTextChanged(Editable editable) {
                // Pasting "1234567" is cut to "123456". setText re-enters this watcher, which
                // calls verify; the outer call's own verify then returns because verifyPending is
                // already set.
                code = editable.toString();

                if (code.length() > 6) {
                    code = code.substring(0, 6);

                    codeEditText.setText(code);
                }

                // Exactly six characters enables the verify button and submits automatically; any
                // shorter text greys it.
                if (code.length() == 6) {
                    updateVerifyButton("", false);

                    verify();
                } else {
                    updateVerifyButton("", true);
                }
            }
        });

        // Builds the country code list inside its recycler view; the instance is not kept.
        new RecyclerViewLoginCountryCodes(requireContext(), rootView.findViewById(R.id.login_country_code_recycler_view));

        // Default dial code. The flag and code are shown only if it exists in COUNTRY_CODE_LIST.
        setCallingCode("+86");

        rootView.findViewById(R.id.login_tab_email).setOnClickListener(this);
        rootView.findViewById(R.id.login_tab_phone).setOnClickListener(this);
        rootView.findViewById(R.id.login_phone_edit_text_container).setOnClickListener(this);
        rootView.findViewById(R.id.login_country_code_back).setOnClickListener(this);
        rootView.findViewById(R.id.login_back).setOnClickListener(this);
        rootView.findViewById(R.id.login_continue).setOnClickListener(this);
        rootView.findViewById(R.id.login_verification_back).setOnClickListener(this);
        verifyView.setOnClickListener(this);

        return rootView;
    }

    /**
     * Always stores the code, but the flag and dial-code labels update and the list closes only
     * when the code matches a known country. An unmatched code is still sent with phone requests.
     */
    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;

        TextView emoji = rootView.findViewById(R.id.login_phone_country_code_emoji);
        TextView dialCode = rootView.findViewById(R.id.login_phone_country_code);

        CountryCode countryCode = getCountryCode();

        if (countryCode != null) {
            emoji.setText(countryCode.emojiFlag);
            dialCode.setText(countryCode.dialCode);

            toggleCountryCodeList(false);
        }
    }

    /**
     * Shows one input and hides the other, then recolours the titles and underline bars. isTouched
     * controls whether focus moves and the keyboard opens. The final getCodeCheck re-validates the
     * newly visible field so the button state follows the tab.
     */
    private void switchTab(String targetTab, boolean isTouched) {
        tab = targetTab;

        TextView emailTitle = rootView.findViewById(R.id.login_tab_email_title);
        View emailBar = rootView.findViewById(R.id.login_tab_email_bar);

        TextView phoneTitle = rootView.findViewById(R.id.login_tab_phone_title);
        View phoneBar = rootView.findViewById(R.id.login_tab_phone_bar);

        View phoneContainer = rootView.findViewById(R.id.login_phone_edit_text_container);

        if (isEmailTab()) {
            emailTitle.setTextColor(getResources().getColor(R.color.text_white));
            emailBar.setVisibility(View.VISIBLE);
            emailEditText.setVisibility(View.VISIBLE);

            phoneTitle.setTextColor(getResources().getColor(R.color.text_gray_8e8e93));
            phoneBar.setVisibility(View.INVISIBLE);
            phoneContainer.setVisibility(View.GONE);

            if (isTouched) {
                emailEditText.requestFocus();
                Helper.ShowInput(emailEditText);
            }
        } else {
            emailTitle.setTextColor(getResources().getColor(R.color.text_gray_8e8e93));
            emailBar.setVisibility(View.INVISIBLE);
            emailEditText.setVisibility(View.GONE);

            phoneTitle.setTextColor(getResources().getColor(R.color.text_white));
            phoneBar.setVisibility(View.VISIBLE);
            phoneContainer.setVisibility(View.VISIBLE);

            if (isTouched) {
                phoneEditText.requestFocus();
                Helper.ShowInput(phoneEditText);
            }
        }

        getCodeCheck();
    }

    /**
     * Enter key-down on the code field submits it, subject to verify's length and pending checks.
     */
    private boolean handleVerifyEnterKey(View view, int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            verify();

            return true;
        }

        return false;
    }

    public static boolean handleVerificationTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Same Enter handling as the email field, for the phone field.
     */
    private boolean handlePhoneEnterKey(View view, int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            getCode();

            return true;
        }

        return false;
    }

    /**
     * Hides the keyboard before the list slides in or out.
     */
    private void toggleCountryCodeList(boolean show) {
        Helper.HideInput(phoneEditText);

        View view = rootView.findViewById(R.id.login_country_code_container);

        if (show) {
            Helper.ToggleViewWithAnimation(requireContext(), view, R.anim.slide_in_right, true);
        } else {
            Helper.ToggleViewWithAnimation(requireContext(), view, R.anim.slide_out_right, false);
        }
    }

    /**
     * Hiding the panel clears the code field; that fires the watcher, which empties code and greys
     * the verify button.
     */
    private void toggleVerify(boolean show) {
        View view = rootView.findViewById(R.id.login_verification_container);

        if (show) {
            Helper.ToggleViewWithAnimation(requireContext(), view, R.anim.slide_in_right, true);

            autoFocus();
        } else {
            Helper.HideInput(codeEditText);

            codeEditText.setText("");

            Helper.ToggleViewWithAnimation(requireContext(), view, R.anim.slide_out_right, false);
        }
    }

    /**
     * Posts to the UI thread so it can be called from Timer tasks and Http callbacks as well as
     * from UI handlers.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateContinueButton(String text, boolean isDisable) {
        requireActivity().runOnUiThread(() -> updateContinueButtonUi(text, isDisable));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateVerifyButton(String text, boolean isDisable) {
        requireActivity().runOnUiThread(() -> updateVerifyButtonUi(text, isDisable));
    }

    /**
     * Needs six characters and no login already in flight; otherwise it returns without a request.
     */
    private void verify() {
        if ((code.length() < 6) || verifyPending) {
            return;
        }

        Http.LoginCallback callback = new Http.LoginCallback() {
            @Override
            public void run(UserInfo result) {
                // Cleared and the button re-enabled before the result is checked, so a wrong code
                // can be retried.
                verifyPending = false;

                updateVerifyButton(getResources().getString(R.string.login_verify), false);

                if (result != null) {
                    Helper.HideInput(codeEditText);

                    MainActivity.INSTANCE.loginSuccess(result);

                    // Persists the user as JSON together with the login time, after MainActivity
                    // has been told about the login.
                    LocalStorage.set("LOCAL_STORAGE_CURRENT_USERINFO", new Gson().toJson(result));

                    LocalStorage.setLong("LOCAL_STORAGE_LOGIN_TIME", Helper.GetTime());
                } else {
                    // A null result means the login failed, and a toast reports a wrong code.
                    requireActivity().runOnUiThread(() -> Helper.ToastText(requireContext(), getResources().getString(R.string.login_code_error)));
                }
            }
        };

        // Set before the Http call so a repeat trigger from the watcher, Enter key or button
        // returns at the guard above.
        verifyPending = true;

        updateVerifyButton(getResources().getString(R.string.login_verifying), true);

        if (isEmailTab()) {
            Http.LoginByEmail(account, code, callback);
        } else {
            Http.LoginByPhone(account, callingCode, code, callback);
        }
    }
}
