/*
 * Builds the launcher's settings screen. Each toggle is loaded from the default SharedPreferences
 * and then given a listener that writes its new state back through one shared editor. Buttons open
 * other screens of the launcher, the system settings, or store and share intents. onActivityResult
 * relabels the pin button, or closes this screen when a colour or theme screen returns RESULT_OK.
 * Showing hidden apps needs a pin: with no stored pin the toggle is reset and the pin-setting
 * screen opens, otherwise takePinToShowHiddenApps asks for the pin before isShowHiddenApp becomes
 * true.
 */
package com.ixrinex.ixrinex._activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixrinex.ixrinex.ADS.bannerAdsUtils;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._util._Constants;

/**
 * The activity is itself the click listener for the plain buttons wired in onCreate; the back,
 * pin, notification and system settings buttons use separate listeners instead.
 */
public class LauncherSettingsActivity extends Activity implements View.OnClickListener {

    /**
     * Default preferences of the application, assigned in onCreate and read later by the pin
     * dialog and onActivityResult, so they are unusable before onCreate runs.
     */
    SharedPreferences sharedPreferences;
    /**
     * Its label doubles as state: PinButtonClickListener chooses set or change mode by comparing
     * this text with "Set Pin" and "Change Pin".
     */
    public Button btn_pin_hide_app;
    /**
     * Kept as a field because the pin dialog and its listeners uncheck it from outside onCreate.
     */
    public ToggleButton cb_hide_apps;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._launcher_settings_layout);
        /***  Show ADMOB banner add ***  */
        bannerAdsUtils.showGoogleBannerAd(this, findViewById(R.id.bannerContainer));

        btn_pin_hide_app = findViewById(R.id.btn_pin_hide_app);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is shared by every toggle listener and handed to the pin dialog; apply
        // updates the in-memory values at once, so later reads on this screen see each change
        // immediately.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        /*** Show Widget Toggle ***/
        ToggleButton cb_showWidget = findViewById(R.id.cb_widgets);

        // An empty string means no pin is stored; any other value relabels the button so that a
        // click opens change mode.
        if (!sharedPreferences.getString("hideAppPin", "").equals("")) {
            btn_pin_hide_app.setText("Change Pin");
        }

        // Checked before its listener is attached, so restoring the saved state writes nothing
        // back.
        if (sharedPreferences.getBoolean("isShowWidgets", false)) {
            cb_showWidget.setChecked(true);
        }

        // Read before any listener is attached. Setting the checked state of cb_hide_apps below
        // therefore happens before its listener exists and writes nothing back.
        boolean isHiddenAppsOn = sharedPreferences.getBoolean("isShowHiddenApp", false);

        cb_showWidget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("isShowWidgets", b);
                editor.apply();
            }
        });


        ToggleButton cb_showRecentApps = findViewById(R.id.cb_recent_apps);

        // Default is true here: when the key was never written, recent apps count as enabled and
        // the toggle starts checked.
        if (sharedPreferences.getBoolean("isRecentAppsEnabled", true)) {
            cb_showRecentApps.setChecked(true);
        }

        cb_showRecentApps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    editor.putBoolean("isRecentAppsEnabled", true);
                    editor.apply();
                } else {
                    editor.putBoolean("isRecentAppsEnabled", false);
                    editor.apply();
                }
            }
        });


        ToggleButton cb_TransparentTaskbar = findViewById(R.id.cb_transparent_taskbar);
        if (sharedPreferences.getBoolean("isTransparentTaskBar", false)) {
            cb_TransparentTaskbar.setChecked(true);
        }

        cb_TransparentTaskbar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    editor.putBoolean("isTransparentTaskBar", true);
                    editor.apply();
                } else {
                    editor.putBoolean("isTransparentTaskBar", false);
                    editor.apply();
                }
            }
        });

        ToggleButton cb_TempUnit = findViewById(R.id.cb_temp_unit);
        // Checked stands for the Fahrenheit flag; unchecked, or a key never written, reads as
        // false.
        if (sharedPreferences.getBoolean("isFahrenheitUnit", false)) {
            cb_TempUnit.setChecked(true);
        }

        cb_TempUnit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    editor.putBoolean("isFahrenheitUnit", true);
                    editor.apply();
                } else {
                    editor.putBoolean("isFahrenheitUnit", false);
                    editor.apply();
                }
            }
        });
        ToggleButton cb_hideTaskbarIcons = findViewById(R.id.cb_hide_taskbar_icons);
        if (sharedPreferences.getBoolean("isTaskbarIconsHidden", false)) {
            cb_hideTaskbarIcons.setChecked(true);
        }

        cb_hideTaskbarIcons.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    editor.putBoolean("isTaskbarIconsHidden", true);
                    editor.apply();
                } else {
                    editor.putBoolean("isTaskbarIconsHidden", false);
                    editor.apply();
                }
            }
        });
        cb_hide_apps = findViewById(R.id.cb_hide_apps);
        cb_hide_apps.setChecked(isHiddenAppsOn);
        // Handles three cases. Checking it with a pin stored opens the pin dialog. Checking it
        // with no pin opens the pin-setting screen. Any uncheck stores false.
        cb_hide_apps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is not written on this path; takePinToShowHiddenApps sets it only after
                // the right pin is typed.
                if (isChecked && !sharedPreferences.getString("hideAppPin", "").equals("")) {
                    takePinToShowHiddenApps(editor);
                } else if (isChecked && sharedPreferences.getString("hideAppPin", "").equals("")) {
                    // Unchecking from inside the listener re-enters it with false, which falls to
                    // the last branch and stores false before the pin screen opens, so the user
                    // must check the toggle again after setting a pin.
                    cb_hide_apps.setChecked(false);
                    startActivityForResult(new Intent(LauncherSettingsActivity.this, HideAppSetPin.class)
                            .putExtra("isSetPin", true), _Constants.HIDE_APP_PIN_ACTIVITY);
                    overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                } else {
                    // Every uncheck lands here, including those done by the pin dialog, so hidden
                    // apps are hidden again whenever the toggle goes off.
                    editor.putBoolean("isShowHiddenApp", false);
                    editor.apply();
                }
            }
        });

        // These seven views go to the switch in onClick; the back, pin, notification and system
        // settings buttons get their own listeners below.
        findViewById(R.id.btn_lock_screen).setOnClickListener(this);
        findViewById(R.id.btn_computer_launcher_apps).setOnClickListener(this);
        findViewById(R.id.btn_select_theme).setOnClickListener(this);
        findViewById(R.id.btn_select_color).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_rate_us).setOnClickListener(this);
        findViewById(R.id.btn_default_launcher_settings).setOnClickListener(this);

        // The notification settings row is hidden on KitKat and newer, so its listener only
        // matters below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            (findViewById(R.id.llNotification_settings)).setVisibility(View.GONE);
        }

        findViewById(R.id.iv_back).setOnClickListener(new CloseClickListener());
        btn_pin_hide_app.setOnClickListener(new PinButtonClickListener());
        findViewById(R.id.btnNotification_settings).setOnClickListener(new NotificationSettingsClickListener());

        findViewById(R.id.btn_system_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When no activity resolves ACTION_SETTINGS, a toast is shown instead of
                    // letting the exception end the screen.
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(LauncherSettingsActivity.this, "Settings not found", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide-left pair replaces the default exit animation.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }

    @Override
    public void onClick(View view) {
        // Only the colour and theme cases use this; the other cases build their intents inline.
        Intent lockScreen_ThemesIntent = null;

        switch (view.getId()) {


            /*** Show Computer Launcher Apps App ***/
            case R.id.btn_computer_launcher_apps:
                // Opens the shared list screen; the activity_name value picks which section
                // ThemeOrLockScreenActivity loads, and no result is awaited here.
                startActivity(new Intent(this, ThemeOrLockScreenActivity.class)
                        .putExtra("activity_name", "computer.launcher_apps_activity"));
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                break;
            /*** Default Launcher Settings ***/
            case R.id.btn_default_launcher_settings:
                // The dialog and its choices are handled inside SetDefaultLauncher.
                new SetDefaultLauncher(this).launchHomeOrClearDefaultsDialog();
                break;
            case R.id.btn_lock_screen:
                try {
                    // Opens the store page through the market scheme. If no store app handles it,
                    // the catch opens the same listing over http instead.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.computerluancher.lock.screen")));
                } catch (ActivityNotFoundException anfe) {
                    // wasn't on Google Play...
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "com.computerluancher.lock.screen")));


                }

                break;
            case R.id.btn_select_color:
                lockScreen_ThemesIntent = new Intent(this, ColorsActivity.class);

                // COLORS_ACTIVITY and THEME_ACTIVITY_CODE are handled in onActivityResult, which
                // closes this screen when the picked colour or theme returns RESULT_OK.
                startActivityForResult(lockScreen_ThemesIntent, _Constants.COLORS_ACTIVITY);
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                break;
            /*** Select Launcher Theme ***/
            case R.id.btn_select_theme:
                // Same list screen as the apps button, but in theme mode and awaited with
                // THEME_ACTIVITY_CODE so a RESULT_OK closes settings.
                lockScreen_ThemesIntent = new Intent(this, ThemeOrLockScreenActivity.class);
                lockScreen_ThemesIntent.putExtra("activity_name", "_theme_activity");
                startActivityForResult(lockScreen_ThemesIntent, _Constants.THEME_ACTIVITY_CODE);
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                break;

            /*** --------- Rate US On Google Play --------- ***/
            case R.id.iv_rate_us:
                try {
                    // The listing id is this running package, with the same market-then-http
                    // fallback as the lock screen button.
                    String appPackageName = getApplication().getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + appPackageName)));

                } catch (ActivityNotFoundException e) {
                    String appPackageName = getApplication().getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
                break;


            /*** --------- Share App --------- ***/
            case R.id.iv_share:
                // Sends the store link of this package as plain text to whichever app accepts
                // ACTION_SEND.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName);
                startActivity(shareIntent);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // HIDE_APP_PIN_ACTIVITY comes back from HideAppSetPin whether a pin was set or changed. The
        // button label is refreshed only if a pin is now stored, and the result code is ignored.
        if (requestCode == _Constants.HIDE_APP_PIN_ACTIVITY) {
            if (!sharedPreferences.getString("hideAppPin", "").equals("")) {
                btn_pin_hide_app.setText("Change Pin");
            }
        } else if (requestCode == _Constants.COLORS_ACTIVITY) {

            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == _Constants.THEME_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * The editor passed in is the one shared in onCreate, so the true value written on a correct
     * pin is visible at once to the cancel listener below.
     */
    public void takePinToShowHiddenApps(final SharedPreferences.Editor editor) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        alert.setTitle("Enter Pin");
        alert.setMessage("Please enter your pin to show the hidden apps.");
        alert.setIcon(R.drawable.privacy);

// Set an EditText view to get user input
        final EditText editText = new EditText(this);

        // numeric password input
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setMaxLines(1);
        // Limits input to 4 characters; for example, typing a fifth digit is dropped.
        InputFilter.LengthFilter filterLenght = new InputFilter.LengthFilter(4);
        editText.setFilters(new InputFilter[]{filterLenght});

        alert.setView(editText);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                /**** Check the pin;
                 if it is correct than show the hidden apps
                 and set isShowHiddenApp true ****/
                if (sharedPreferences.getString("hideAppPin", "").equals(editText.getText().toString())) {
                    // A match needs exact string equality with the stored pin; for example, stored
                    // "1234" and typed "1234" sets the flag.
                    editor.putBoolean("isShowHiddenApp", true);
                    editor.apply();
                    // cancel, unlike the dismiss done by a dialog button itself, fires the cancel
                    // listener, which then reads the flag as true and leaves the toggle checked.
                    dialog.cancel();

                } else {
                    Toast.makeText(LauncherSettingsActivity.this, "Pin is incorrect", Toast.LENGTH_SHORT).show();
                    // Unchecking runs the toggle listener's last branch, which stores false; the
                    // dialog still closes because a positive button dismisses it.
                    cb_hide_apps.setChecked(false);
                }

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // User cancelled the dialog
                cb_hide_apps.setChecked(false);
                // The toggle is already off, so the setChecked(false) in the cancel listener this
                // call fires changes nothing and triggers no listener.
                dialog.cancel();

            }
        });

        // Back or an outside tap also unchecks the toggle, unless the right pin was taken.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (!sharedPreferences.getBoolean("isShowHiddenApp", false)) cb_hide_apps.setChecked(false);
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /*** Set or change the pin ***/
    class PinButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // With "Set Pin", HideAppSetPin opens with isSetPin true; with "Change Pin" it opens
            // with false. Any other label starts nothing, though the transition override below
            // still runs.
            if (btn_pin_hide_app.getText().toString().equals("Set Pin")) {
                startActivityForResult(new Intent(LauncherSettingsActivity.this, HideAppSetPin.class)
                        .putExtra("isSetPin", true), _Constants.HIDE_APP_PIN_ACTIVITY);
            } else if (btn_pin_hide_app.getText().toString().equals("Change Pin")) {
                startActivityForResult(new Intent(LauncherSettingsActivity.this, HideAppSetPin.class)
                        .putExtra("isSetPin", false), _Constants.HIDE_APP_PIN_ACTIVITY);

            }
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
        }
    }


    /**
     * Back arrow handler, with the same close and slide-left animation as onBackPressed.
     */
    class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
        }
    }


    class NotificationSettingsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
    }
}
