/*
 * Settings screen for spoken SMS announcements. onCreate wires each row to a listener that writes
 * straight into SettingsStore.preferences with commit(), then fills every widget from the stored
 * values so the screen opens showing the current settings. The enable switch gates the
 * read-content switch, and the unknown-sender switch gates the specify row; setReadEnabled and
 * setSpecifyEnabled apply both at startup and on each toggle. Text rows open Dialog builders whose
 * OK button follows the input, and the language row defers to AudioActivity while onResume
 * refreshes its label. A banner AdView follows the activity's pause, resume and destroy.
 */
package com.dorvivia.developer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caller.sms.name.announcer.speaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SmsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Assigned in onCreate before the first static SettingsStore call below; the listeners then go
     * through the static accessors and SettingsStore.preferences, not through this field.
     */
    private SettingsStore settings;
    /**
     * Master switch for SMS announcements; besides saving its own flag, its listener turns off and
     * greys out switchRead when unchecked.
     */
    private SwitchButton switchEnable;
    SwitchButton switchRead;
    private SwitchButton switchUnknown;
    private TextView tvReadTitle;
    private LinearLayout layoutSpecify;
    private TextView tvSpecifyTitle;
    private TextView tvLanguage;
    private LinearLayout layoutLanguage;
    TextView tvTimes;
    TextView tvAfter;
    TextView tvSpecify;
    TextView tvBefore;
    private LinearLayout layoutAfter;
    private LinearLayout layoutBefore;
    /**
     * Assigned near the end of onCreate; the preview listener reads it at click time, which can
     * only come after that assignment.
     */
    Typeface typeface;
    private LinearLayout layoutTimes;
    /**
     * Kept in a field so the lifecycle callbacks below can pause, resume and destroy the same
     * banner that onCreate built.
     */
    private AdView adView;
    private Button btnPreview;

    /**
     * Enables or disables the read-content switch and greys its title to match; called from the
     * master switch listener and once in onCreate with the stored enable flag.
     */
    final void setReadEnabled(final boolean enabled) {
        switchRead.setEnabled(enabled);
        if (enabled) {
            tvReadTitle.setTextColor(Color.BLACK);
        } else {
            tvReadTitle.setTextColor(Color.GRAY);
        }
    }

    /**
     * Enabling state is set on the whole specify row, so a disabled row no longer runs its click
     * listener and cannot open the dialog; the title colour follows. Callers pass the inverse of
     * the unknown-sender flag.
     */
    final void setSpecifyEnabled(final boolean enabled) {
        layoutSpecify.setEnabled(enabled);
        if (enabled) {
            tvSpecifyTitle.setTextColor(Color.BLACK);
        } else {
            tvSpecifyTitle.setTextColor(Color.GRAY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        AppUtils.init(this);

        // Init toolbar
        toolbar = findViewById(R.id.id_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; a tap arrives in onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Init settings store
        settings = new SettingsStore(this);

        // init switch enable
        switchEnable = findViewById(R.id.sbEnable);
        // Saves the master flag, then cascades to the read-content row so read content can never
        // stay on while announcements are off.
        switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
                // change enable switch in preferences
                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                // commit() writes synchronously, so the flag is stored before the cascade below
                // runs.
                editor.putBoolean("KEY_SMS_ENABLE", isChecked);
                editor.commit();

                // Turning the master switch off also unchecks read content both on screen and in
                // the store; turning it back on leaves read content off and only makes it
                // selectable again.
                if (!isChecked) {
                    // if sms switch is disabled
                    // when sms disabled, disable read sms content
                    switchRead.setChecked(isChecked);
                    SettingsStore.setSmsRead(isChecked);
                }

                setReadEnabled(isChecked);
            }
        });

        tvReadTitle = findViewById(R.id.tvReadTitle);

        // Init switch read sms content
        switchRead = findViewById(R.id.sbRead);
        switchRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
                // Saved through SettingsStore.setSmsRead, the same path the master switch uses
                // when it forces read content off.
                SettingsStore.setSmsRead(isChecked);
            }
        });

        // init sms repeat times
        tvTimes = findViewById(R.id.tvTimes);
        layoutTimes = findViewById(R.id.layoutTimes);
        // Opens a single-choice list of repeat counts; picking an item saves and closes at once,
        // which is why the only button is cancel.
        layoutTimes.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                new Dialog.DialogBuilder(SmsActivity.this)
                        .title(R.string.sms_repeat_times).items(R.array.sms_times_value)
                        .alwaysCallSingleChoiceCallback()
                        .itemsCallbackSingleChoice(SettingsStore.getSmsTimes() - 1, new Dialog.DialogListCallback() {

                            @Override
                            public final boolean onSelection(Dialog dialog,
                                                             int which) {
                                int newTimes = 1;

                                // Maps the index back to a count, for example index 2 gives 3; any
                                // index outside 0 to 4 keeps the initial value of 1.
                                switch (which) {
                                    case 0:
                                        newTimes = 1;
                                        break;
                                    case 1:
                                        newTimes = 2;
                                        break;
                                    case 2:
                                        newTimes = 3;
                                        break;
                                    case 3:
                                        newTimes = 4;
                                        break;
                                    case 4:
                                        newTimes = 5;
                                        break;
                                    default:
                                        break;
                                }

                                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                                editor.putInt("KEY_SMS_TIMES", newTimes);
                                editor.commit();

                                // Singular label only for exactly one, for example 1 plus
                                // sms_time, otherwise for example 4 plus sms_times; onCreate
                                // applies the same rule when it first fills the row.
                                if (newTimes == 1) {
                                    tvTimes.setText(newTimes + " " + getString(R.string.sms_time));
                                } else {
                                    tvTimes.setText(newTimes + " " + getString(R.string.sms_times));
                                }

                                dialog.dismiss();
                                return true;
                            }
                        })
                        .positiveText(R.string.sms_cancel)
                        .show();
            }
        });

        // init sms before
        tvBefore = findViewById(R.id.tvBefore);
        layoutBefore = findViewById(R.id.layoutBefore);
        // Edits the text spoken before a message, capped at 32 characters on one line.
        layoutBefore.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                // The input callback below runs on every change and disables OK while the field is
                // empty, so this dialog only saves a non-empty prefix.
                new Dialog.DialogBuilder(SmsActivity.this)
                        .title(R.string.sms_before)
                        .inputMaxLength(32)
                        .singleLineInput()
                        .positiveText(R.string.sms_ok)
                        .alwaysCallInputCallback()
                        .input(getString(R.string.sms_hint), SettingsStore.getSmsBefore(),
                                new Dialog.DialogInputCallback() {

                                    @Override
                                    public final void onInput(Dialog dialog,
                                                              CharSequence beforeText) {
                                        if (beforeText.toString().equalsIgnoreCase("")) {
                                            dialog.getActionButton(
                                                    DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            dialog.getActionButton(
                                                    DialogAction.POSITIVE).setEnabled(true);
                                        }
                                    }
                                })
                        .onPositive(new Dialog.DialogCallback() {

                            @Override
                            public final void onClick(Dialog dialog) {
                                String before = dialog.getInputEditText().getText().toString();
                                // Updates the row label and the stored prefix together so the
                                // screen matches preferences without reloading.
                                tvBefore.setText(before);
                                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                                editor.putString("KEY_SMS_BEFORE", before);
                                editor.commit();
                            }
                        })
                        .negativeText(R.string.sms_cancel)
                        .show();
            }
        });

        // init sms after
        tvAfter = findViewById(R.id.tvAfter);
        layoutAfter = findViewById(R.id.layoutAfter);
        // Same flow as the prefix dialog, with the same 32-character single-line cap, saving under
        // KEY_SMS_AFTER instead.
        layoutAfter.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                new Dialog.DialogBuilder(SmsActivity.this)
                        .title(R.string.sms_after)
                        .inputMaxLength(32)
                        .singleLineInput()
                        .positiveText(R.string.sms_ok)
                        .alwaysCallInputCallback()
                        .input(getString(R.string.sms_hint), SettingsStore.getSmsAfter(),
                                new Dialog.DialogInputCallback() {

                                    @Override
                                    public final void onInput(Dialog dialog,
                                                              CharSequence afterText) {
                                        // OK is disabled while the field is empty, so only a
                                        // non-empty suffix reaches the positive callback.
                                        if (afterText.toString().equalsIgnoreCase("")) {
                                            dialog.getActionButton(
                                                    DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            dialog.getActionButton(
                                                    DialogAction.POSITIVE).setEnabled(true);
                                        }
                                    }
                                }).onPositive(new Dialog.DialogCallback() {

                            @Override
                            public final void onClick(Dialog dialog) {
                                String after = dialog.getInputEditText().getText().toString();
                                // Label and stored suffix change together, as with the prefix.
                                tvAfter.setText(after);
                                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                                editor.putString("KEY_SMS_AFTER", after);
                                editor.commit();
                            }
                        })
                        .negativeText(R.string.sms_cancel)
                        .show();
            }
        });

        // init sms unknown
        switchUnknown = findViewById(R.id.sbUnknown);
        // Saves whether messages from unknown senders are announced and gates the specify row on
        // the inverse of that choice.
        switchUnknown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                editor.putBoolean("KEY_SMS_UNKNOWN", isChecked);
                editor.commit();
                // Inverse gate: with unknown senders on, the specify row is greyed and inert; with
                // them off, the row becomes editable again.
                setSpecifyEnabled(!isChecked);
            }
        });

        // init sms read specify content
        tvSpecifyTitle = findViewById(R.id.tvSpecifyTitle);
        tvSpecify = findViewById(R.id.tvSpecify);
        layoutSpecify = findViewById(R.id.layoutSpecify);
        layoutSpecify.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                // Like the prefix dialog but capped at 16 characters and saved under
                // KEY_SMS_SPECIFY; OK is again disabled while the field is empty.
                new Dialog.DialogBuilder(SmsActivity.this)
                        .title(R.string.sms_specify)
                        .inputMaxLength(16)
                        .singleLineInput()
                        .positiveText(R.string.sms_ok)
                        .alwaysCallInputCallback()
                        .input(getString(R.string.sms_hint), SettingsStore.getSmsSpecify(),
                                new Dialog.DialogInputCallback() {

                                    @Override
                                    public final void onInput(Dialog dialog,
                                                              CharSequence specifyText) {
                                        if (specifyText.toString().equalsIgnoreCase("")) {
                                            dialog.getActionButton(
                                                    DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            dialog.getActionButton(
                                                    DialogAction.POSITIVE).setEnabled(true);
                                        }
                                    }
                                }).onPositive(new Dialog.DialogCallback() {

                            @Override
                            public final void onClick(Dialog dialog) {
                                String specify = dialog.getInputEditText().getText().toString();
                                tvSpecify.setText(specify);
                                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                                editor.putString("KEY_SMS_SPECIFY", specify);
                                editor.commit();
                            }
                        })
                        .negativeText(R.string.sms_cancel)
                        .show();
            }
        });

        // Init audio language
        tvLanguage = findViewById(R.id.tvLanguage);
        layoutLanguage = findViewById(R.id.layoutLanguage);
        // Language is chosen on AudioActivity; this screen only shows the result, refreshed in
        // onResume when the user comes back.
        layoutLanguage.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                final Intent intent = new Intent(SmsActivity.this, AudioActivity.class);
                startActivity(intent);
            }
        });

        // preview button
        btnPreview = findViewById(R.id.btnPreview);
        btnPreview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Builds the same SPEAK_FROM_SMS extras that SmsReceiver sends, here with name,
                // number and content all taken from the stored specify text, and hands them to
                // SpeakService.
                final Intent intent = new Intent(SmsActivity.this, SpeakService.class);
                intent.putExtra("SPEAK_FROM", "SPEAK_FROM_SMS");
                intent.putExtra("SMS_NAME", SettingsStore.getSmsSpecify());
                intent.putExtra("SMS_NUMBER", SettingsStore.getSmsSpecify());
                intent.putExtra("SMS_CONTENT", SettingsStore.getSmsSpecify());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startService(intent);
                AppUtils.applyTypeface(SmsActivity.this,typeface);
            }
        });

        // switch button initial
        switchEnable.setCheckedImmediately(SettingsStore.isSmsEnabled());

        // Set explicitly from the stored flag so the read row's enabled state is right at startup
        // whether or not a listener fired above.
        setReadEnabled(SettingsStore.isSmsEnabled());
        switchRead.setCheckedImmediately(SettingsStore.isSmsRead());

        // Same singular and plural rule as the times dialog, for example a stored 1 shows 1 plus
        // sms_time.
        int times = SettingsStore.getSmsTimes();
        if (times == 1) {
            tvTimes.setText(times + " " + getString(R.string.sms_time));
        } else {
            tvTimes.setText(times + " " + getString(R.string.sms_times));
        }
        tvBefore.setText(SettingsStore.getSmsBefore());
        tvAfter.setText(SettingsStore.getSmsAfter());
        switchUnknown.setCheckedImmediately(SettingsStore.isSmsUnknown());
        tvSpecify.setText(SettingsStore.getSmsSpecify());

        // Inverted from the stored flag, matching what the unknown-sender listener does on each
        // toggle.
        setSpecifyEnabled(!SettingsStore.isSmsUnknown());
        // init Typeface to set all textviews and Button font
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        ((TextView) findViewById(R.id.tvAnnouncer0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvReadTitle)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvTimes0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvTimes)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvBefore0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvBefore)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvAfter0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvAfter)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvUnknown0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvSpecifyTitle)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvSpecify)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvLanguage0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvLanguage)).setTypeface(typeface);
        ((Button) findViewById(R.id.btnPreview)).setTypeface(typeface);

        // init banner With Layout
        final LinearLayout layout = findViewById(R.id.banner);
        // Built in code and added into the banner container; the container is only made visible in
        // onAdLoaded, so until an ad loads it keeps the visibility the layout gives it.
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.adUnitPrefix + "/YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        layout.addView(adView);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);
            }
        });

        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown runs.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen; other items go to the default
            // handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
        // The banner is paused together with the activity so it does not keep running while the
        // screen is hidden.
        adView.pause();
    }

    @Override
    protected void onResume() {
        // Runs on every resume so that returning from AudioActivity shows the newly chosen
        // language; the stored value default maps to the localized default label, and any other
        // value is shown as it is.
        final String language = SettingsStore.getAudioLanguageShow();
        if (language.equals("default")) {
            tvLanguage.setText(getString(R.string.audio_language_default));
        } else {
            tvLanguage.setText(language);
        }
        super.onResume();
        adView.resume();
        ActivityTracker.onResume(this);
    }
}
