/*
 * Shows and edits the settings for announcing incoming calls. Each control writes its new value
 * straight to the shared SettingsStore.preferences with a synchronous commit. Once all listeners
 * are attached, the method fills every control from the SettingsStore getters. The "announce
 * unknown" switch greys out and disables the specific-name row. The preview button runs
 * SpeakService the way a real call would, and onResume refreshes the language label each time the
 * screen returns to the front. A banner ad is created in onCreate and follows the activity's
 * pause, resume and destroy.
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

/**
 * Settings screen for call announcements; every edit is saved as soon as it is made, so there is
 * no separate save step.
 */
public class CallActivity extends AppCompatActivity {
  private Toolbar toolbar;
  private SettingsStore settings;

  private SwitchButton enableSwitch;
  private LinearLayout layoutTimes;
  TextView timesText;
  private LinearLayout layoutBefore;
  TextView beforeText;
  private LinearLayout layoutAfter;
  TextView afterText;
  private SwitchButton unknownSwitch;
  private LinearLayout layoutSpecify;
  TextView specifyText;
  private LinearLayout layoutLanguage;
  private Button previewButton;
  private TextView languageText;

  /**
   * Loaded near the end of onCreate, so it is set before any click on the preview button can use
   * it.
   */
  Typeface typeface;
  private AdView adView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_call);

    // Runs before the toolbar, SettingsStore or any listener is set up.
    AppUtils.init(CallActivity.this);

    toolbar = findViewById(R.id.id_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    // This instance is created before any SettingsStore static call or listener in this method;
    // the field itself is never read again.
    settings = new SettingsStore(CallActivity.this);
    enableSwitch = findViewById(R.id.sbEnable);
    enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit() writes synchronously, so the value is already on disk before the switch handler
        // returns.
        SharedPreferences.Editor edit = SettingsStore.preferences.edit();
        edit.putBoolean("KEY_CALL_ENABLE", isChecked);
        edit.commit();
      }
    });

    timesText = findViewById(R.id.tvTimes);
    layoutTimes = findViewById(R.id.layoutTimes);
    layoutTimes.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // A single-choice list of how many times the announcement repeats. The preselected row is
        // the stored count minus one, so a stored 3 highlights index 2.
        new Dialog.DialogBuilder(CallActivity.this)
            .title(R.string.call_repeat_times)
            .items(R.array.call_times_value)
            .alwaysCallSingleChoiceCallback()
            .itemsCallbackSingleChoice(SettingsStore.getCallTimes()-1, new Dialog.DialogListCallback() {
              @Override
              public boolean onSelection(Dialog dialog, int index) {
                // Each case maps list index i to i + 1, for example index 4 gives 5. Any index
                // outside 0 to 4 falls through the switch and keeps the default of 1.
                int times = 1;
                switch (index) {
                  case 0:
                    times = 1;
                    break;
                  case 1:
                    times = 2;
                    break;
                  case 2:
                    times = 3;
                    break;
                  case 3:
                    times = 4;
                    break;
                  case 4:
                    times = 5;
                    break;
                }

                SharedPreferences.Editor edit = SettingsStore.preferences.edit();
                edit.putInt("KEY_CALL_TIMES", times);
                edit.commit();

                // Uses the singular label only for exactly one repetition, so 1 shows "1
                // <call_time>" and 3 shows "3 <call_times>". The same rule is repeated where the
                // screen is first filled.
                if (times == 1) {
                  timesText.setText(times + " " + getString(R.string.call_time));
                } else {
                  timesText.setText(times + " " + getString(R.string.call_times));
                }
                // With alwaysCallSingleChoiceCallback, picking a row both saves and closes the
                // dialog, so the positive button only serves as a cancel.
                dialog.dismiss();
                return true;
              }
            })
            .positiveText(R.string.call_cancel)
            .show();
      }
    });

    beforeText = findViewById(R.id.tvBefore);
    layoutBefore = findViewById(R.id.layoutBefore);
    layoutBefore.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Edits the text spoken before the caller's name, limited to one line of at most 32
        // characters. The stored value is prefilled.
        new Dialog.DialogBuilder(CallActivity.this)
            .title(R.string.call_before)
            .inputMaxLength(32)
            .singleLineInput()
            .positiveText(R.string.call_ok)
            .alwaysCallInputCallback()
            .input(getString(R.string.call_hint), SettingsStore.getCallBefore(), new Dialog.DialogInputCallback() {
              @Override
              public void onInput(Dialog dialog, CharSequence input) {
                // Disables OK whenever the field is empty, so an empty string can never be saved
                // from this dialog. alwaysCallInputCallback makes this check run on every
                // keystroke.
                if (input.toString().equalsIgnoreCase("")) {
                  dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                } else {
                  dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                }
              }
            })
            .onPositive(new Dialog.DialogCallback() {
              @Override
              public void onClick(Dialog dialog) {
                // Updates the label and the preference together, so the screen and the stored
                // value stay the same without reloading.
                String text = dialog.getInputEditText().getText().toString();
                beforeText.setText(text);
                SharedPreferences.Editor edit = SettingsStore.preferences.edit();
                edit.putString("KEY_CALL_BEFORE", text);
                edit.commit();
              }
            })
            .negativeText(R.string.call_cancel)
            .show();
      }
    });

    afterText = findViewById(R.id.tvAfter);
    layoutAfter = findViewById(R.id.layoutAfter);
    layoutAfter.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Same flow as the "before" dialog, but for the text spoken after the name, stored under
        // KEY_CALL_AFTER.
        new Dialog.DialogBuilder(CallActivity.this)
            .title(R.string.call_after)
            .inputMaxLength(32)
            .singleLineInput()
            .positiveText(R.string.call_ok)
            .alwaysCallInputCallback()
            .input(getString(R.string.call_hint), SettingsStore.getCallAfter(), new Dialog.DialogInputCallback() {
              @Override
              public void onInput(Dialog dialog, CharSequence input) {
                if (input.toString().equalsIgnoreCase("")) {
                  dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                } else {
                  dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                }
              }
            })
            .onPositive(new Dialog.DialogCallback() {
              @Override
              public void onClick(Dialog dialog) {
                String text = dialog.getInputEditText().getText().toString();
                afterText.setText(text);
                SharedPreferences.Editor edit = SettingsStore.preferences.edit();
                edit.putString("KEY_CALL_AFTER", text);
                edit.commit();
              }
            })
            .negativeText(R.string.call_cancel)
            .show();
      }
    });

    unknownSwitch = findViewById(R.id.sbUnknown);
    unknownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor edit = SettingsStore.preferences.edit();
        edit.putBoolean("KEY_CALL_UNKNOWN", isChecked);
        edit.commit();
        // Announcing unknown callers and naming a specific caller exclude each other, so checking
        // this switch disables the specify row.
        setSpecifyEnabled(!isChecked);
      }
    });

    specifyTitle = findViewById(R.id.tvSpecifyTitle);
    specifyText = findViewById(R.id.tvSpecify);
    layoutSpecify = findViewById(R.id.layoutSpecify);
    layoutSpecify.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Edits the specific name, limited to 16 characters. OK is blocked for empty input, just
        // as in the other text dialogs.
        new Dialog.DialogBuilder(CallActivity.this)
            .title(R.string.call_specify)
            .inputMaxLength(16)
            .singleLineInput()
            .positiveText(R.string.call_ok)
            .alwaysCallInputCallback()
            .input(getString(R.string.call_hint), SettingsStore.getCallSpecify(), new Dialog.DialogInputCallback() {
              @Override
              public void onInput(Dialog dialog, CharSequence input) {
                if (input.toString().equalsIgnoreCase("")) {
                  dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                } else {
                  dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                }
              }
            })
            .onPositive(new Dialog.DialogCallback() {
              @Override
              public void onClick(Dialog dialog) {
                String text = dialog.getInputEditText().getText().toString();
                specifyText.setText(text);
                SharedPreferences.Editor edit = SettingsStore.preferences.edit();
                edit.putString("KEY_CALL_SPECIFY", text);
                edit.commit();
              }
            })
            .negativeText(R.string.call_cancel)
            .show();
      }
    });

    languageText = findViewById(R.id.tvLanguage);
    layoutLanguage = findViewById(R.id.layoutLanguage);
    layoutLanguage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // The language is chosen in AudioActivity; onResume reads it back when this screen
        // returns.
        Intent intent = new Intent(CallActivity.this, AudioActivity.class);
        startActivity(intent);
      }
    });

    previewButton = findViewById(R.id.btnPreview);
    previewButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Starts the same speaking service a ringing call uses, with SPEAK_FROM_CALL as the
        // source. The specify text is passed as both the caller name and the number.
        Intent speak = new Intent(CallActivity.this, SpeakService.class);
        speak.putExtra("SPEAK_FROM", "SPEAK_FROM_CALL");
        speak.putExtra("CALL_NAME", SettingsStore.getCallSpecify());
        speak.putExtra("CALL_NUMBER", SettingsStore.getCallSpecify());
        speak.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        speak.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startService(speak);
        AppUtils.applyTypeface(CallActivity.this, typeface);
      }
    });

    // The controls are filled only after their listeners are attached.
    enableSwitch.setCheckedImmediately(SettingsStore.isCallEnabled());
    int times = SettingsStore.getCallTimes();
    if (times == 1) {
      timesText.setText(times + " " + getString(R.string.call_time));
    } else {
      timesText.setText(times + " " + getString(R.string.call_times));
    }
    beforeText.setText(SettingsStore.getCallBefore());
    afterText.setText(SettingsStore.getCallAfter());
    unknownSwitch.setCheckedImmediately(SettingsStore.isCallUnknown());
    specifyText.setText(SettingsStore.getCallSpecify());
    // Applied explicitly so the specify row's enabled state and colour match the stored
    // unknown-caller setting when the screen opens.
    setSpecifyEnabled(!SettingsStore.isCallUnknown());

    // Gives every label and the preview button on this screen the same bundled Roboto font.
    typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
    ((TextView) findViewById(R.id.tvAnnouncer0)).setTypeface(typeface);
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

    // The banner container is made visible only in onAdLoaded, so it stays in whatever state the
    // layout gives it until an ad actually arrives.
    final LinearLayout bannerLayout = findViewById(R.id.banner);
    adView = new AdView(this);
    adView.setAdUnitId(AdConfig.adUnitPrefix + "/AD_UNIT_ID");
    adView.setAdSize(AdSize.SMART_BANNER);
    bannerLayout.addView(adView);
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        bannerLayout.setVisibility(View.VISIBLE);
      }
    });
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
  }

  @Override
  protected void onDestroy() {
    // Releases the ad view before the activity is torn down.
    adView.destroy();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow closes this screen and does not navigate to a parent.
      case android.R.id.home:
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pausing is reported to ActivityTracker and the ad view, in the reverse order of onResume.
    ActivityTracker.onPause(this);
    adView.pause();
  }

  @Override
  protected void onResume() {
    // Read on every resume so a language picked in AudioActivity shows up at once. The stored
    // value "default" is shown as a localized string, and any other value is shown as it is.
    String language = SettingsStore.getAudioLanguageShow();
    if (language.equals("default")) {
      languageText.setText(getString(R.string.audio_language_default));
    } else {
      languageText.setText(language);
    }
    super.onResume();
    adView.resume();
    ActivityTracker.onResume(this);
  }

  /**
   * Assigned in onCreate; it is recoloured to show whether the specify row can be used.
   */
  private TextView specifyTitle;
  /**
   * Black and enabled when a specific name may be set, grey and disabled when unknown callers are
   * announced. Called from the unknown switch and once during onCreate.
   */
  final void setSpecifyEnabled(boolean enabled) {
    layoutSpecify.setEnabled(enabled);
    if (enabled) {
      specifyTitle.setTextColor(Color.BLACK);
    } else {
      specifyTitle.setTextColor(Color.GRAY);
    }
  }
}
