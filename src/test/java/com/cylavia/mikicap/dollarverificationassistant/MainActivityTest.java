/*
 * Holds the shared helpers that the other test classes use: launch starts the app through its
 * launch intent, and check fills in the screen and returns the result dialog. The tests cover the
 * default screen and the deletion of the stored database copy, which happens only when the saved
 * version changes. They also cover choosing a language, which saves it and restarts the activity,
 * the copying and opening of the note pictures, the opening of web pages, and sharing the store
 * link. Each test launches its own activity and reads the intents that activity started.
 */
package com.cylavia.mikicap.dollarverificationassistant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Used twice: as the page the info button opens and as the link in the recommendation text.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.cylavia.mikicap.dollarverificationassistant";

    /** Starts the app as the device's launcher does: through the package's launch intent. */
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry stops resolving to MainActivity, so the tests
        // start the app exactly as a device would.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are filled in
        // before the tests read them.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Selects the value and series, types the serial, presses the check button and returns the result dialog. */
    static AlertDialog check(MainActivity activity, String value, String series, String serial) {
        select(activity.findViewById(R.id.spinnerValue), value);
        select(activity.findViewById(R.id.spinnerSeries), series);
        ((EditText) activity.findViewById(R.id.editText)).setText(serial);
        activity.findViewById(R.id.button).performClick();
        // Robolectric returns the latest dialog created, so if the click showed none, an older
        // dialog would be returned.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @SuppressWarnings("unchecked")
    private static void select(Spinner spinner, String item) {
        // getPosition gives -1 for an item that is not offered, so the assertion fails with the
        // item's name instead of selecting position -1.
        int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
        assertTrue(item + " is not offered", position >= 0);
        spinner.setSelection(position);
    }

    @Test
    public void startFillsTheScreenAndDeletesTheDatabaseCopyOnceANewVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // A saved version different from the current one makes the launch treat this as a new
        // version.
        preferences.edit().putString("VerzijaImeUpamceno", "0.9").commit();
        File copy = app.getDatabasePath("usd_sn_c.sqlite3");
        copy.getParentFile().mkdirs();
        // An empty file at the database path stands for a copy left by the earlier version.
        assertTrue(copy.createNewFile());

        MainActivity activity = launch();
        Spinner value = activity.findViewById(R.id.spinnerValue);
        Spinner series = activity.findViewById(R.id.spinnerSeries);
        Spinner language = activity.findViewById(R.id.spinnerJEZIK);
        // The default screen offers 7 values with 100 selected and 30 series with 2017 selected.
        assertEquals(7, value.getCount());
        assertEquals("100", value.getSelectedItem());
        assertEquals(30, series.getCount());
        assertEquals("2017", series.getSelectedItem());
        assertEquals("English", language.getSelectedItem());
        // The language spinner only shows the language; a new one is chosen through the setup
        // button.
        assertFalse(language.isEnabled());
        assertFalse(copy.exists());
        // The launch both deletes the copy and saves the new version, here 1.0.
        assertEquals("1.0", preferences.getString("VerzijaImeUpamceno", null));

        assertTrue(copy.createNewFile());
        launch();
        // With the saved version now current, the second launch keeps the copy, so the deletion
        // happens once per version change.
        assertTrue(copy.exists());
    }

    @Test
    public void choosingALanguageSavesItRestartsAndShowsItsName() {
        MainActivity activity = launch();
        activity.findViewById(R.id.imageButtonSETUP_JEZIK).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.Select_LanguageQ), shadowOf(dialog).getTitle());
        // Item 1 of the list stands for German: it is saved as "de", and the activity finishes and
        // starts its own restart intent.
        shadowOf(dialog).clickOnItem(1);

        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(activity).getString("odabrani_jezik", null));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // Building an activity from that intent stands in for the restart, which reads the saved
        // choice and shows "Deutsch".
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Deutsch", ((Spinner) restarted.findViewById(R.id.spinnerJEZIK)).getSelectedItem());
    }

    @Test
    public void blackAndWhitePictureIsCopiedAndOpened() throws Exception {
        assertPictureOpened(R.id.buttonBW, "dollarBW.jpg");
    }

    @Test
    public void colourPictureIsCopiedAndOpened() throws Exception {
        assertPictureOpened(R.id.buttonCOLOR, "dollarColor.jpg");
    }

    @Test
    public void pictureThatCannotBeWrittenOpensNothingAndKeepsTheApp() throws Exception {
        MainActivity activity = launch();
        // A plain file named data takes the place of the folder the picture is copied into, so the
        // copy cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "data").createNewFile());
        activity.findViewById(R.id.buttonBW).performClick();
        assertFalse(activity.isFinishing());
        // The failure is absorbed: the activity keeps running and no viewer is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static void assertPictureOpened(int button, String asset) throws Exception {
        MainActivity activity = launch();
        activity.findViewById(button).performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "data/" + asset);
        // The path is relative to the working directory, so this expects the tests to run from the
        // module folder that holds src/main/assets.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets", asset)), Files.readAllBytes(copy.toPath()));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets a file Uri to the copy on external storage, not to the asset inside the
        // app.
        assertEquals(Uri.fromFile(copy), view.getData());
        assertEquals("image/jpeg", view.getType());
    }

    @Test
    public void newMoneyPageIsOpened() {
        assertPageOpened(R.id.buttonFUTURE, "https://modernmoney.treasury.gov/");
    }

    @Test
    public void storePageIsOpened() {
        assertPageOpened(R.id.buttonINFO, STORE_PAGE);
    }

    private static void assertPageOpened(int button, String url) {
        MainActivity activity = launch();
        activity.findViewById(button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void recommendingSharesTheStorePage() {
        MainActivity activity = launch();
        activity.findViewById(R.id.buttonPREPORUCI).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in its EXTRA_INTENT extra; that inner intent holds
        // the text and subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.I_recommend_you) + ":\n" + STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.Android_app_this), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
