/*
 * Builds its form in code: a current-pin field shown only when changing, a new-pin field and one
 * button. A tap checks, in order, the current pin against the stored one and then the new pin's
 * format, showing a toast and staying open on failure. On success it stores the pin, returns
 * RESULT_OK and slides out.
 */
package com.ixrinex.ixrinex._activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrinex.ixrinex.R;

/**
 * Sets the 4-digit pin that guards the hidden apps ("isSetPin" true), or changes it after the
 * stored pin is entered ("isSetPin" false). The pin is stored as "hideAppPin".
 */
public class HideAppSetPin extends Activity {

    public EditText et_old_pin, et_new_pin;
    public Button btn_save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to true, so a plain start sets a pin without asking for the old
        // one.
        final boolean isSetPin = getIntent().getBooleanExtra("isSetPin", true);
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        et_old_pin = pinField("Current pin");
        et_new_pin = pinField("New pin (4 digits)");
        btn_save = new Button(this);
        btn_save.setText(isSetPin ? "Set Pin" : "Change Pin");
        if (!isSetPin) {
            root.addView(et_old_pin);
        }
        root.addView(et_new_pin);
        root.addView(btn_save);
        setContentView(root);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newPin = et_new_pin.getText().toString();
                // Only checked when changing; in set mode this check is skipped and any stored pin
                // is overwritten.
                if (!isSetPin && !sharedPreferences.getString("hideAppPin", "").equals(et_old_pin.getText().toString())) {
                    Toast.makeText(HideAppSetPin.this, "Current pin is incorrect", Toast.LENGTH_SHORT).show();
                } else if (!newPin.matches("\\d{4}")) {
                    Toast.makeText(HideAppSetPin.this, "Pin must be 4 digits", Toast.LENGTH_SHORT).show();
                } else {
                    // apply() writes to disk asynchronously, but the in-memory preferences hold
                    // the new pin before finish() runs.
                    sharedPreferences.edit().putString("hideAppPin", newPin).apply();
                    Toast.makeText(HideAppSetPin.this, "Pin saved", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
                }
            }
        });
    }

    private EditText pinField(String hint) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        // numeric password input, as the settings screen's pin dialog uses
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps typed input at four characters, matching the four-digit check on save.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        return editText;
    }
}
