package com.dorvivia.developer;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in a run, which a phone does and Robolectric does not: speech engines, a
 * contacts provider, the ads host's package, and starting the service that the app asks for.
 */
final class Host {

    /**
     * A speech engine's answers: speaking from speak() until stop(), and a language with its
     * country available when the engine has it. Each initTts binds the engine, as a phone does,
     * and shutdown unbinds it: bound counts the instances still bound.
     */
    @Implements(TextToSpeech.class)
    public static class SpeechEngine extends ShadowTextToSpeech {
        static int bound;
        int binds;

        @Override
        @Implementation
        protected int initTts() {
            if (binds++ == 0) {
                bound++;
            }
            return super.initTts();
        }

        @Override
        @Implementation
        protected void shutdown() {
            if (binds > 0 && !isShutdown()) {
                bound--;
            }
            super.shutdown();
        }

        @Implementation
        protected boolean isSpeaking() {
            return getLastSpokenText() != null && !isStopped();
        }

        @Override
        @Implementation
        protected int isLanguageAvailable(Locale locale) {
            int result = super.isLanguageAvailable(locale);
            return result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE && locale.getVariant().isEmpty()
                    ? TextToSpeech.LANG_COUNTRY_AVAILABLE : result;
        }
    }

    /**
     * Knows one contact: 5551234, Ann Lee.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("5551234".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Ann Lee"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs speech engines, services that answer TTS_SERVICE, labelled with their package.
     */
    static void installSpeechEngines(String... packages) {
        SpeakService.tts = null;
        SpeechEngine.bound = 0;
        for (String name : packages) {
            ComponentName service = new ComponentName(name, name + ".TtsService");
            shadowOf(app().getPackageManager()).addServiceIfNotPresent(service).nonLocalizedLabel = name;
            IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app().getPackageManager()).addIntentFilterForService(service, filter);
        }
    }

    static void installContacts() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    static void installAdsHost() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * Runs SpeakService with the next start the app asked for, and reports a new engine ready.
     * Returns the engine, or null when nothing was started.
     */
    static TextToSpeech runStartedService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        if (intent == null) {
            return null;
        }
        TextToSpeech before = SpeakService.tts;
        Robolectric.buildService(SpeakService.class, intent).create().startCommand(0, 1);
        if (SpeakService.tts != before) {
            shadowOf(SpeakService.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        return SpeakService.tts;
    }
}
