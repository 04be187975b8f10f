/*
 * Speaks call, ringing, SMS and test announcements through a text-to-speech engine, configured
 * from SettingsStore values. A start command either stops speech that is already playing, or
 * builds a new engine whose init callback sets music volume, language, rate and pitch and then
 * chooses text by the SPEAK_FROM extra. Ringing text goes through the delayed handler messages;
 * the other cases are queued on the engine directly. A listener set on a new CallMonitor stops
 * speech on a state change when the shake setting is on.
 */
package com.dorvivia.developer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class SpeakService extends Service implements RecognitionListener {
	/**
	 * Shared across service instances and read by the handler, the init callback and the call
	 * listener.
	 */
	public static TextToSpeech tts;
	private AudioManager audioManager;
	private SettingsStore settings;
	/**
	 * Written by the init callback in the ringing case and read by handler message 1.
	 */
	private String speechText;

	// 1: speak the prepared ringing text; 0: once speech is done, restore the saved ring volume
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == 1) {
				System.out.println("===ssss11111111111");
				tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
			}
			if (msg.what == 0) {
				System.out.println("===ssss0000000000");
				if (tts == null) {
					return;
				}
				// Re-posts itself every 1500 ms while speech plays, so the ring volume comes back
				// only after speaking ends.
				if (tts.isSpeaking()) {
					handler.sendEmptyMessageDelayed(0, 1500);
				} else {
					if (audioManager == null) {
						audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					}
					// A value of -1 means no volume is saved; resetting it after the restore means
					// a later poll does not restore it again.
					if (SettingsStore.getCurVolume() != -1) {
						audioManager.setStreamVolume(
								AudioManager.STREAM_RING,
								SettingsStore.getCurVolume(), 0);
						SettingsStore.setCurVolume(-1);
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		settings = new SettingsStore(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// A start command that arrives during speech only stops it and returns, without building a
		// new engine or speaking new text.
		if (tts != null && tts.isSpeaking()) {
			tts.stop();

			if (intent != null && intent.getExtras() != null) {
				boolean stopSpeak = intent.getBooleanExtra("STOP_SPEAK", false);
				if (stopSpeak)
					tts.stop();
			}
			return super.onStartCommand(intent, flags, startId);
		}

		// This instance only lists the installed engines, so it is shut down at once.
		TextToSpeech lister = new TextToSpeech(this, null);
		// Chooses one of the installed engines; its name is passed to the new engine below.
		TextToSpeech.EngineInfo engine = SettingsStore.getAudioEngine(lister.getEngines());
		lister.shutdown();

		// tts is static, so later start commands see the engine created here. The engine it
		// replaces is released first.
		if (tts != null)
			tts.shutdown();
		// Settings are applied in onInit because the engine cannot take them before it is ready.
		tts = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						int currentVol = SettingsStore.getAudioVolume();
						// -1 means no saved volume, so half the music maximum is used; with a
						// maximum of 15 the integer division gives 7.
						if (currentVol == -1)
							currentVol = (audioManager
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC))/2;
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
								currentVol, 0);
						// The whole stored string, by default Locale.US.toString(), is passed as
						// the language argument.
						Locale locale = new Locale(
								SettingsStore.preferences
										.getString("KEY_AUDIO_LANGUAGE",
												Locale.US.toString()));
						tts.setLanguage(locale);

						// 0 gives 0.1; 1 to 5 gives n/5, so 3 gives 0.6 and 5 gives 1.0; above 5
						// gives n-5, so 7 gives 2.0.
						int tmp_speed = SettingsStore.getAudioSpeed();
						if (tmp_speed == 0)
							tts.setSpeechRate((float) 0.1);
						else {
							if (tmp_speed > 5)
								tts.setSpeechRate((float) (tmp_speed - 5.0));
							else
								tts.setSpeechRate((float) (tmp_speed / 5.0));
						}

						// Same mapping as speed: 0 gives 0.1, 4 gives 0.8, 8 gives 3.0.
						int tmp_pitch = SettingsStore.getAudioPitch();
						if (tmp_pitch == 0)
							tts.setPitch((float) 0.1);
						else {
							if (tmp_pitch > 5)
								tts.setPitch((float) (tmp_pitch - 5.0));
							else
								tts.setPitch((float) (tmp_pitch * 1.0 / 5.0));
						}

						// Without a SPEAK_FROM extra the engine is configured but nothing is
						// spoken.
						if (intent == null || intent.getExtras() == null
								|| intent.getStringExtra("SPEAK_FROM") == null) {
							return;
						}

						String from = intent.getStringExtra("SPEAK_FROM");
						if (from.equals("SPEAK_FROM_CALLRING")) {
							String callname = "";
							// A CALL_NAME extra comes first; otherwise the number is used when
							// unknown callers are announced, else the configured fixed text.
							if (intent.getStringExtra("CALL_NAME") != null)
								callname = intent.getStringExtra("CALL_NAME");
							else if (SettingsStore.isCallUnknown())
								callname = intent.getStringExtra("CALL_NUMBER");
							else
								callname = SettingsStore.getCallSpecify();

							// This text is only stored here. The handler speaks it later, from
							// message 1 queued at the end of this branch.
							speechText = ".. "
									+ SettingsStore.getCallBefore()
									+ ", "
									+ callname
									+ ", "
									+ SettingsStore.getCallAfter()
									+ ".. ";
							// Starting at 1 with a strict bound adds times-1 copies, so 3 times
							// gives the first phrase plus two more; a value of 1 or less leaves a
							// single phrase.
							for (int j = 1; j < SettingsStore.getCallTimes(); j++) {
								speechText += SettingsStore.getCallBefore() + ", "
										+ callname + ", "
										+ SettingsStore.getCallAfter() + ".. ";

							}

							// Queued once the engine is ready and the text is built, so neither
							// message runs ahead of the engine.
							System.out.println("==will to handler........");
							// Speech starts after 750 ms; the restore poll first runs at 1500 ms.
							handler.sendEmptyMessageDelayed(1, 750);
							handler.sendEmptyMessageDelayed(0, 1500);
						} else if (from.equals("SPEAK_FROM_CALL")) {
							String callname = "";
							if (intent.getStringExtra("CALL_NAME") != null)
								callname = intent.getStringExtra("CALL_NAME");
							else if (SettingsStore.isCallUnknown())
								callname = intent.getStringExtra("CALL_NUMBER");
							else
								callname = SettingsStore.getCallSpecify();
							String speechTextCall = SettingsStore.getCallBefore()
									+ ", " + callname + ", "
									+ SettingsStore.getCallAfter() + ".. ";
							// Queues the phrase exactly getCallTimes() times in order; a count of
							// 0 speaks nothing.
							for (int j = 1; j <= SettingsStore.getCallTimes(); j++) {
								tts.speak(speechTextCall,
										TextToSpeech.QUEUE_ADD, null);
							}
						} else if (from.equals("SPEAK_FROM_SMS")) {
							String content = intent.getStringExtra("SMS_CONTENT");
							String sender = "";
							if (intent.getStringExtra("SMS_NAME") != null)
								sender = intent.getStringExtra("SMS_NAME");
							else if (SettingsStore.isSmsUnknown())
								sender = intent.getStringExtra("SMS_NUMBER");
							else
								sender = SettingsStore.getSmsSpecify();
							String speechTextSms = "";
							// The message body is included only when SMS reading is enabled.
							if (SettingsStore.isSmsRead())
								speechTextSms = SettingsStore.getSmsBefore() + ", "
										+ sender + ", " + content + ", "
										+ SettingsStore.getSmsAfter() + ".. ";
							else
								speechTextSms = SettingsStore.getSmsBefore() + ", "
										+ sender + ", "
										+ SettingsStore.getSmsAfter() + ".. ";

							for (int j = 1; j <= SettingsStore.getSmsTimes(); j++) {
								tts.speak(speechTextSms, TextToSpeech.QUEUE_ADD,
										null);
							}
						} else if (from.equals("SPEAK_FROM_AUDIO")) {
							String testtext = SettingsStore.getAudioTest();
							// QUEUE_FLUSH drops anything still queued before the test text plays.
							tts.speak(testtext, TextToSpeech.QUEUE_FLUSH, null);
						}

					}
				},

				engine.name);

		// Each start command that builds an engine also sets a listener on a fresh CallMonitor.
		new CallMonitor(getApplicationContext()).stateListener = new CallMonitor.StateListener() {
            @Override
            public final void onStateChanged() {
				// Reads the static tts when the event fires, so it acts on whichever engine is
				// current.
				if (tts.isSpeaking() && SettingsStore.isAudioShake()) {
					tts.stop();
				}
			}
		};

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The RecognitionListener callbacks from here to the end do nothing.
	 */
	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onError(int error) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onResults(Bundle results) {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

}
