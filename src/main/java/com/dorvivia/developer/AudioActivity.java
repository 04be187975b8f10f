/*
 * Shows and edits the speech settings: music-stream volume, speech speed and pitch, a shake
 * toggle, the text-to-speech engine and its language, and a test phrase. Each control writes its
 * value to SettingsStore's shared preferences with commit as soon as it changes, and the preview
 * button hands playback to SpeakService. Two TextToSpeech instances are kept: engineTts is used to
 * list installed engines, while speechTts is bound to the saved engine and asked which languages
 * it supports. onResume creates them and onPause shuts them down, and the banner ad follows the
 * same pause, resume and destroy calls.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caller.sms.name.announcer.speaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public class AudioActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private SettingsStore settings;
    private SeekBar volumeBar;
    private SeekBar speedBar;
    private SeekBar pitchBar;
    private SwitchButton shakeSwitch;
    private LinearLayout ttsLayout;
    private LinearLayout languageLayout;
    private LinearLayout downloadLayout;
    private Button previewButton;
    /**
     * Package name of the saved engine, taken from its EngineInfo in onResume.
     */
    private String enginePackage;
    
    EditText testText;
    
    TextView ttsText;
    TextView languageText;
    /**
     * Created in onResume with no init listener; in this class it is only used through getEngines
     * and shutdown.
     */
    TextToSpeech engineTts;
    /**
     * Bound to one engine package, and replaced with a new instance each time the language dialog
     * is opened.
     */
    TextToSpeech speechTts;

    Typeface typeface;

    AudioManager audioManager;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        AppUtils.init(this);

        toolbar = findViewById(R.id.id_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        settings = new SettingsStore(this);
        // Tapping the background dismisses the soft keyboard and drops focus from the test field.
        findViewById(R.id.layoutAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                testText.clearFocus();
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeBar = findViewById(R.id.sbVolume);
        // Slider positions map one to one onto the device's music-stream volume steps, from 0 to
        // the stream maximum.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moving the slider changes the real system volume at once, with flags 0 so no
                // volume panel is shown, and also persists the level.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress, 0);
                SettingsStore.setAudioVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        speedBar = findViewById(R.id.sbSpeed);
        // Speed is stored as the raw step from 0 to 10, not as a speech rate.
        speedBar.setMax(10);
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                editor.putInt("KEY_AUDIO_SPEED", progress);
                // commit writes synchronously on the main thread, so a drag produces one write per
                // progress step.
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        pitchBar = findViewById(R.id.sbPitch);
        // Pitch uses the same 0 to 10 raw steps as speed and is stored under its own key.
        pitchBar.setMax(10);
        pitchBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                editor.putInt("KEY_AUDIO_PITCH", progress);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shakeSwitch = findViewById(R.id.sbShake);
        shakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                editor.putBoolean("KEY_AUDIO_SHAKE", isChecked);
                editor.commit();
            }
        });

        ttsText = findViewById(R.id.tvTTS);

        ttsLayout = findViewById(R.id.layoutTTS);
        ttsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> list = new ArrayList<>();
                // Engines are listed in getEngines order and the chosen position is what gets
                // stored as KEY_AUDIO_TTS, so the saved setting is an index into that list rather
                // than a package name.
                for (int i = 0; i < engineTts.getEngines().size(); i++) {
                    list.add(engineTts.getEngines().get(i).label);
                }

                new Dialog.DialogBuilder(AudioActivity.this)
                        .title(R.string.audio_tts)
                        .items(list)
                        .alwaysCallSingleChoiceCallback()
                        .itemsCallbackSingleChoice(SettingsStore.getAudioTts(), new Dialog.DialogListCallback() {
                            @Override
                            public boolean onSelection(Dialog dialog, int which) {
                                // Choosing the current engine again only closes the dialog; a
                                // different engine also resets the language, since the language
                                // list is built per engine from the bound speechTts.
                                if (SettingsStore.getAudioTts() != which) {
                                    SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                                    editor.putInt("KEY_AUDIO_TTS", which);
                                    editor.commit();

                                    ttsText.setText(list.get(which));

                                    // The reset stores Locale.US as the code and the marker
                                    // "default" as the label; the onInit set up in onResume turns
                                    // that marker into the localized default text.
                                    SettingsStore.setAudioLanguage(Locale.US.toString());
                                    SettingsStore.setAudioLanguageShow("default");
                                    languageText.setText(getString(R.string.audio_language_default));
                                }

                                dialog.dismiss();
                                return true;
                            }
                        })
                        .negativeText(R.string.audio_cancel)
                        .show();
            }
        });

        downloadLayout = findViewById(R.id.layoutDownload);
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPackage(AudioActivity.this, "com.google.android.tts");
            }
        });

        languageText = findViewById(R.id.tvLanguage);
        languageLayout = findViewById(R.id.layoutLanguage);
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> displayNames = new ArrayList<>();
                final ArrayList<String> localeCodes = new ArrayList<>();
                // getAudioEngine picks the saved engine's info out of the installed list; its
                // package name binds the new speechTts below.
                final TextToSpeech.EngineInfo info = SettingsStore.getAudioEngine(engineTts.getEngines());

                // The instance this one replaces is released first.
                if (speechTts != null) {
                    speechTts.shutdown();
                }
                // The third argument binds this instance to the chosen engine, so onInit comes
                // once. Languages can only be queried once the engine is initialised, so the list
                // is built in onInit.
                speechTts = new TextToSpeech(AudioActivity.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // Every locale the JVM knows is probed, and only those for which the
                        // engine answers exactly LANG_COUNTRY_AVAILABLE are kept; because the test
                        // is equality, a locale answered with LANG_COUNTRY_VAR_AVAILABLE or
                        // LANG_AVAILABLE is left out too.
                        Iterator<Locale> iter = Arrays.asList(Locale.getAvailableLocales()).iterator();
                        while (iter.hasNext()) {
                            Locale locale = iter.next();
                            // A locale whose check throws is skipped and the loop carries on with
                            // the next one.
                            try {
                                int result = speechTts.isLanguageAvailable(locale);
                                if (result == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                                    displayNames.add(locale.getDisplayName());
                                    // displayNames and localeCodes stay index-aligned: display
                                    // name for the dialog, locale string for speaking.
                                    localeCodes.add(locale.toString());
                                }
                            } catch (Exception ex) {
                            }
                        }

                        // The dialog is built inside onInit after the loop, so it only appears
                        // once the engine has finished initialising; if no locale matched, it
                        // opens with an empty list.
                        new Dialog.DialogBuilder(AudioActivity.this)
                                .title(R.string.audio_language)
                                .items(displayNames)
                                .alwaysCallSingleChoiceCallback()
                                .itemsCallbackSingleChoice(0, new Dialog.DialogListCallback() {
                                    @Override
                                    public boolean onSelection(Dialog dialog, int which) {
                                        // Both the code and the display name are saved, the name
                                        // so that onResume can restore the label without querying
                                        // the engine again.
                                        SettingsStore.setAudioLanguage(localeCodes.get(which));
                                        SettingsStore.setAudioLanguageShow(displayNames.get(which));
                                        languageText.setText(displayNames.get(which));

                                        dialog.dismiss();
                                        return true;
                                    }
                                })
                                .negativeText(R.string.audio_cancel)
                                .show();
                    }
                }, info.name);
            }
        });

        testText = findViewById(R.id.etTest);
        testText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every edit, including the setText further down that restores the saved
                // text, which writes the same value back.
                String text = testText.getText().toString();
                SharedPreferences.Editor editor = SettingsStore.preferences.edit();
                editor.putString("KEY_AUDIO_TEST", text);
                editor.commit();
            }
        });

        previewButton = findViewById(R.id.btnPreview);
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent speakService = new Intent(AudioActivity.this, SpeakService.class);
                speakService.putExtra("SPEAK_FROM", "SPEAK_FROM_AUDIO");
                speakService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                speakService.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The test text and sliders are committed on every change, so when this runs the
                // stored values already match what is on screen.
                startService(speakService);

                AppUtils.applyTypeface(AudioActivity.this, typeface);
            }
        });

        // A stored volume of -1 means none has been saved yet; the slider then starts at half the
        // stream maximum by integer division, so a maximum of 15 gives 7. The listeners are
        // already attached, so each setProgress here that moves a slider also fires its listener:
        // restoring the saved level sets the system music volume and rewrites the preference.
        if (SettingsStore.getAudioVolume() == -1) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumeBar.setProgress(maxVolume / 2);
            SettingsStore.setAudioVolume(maxVolume / 2);
        } else {
            volumeBar.setProgress(SettingsStore.getAudioVolume());
        }
        speedBar.setProgress(SettingsStore.getAudioSpeed());
        pitchBar.setProgress(SettingsStore.getAudioPitch());
        shakeSwitch.setCheckedImmediately(SettingsStore.isAudioShake());
        testText.setText(SettingsStore.getAudioTest());

        // The typeface is loaded after the preview listener is set, but that listener only reads
        // the field on a click, which can only come after onCreate returns.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        ((TextView) findViewById(R.id.tvVolume0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvSpeed0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvPitch0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvShake0)).setTypeface(typeface);

        ((TextView) findViewById(R.id.tvTTS0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvTTS)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvLanguage0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvLanguage)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvDownload0)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvDownload)).setTypeface(typeface);

        ((TextView) findViewById(R.id.tvTest0)).setTypeface(typeface);

        ((Button) findViewById(R.id.btnPreview)).setTypeface(typeface);

        final LinearLayout layout = findViewById(R.id.banner);
        adView = new AdView(AudioActivity.this);
        adView.setAdUnitId(AdConfig.adUnitPrefix + "/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        layout.addView(adView);
        // The banner container is made visible when an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The toolbar's up arrow closes this screen; any other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        // Both speech instances are shut down whenever the screen leaves the foreground, releasing
        // their connections to the engines.
        if (engineTts != null) {
            engineTts.shutdown();
        }
        if (speechTts != null) {
            speechTts.shutdown();
        }
        super.onPause();
        ActivityTracker.onPause(this);
        adView.pause();
    }

    @Override
    protected void onResume() {
        // Only created when none exists yet; passing a null listener means nothing here waits for
        // its initialisation.
        if (engineTts == null) {
            engineTts = new TextToSpeech(this, null);
        }

        // The saved engine is resolved against the installed list on each resume, and its label
        // fills the engine row.
        TextToSpeech.EngineInfo info = SettingsStore.getAudioEngine(engineTts.getEngines());
        ttsText.setText(info.label);
        // Must be set before speechTts is constructed below, which is bound to this package, so
        // onInit comes once.
        enginePackage = info.name;

        // Its onInit restores the language label, showing the localized default text for the
        // "default" marker and the saved display name otherwise.
        if (speechTts == null) {
            speechTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    String language = SettingsStore.getAudioLanguageShow();
                    if (language.equals("default")) {
                        languageText.setText(getString(R.string.audio_language_default));
                    } else {
                        languageText.setText(language);
                    }
                }
            }, enginePackage);
        }

        // The ad view and ActivityTracker resume after super.onResume; onPause pauses them after
        // super.onPause.
        super.onResume();
        adView.resume();
        ActivityTracker.onResume(this);
    }

}
