/*
 * Runs the app's only screen. It checks a dollar note's serial number, chosen series and chosen
 * value against a set of format rules and a local SQLite lookup, then shows a verdict in a dialog
 * with the note's style, bank indicator, signers and security features. onCreate applies the saved
 * interface language before the layout is inflated, deletes the local database file when the app
 * version changes, fills the value, series and language spinners, and wires every button. The
 * check button's listener does all validation inline and adds each failed rule to one error count,
 * and only a count of zero reaches the database query. Preferences hold the chosen language code
 * and the last seen version name, and picking a language restarts the activity so the next
 * onCreate reads the new code back.
 */
package com.cylavia.mikicap.dollarverificationassistant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * These two are fields, not locals, because the check button's listener reads their current
     * selection at click time, long after onCreate has returned.
     */
    Spinner spinnerSeries, spinnerValue;

    String Series_newest = "2017";
    /**
     * Series strings are compared as text against this value when the database returns no row. A
     * series that sorts after it, such as "2009A" or "2013", gets the "not found, may be" message.
     * This value and any series before it get the "invalid" message.
     */
    String Series_NewestEnded     = "2009";
    /**
     * Only series that sort after this value as text get the upper limits on the eight digits. For
     * example, "2009" is checked but "2006A" and "2006" are not.
     */
    String Series_NewestInPdf = "2006A";
    String Series_oldest = "1969";

    /**
     * This keeps "?" if the package manager lookup throws, so the version comparison then uses "?"
     * as the current name.
     */
    String VerzijaImeCurrent   = "?";
    /**
     * This is the version name saved on an earlier launch. The default "?" is kept when nothing
     * was saved, so the first launch normally counts as a version change.
     */
    String VerzijaImeUpamceno  = "?";
    /**
     * This holds the saved language code. An empty string means the user never chose one, and
     * onCreate then falls back to the device language without changing the configuration.
     */
    String odabrani_jezik      = "";
    /**
     * These are the names shown in the language dialog. Each entry must match a case label in the
     * dialog's switch, or a click on it falls through to English.
     */
    final CharSequence[] items_Jezici = {"English", "Deutsch", "中文", "Čeština", "Nederlands", "Français", "Italiano", "日本語", "한국어", "Polski", "Русский", "Español", "العربية", "Български", "Català", "Dansk", "Suomi", "Ελληνικά", "עברית", "हिन्दी", "Magyar", "Bahasa Indonesia", "Latviešu", "Lietuvių", "Norsk Bokmål", "Português", "Română", "Srpski", "Slovenčina", "Slovenščina", "Svenska", "Filipino", "ไทย", "Türkçe", "Українська", "Tiếng Việt"};

    /**
     * The order matters here. The saved language is loaded and the locale is applied before
     * super.onCreate and setContentView, so the inflated layout and later getString calls already
     * use the chosen language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Privremeno izabran jezik - ucitaj ga iz prefs
        loadSavedPreferencesLang();
        // With no saved choice, only the device language code is read, to label the spinner. The
        // resources configuration is left as the system set it.
        if(odabrani_jezik.isEmpty()) {
            odabrani_jezik = Locale.getDefault().getLanguage();
        } else {
            // Setting both the default Locale and the base context's configuration makes resource
            // lookups return the strings for the saved code.
            Locale locale = new Locale(odabrani_jezik);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        // This maps the language code to its native name for the one-item language spinner. The
        // labels must be the same codes the dialog saves, such as "iw" and "in". Any other code,
        // for example a device language outside these 36, is labelled "English".
        String odabrani_jezik_kanon = "";
        switch (odabrani_jezik) {
            case "en":    odabrani_jezik_kanon = "English";
                break;
            case "de":    odabrani_jezik_kanon = "Deutsch";
                break;
            case "zh":    odabrani_jezik_kanon = "中文";
                break;
            case "cs":    odabrani_jezik_kanon = "Čeština";
                break;
            case "nl":    odabrani_jezik_kanon = "Nederlands";
                break;
            case "fr":    odabrani_jezik_kanon = "Français";
                break;
            case "it":    odabrani_jezik_kanon = "Italiano";
                break;
            case "ja":    odabrani_jezik_kanon = "日本語";
                break;
            case "ko":    odabrani_jezik_kanon = "한국어";
                break;
            case "pl":    odabrani_jezik_kanon = "Polski";
                break;
            case "ru":    odabrani_jezik_kanon = "Русский";
                break;
            case "es":    odabrani_jezik_kanon = "Español";
                break;
            case "ar":    odabrani_jezik_kanon = "العربية";
                break;
            case "bg":    odabrani_jezik_kanon = "Български";
                break;
            case "ca":    odabrani_jezik_kanon = "Català";
                break;
            case "da":    odabrani_jezik_kanon = "Dansk";
                break;
            case "fi":    odabrani_jezik_kanon = "Suomi";
                break;
            case "el":    odabrani_jezik_kanon = "Ελληνικά";
                break;
            case "iw":    odabrani_jezik_kanon = "עברית";
                break;
            case "hi":    odabrani_jezik_kanon = "हिन्दी";
                break;
            case "hu":    odabrani_jezik_kanon = "Magyar";
                break;
            case "in":    odabrani_jezik_kanon = "Bahasa Indonesia";
                break;
            case "lv":    odabrani_jezik_kanon = "Latviešu";
                break;
            case "lt":    odabrani_jezik_kanon = "Lietuvių";
                break;
            case "nb":    odabrani_jezik_kanon = "Norsk Bokmål";
                break;
            case "pt":    odabrani_jezik_kanon = "Português";
                break;
            case "ro":    odabrani_jezik_kanon = "Română";
                break;
            case "sr":    odabrani_jezik_kanon = "Srpski";
                break;
            case "sk":    odabrani_jezik_kanon = "Slovenčina";
                break;
            case "sl":    odabrani_jezik_kanon = "Slovenščina";
                break;
            case "sv":    odabrani_jezik_kanon = "Svenska";
                break;
            case "tl":    odabrani_jezik_kanon = "Filipino";
                break;
            case "th":    odabrani_jezik_kanon = "ไทย";
                break;
            case "tr":    odabrani_jezik_kanon = "Türkçe";
                break;
            case "uk":    odabrani_jezik_kanon = "Українська";
                break;
            case "vi":    odabrani_jezik_kanon = "Tiếng Việt";
                break;
            default :     odabrani_jezik_kanon = "English";
        }
        // super.onCreate runs only after the locale work above, so the activity is created with
        // the updated resources.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This reads the stored version name into VerzijaImeUpamceno before the comparison below.
        // When the key is missing, the field keeps its current "?".
        loadSavedPreferences();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            // versionName comes from the installed package. Any exception is swallowed, so a
            // failed lookup leaves VerzijaImeCurrent at "?".
            VerzijaImeCurrent = pInfo.versionName;
        }  catch (Exception e) {

        }
        // Any mismatch deletes the database file and stores the new name, so this runs once per
        // version change. When neither name is known, both are "?", and nothing is deleted.
        if (VerzijaImeUpamceno.compareTo(VerzijaImeCurrent)!=0) {
            // App upgraded from previous release
            clearAppDatabase();
            VerzijaImeUpamceno = VerzijaImeCurrent;
            savePreferences("VerzijaImeUpamceno", VerzijaImeUpamceno);
        }
        // Spisak vrednosti novčanica
        spinnerValue = findViewById(R.id.spinnerValue);
        // Values are kept as text. The listener parses the selected one into a number and also
        // matches the raw text in the value-per-series switch.
        List<String> listValue = new ArrayList<>();
        listValue.add("100");
        listValue.add("50");
        listValue.add("20");
        listValue.add("10");
        listValue.add("5");
        listValue.add("2");
        listValue.add("1");
        ArrayAdapter<String> dataAdapterValue = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listValue);
        dataAdapterValue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerValue.setAdapter(dataAdapterValue);
        // Spisak serija novčanica
        spinnerSeries = findViewById(R.id.spinnerSeries);
        // Each series listed here has a case in the value-per-series switch, and a series without
        // one would always be flagged. Series are compared as plain strings elsewhere. Every entry
        // starts with a four-digit year, so text order follows year order, and a letter suffix
        // sorts after the bare year: "2009A" comes after "2009".
        List<String> list = new ArrayList<>();
        list.add("2017");
        list.add("2013");
        list.add("2009A");
        list.add("2009");
        list.add("2006A");
        list.add("2006");
        list.add("2004A");
        list.add("2004");
        list.add("2003A");
        list.add("2003");
        list.add("2001");
        list.add("1999");
        list.add("1996");
        list.add("1995");
        list.add("1993");
        list.add("1990");
        list.add("1988A");
        list.add("1988");
        list.add("1985");
        list.add("1981A");
        list.add("1981");
        list.add("1977A");
        list.add("1977");
        list.add("1976");
        list.add("1974");
        list.add("1969D");
        list.add("1969C");
        list.add("1969B");
        list.add("1969A");
        list.add("1969");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSeries.setAdapter(dataAdapter);

        // eText is final so the click listener below can read the typed text when the button is
        // pressed.
        final EditText eText =  findViewById(R.id.editText);
        Button button   =  findViewById(R.id.button);
        Button buttonBW =  findViewById(R.id.buttonBW);
        Button buttonCOLOR =  findViewById(R.id.buttonCOLOR);
        Button buttonFUTURE =  findViewById(R.id.buttonFUTURE);
        Button buttonINFO =  findViewById(R.id.buttonINFO);
        Button buttonPREPORUCI =  findViewById(R.id.buttonPREPORUCI);
        ImageButton buttonSETUP_JEZIK =  findViewById(R.id.imageButtonSETUP_JEZIK);
        // The language spinner holds only the current language name and is disabled, so it acts as
        // a label. The language can only be changed through the image button's dialog.
        final Spinner spinnerJEZIK = findViewById(R.id.spinnerJEZIK);
        List<String> listJezici = new ArrayList<>();
        listJezici.add(odabrani_jezik_kanon);
        ArrayAdapter<String> dataAdapterJezici = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listJezici);
        spinnerJEZIK.setAdapter(dataAdapterJezici);
        spinnerJEZIK.setEnabled(false);
        buttonSETUP_JEZIK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SetupJezik
                AlertDialog.Builder build = new AlertDialog.Builder(MainActivity.this);
                build.setTitle(getResources().getString(R.string.Select_LanguageQ))
                        .setPositiveButton(getResources().getString(R.string.Back), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setSingleChoiceItems(items_Jezici, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                String jezik      = "English"; // Engleski
                                String jezik_kod = "en";
                                // Each native name maps to an English name, shown in the toast,
                                // and to the code that is saved. For example, "Deutsch" gives
                                // "German" and "de".
                                switch(items_Jezici[item].toString()) {
                                    case "English":           jezik = "English";    jezik_kod = "en";  break;
                                    case "Deutsch":           jezik = "German";     jezik_kod = "de";  break;
                                    case "中文":               jezik = "Chinese";    jezik_kod = "zh";  break;
                                    case "Čeština":           jezik = "Czech";      jezik_kod = "cs";  break;
                                    case "Nederlands":        jezik = "Dutch";      jezik_kod = "nl";  break;
                                    case "Français":          jezik = "French";     jezik_kod = "fr";  break;
                                    case "Italiano":          jezik = "Italian";    jezik_kod = "it";  break;
                                    case "日本語":             jezik = "Japanese";   jezik_kod = "ja";  break;
                                    case "한국어":             jezik = "Korean";     jezik_kod = "ko";  break;
                                    case "Polski":            jezik = "Polish";     jezik_kod = "pl";  break;
                                    case "Русский":           jezik = "Russian";    jezik_kod = "ru";  break;
                                    case "Español":           jezik = "Spanish";    jezik_kod = "es";  break;
                                    case "العربية":          jezik = "Arabic";     jezik_kod = "ar";  break;
                                    case "Български":         jezik = "Bulgarian";  jezik_kod = "bg";  break;
                                    case "Català":            jezik = "Catalan";    jezik_kod = "ca";  break;
                                    case "Dansk":             jezik = "Danish";     jezik_kod = "da";  break;
                                    case "Suomi":             jezik = "Finnish";    jezik_kod = "fi";  break;
                                    case "Ελληνικά":         jezik = "Greek";      jezik_kod = "el";  break;
                                    case "עברית":             jezik = "Hebrew";     jezik_kod = "iw";  break;
                                    case "हिन्दी":             jezik = "Hindi";      jezik_kod = "hi";  break;
                                    case "Magyar":            jezik = "Hungarian";  jezik_kod = "hu";  break;
                                    case "Bahasa Indonesia":  jezik = "Indonesian"; jezik_kod = "in";  break;
                                    case "Latviešu":          jezik = "Latvian";    jezik_kod = "lv";  break;
                                    case "Lietuvių":          jezik = "Lithuanian"; jezik_kod = "lt";  break;
                                    case "Norsk Bokmål":      jezik = "Norwegian";  jezik_kod = "nb";  break;
                                    case "Português":         jezik = "Portuguese"; jezik_kod = "pt";  break;
                                    case "Română":            jezik = "Romanian";   jezik_kod = "ro";  break;
                                    case "Srpski":            jezik = "Serbian";    jezik_kod = "sr";  break;
                                    case "Slovenčina":        jezik = "Slovak";     jezik_kod = "sk";  break;
                                    case "Slovenščina":       jezik = "Slovenian";  jezik_kod = "sl";  break;
                                    case "Svenska":           jezik = "Swedish";    jezik_kod = "sv";  break;
                                    case "Filipino":          jezik = "Tagalog";    jezik_kod = "tl";  break;
                                    case "ไทย":                 jezik = "Thai";       jezik_kod = "th";  break;
                                    case "Türkçe":            jezik = "Turkish";    jezik_kod = "tr";  break;
                                    case "Українська":        jezik = "Ukrainian";  jezik_kod = "uk";  break;
                                    case "Tiếng Việt":        jezik = "Vietnamese"; jezik_kod = "vi";  break;
                                    default:                  jezik = "English";    jezik_kod = "en";  // Engleski
                                }
                                odabrani_jezik = jezik_kod;
                                // savePreferences uses apply(), which updates the in-memory
                                // preferences at once. The restarted activity's
                                // loadSavedPreferencesLang therefore sees the new code even if the
                                // disk write has not finished.
                                savePreferences("odabrani_jezik",odabrani_jezik);
                                // Change language - refresh screen ==============================================
                                Locale locale = new Locale(odabrani_jezik);
                                Locale.setDefault(locale);
                                Configuration config = new Configuration();
                                config.locale = locale;
                                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                                Toast.makeText(MainActivity.this,Locale.getDefault().getDisplayLanguage() + "\n" + Locale.getDefault().getISO3Language() + "\n" + jezik, Toast.LENGTH_LONG).show();
                                // Finishing and then starting the same intent recreates the
                                // screen. onCreate runs again, reads the saved code and inflates
                                // the layout in the new language.
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                            }
                        });
                AlertDialog alert = build.create();
                alert.show();
            }
        });

        // This builds a default request and loads it into the banner view declared in the layout.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The key passed here is matched in openImg's switch, which knows only "BW" and "Color".
        buttonBW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImg("BW");
            }
        });
        buttonCOLOR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImg("Color");
            }
        });

        buttonFUTURE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens a fixed web address with ACTION_VIEW, so whichever app handles web
                // links shows it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://modernmoney.treasury.gov/"));
                startActivity(i);
            }
        });


        buttonINFO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens this app's own store listing through ACTION_VIEW.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cylavia.mikicap.dollarverificationassistant"));
                startActivity(i);
            }
        });

        buttonPREPORUCI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreporukaTextVia();
            }
        });

        // This listener runs the whole check. The length rules come first, then the letter, digit,
        // range and value-per-series rules, and finally a database lookup only when no rule
        // failed. Every path ends in the same result dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new holder is made on each click. The "?", "UNKNOWN" and empty defaults below
                // are what the result shows when a later switch finds no match.
                UsdSn usd_sn = new UsdSn();
                String usd_sn_lokacija   = "?";
                String usd_sn_ekonomija  = "UNKNOWN";
                String usd_sn_ekonomija_potpisa_sekretar = "";
                String usd_sn_ekonomija_potpisa_trezor   = "";
                String usd_sn_DEPO = "";
                // The typed text is used as is, without trimming, so spaces count toward the
                // length and fail the letter and digit checks.
                usd_sn.SN    = eText.getText().toString();
                usd_sn.Series = String.valueOf(spinnerSeries.getSelectedItem());
                String sval  = String.valueOf(spinnerValue.getSelectedItem());
                try {
                    // The value spinner holds only numeric strings, so this parse does not fail in
                    // practice. If it did, usd_sn.Val would keep whatever value it already had.
                    usd_sn.Val = Integer.parseInt(sval);
                } catch (NumberFormatException e) {

                }
                // The length decides the layout. With 10 characters the layout is bank letter,
                // eight digits and a last letter. With 11 characters a series letter comes first.
                // Later indexes are written as offsets from the length so one code path handles
                // both.
                int L_usd_sn = usd_sn.SN.length();
                String usd_sn_usd_poruka;
                // Any other length, including empty input, gets only this message. No error count
                // is added, and none of the detailed checks run.
                if  ( (L_usd_sn != 11) && (L_usd_sn != 10) ) {
                    usd_sn_usd_poruka =
                        "\n" + getResources().getString(R.string.SN_10_to_11_long)
                    ;
                } else {
                    // Errors_N counts each failed rule, and Errors_POR gathers the messages, each
                    // starting with a line break.
                    int Errors_N = 0;
                    String Errors_POR = "";
                    // A value below 5 can only be 1 or 2 from the spinner. An 11-character number
                    // with either value is an error.
                    if ( (L_usd_sn == 11) && (usd_sn.Val < 5) ) {
                        Errors_POR = "\n" + getResources().getString(R.string.SN_10_for_1_and_2);
                        Errors_N = 1;
                    }
                    // Because series are compared as text, "1995" and every earlier series compare
                    // less than or equal to "1995". An 11-character number on such a series with a
                    // value above 2 is an error.
                    if ( (L_usd_sn == 11) && (usd_sn.Series.compareTo("1995") <= 0) && (usd_sn.Val > 2) ) {
                        Errors_N += 1;
                        Errors_POR = Errors_POR + "\n" + getResources().getString(R.string.SN_10_for_ser_les_than_1995);
                    }
                    // This is the mirror rule. A 10-character number on a series after "1995", for
                    // example "1996" or "2009A", with a value above 2 is an error. Together the
                    // two rules tie the length to the series for values of 5 and up.
                    if ( (L_usd_sn == 10) && (usd_sn.Series.compareTo("1995") > 0) && (usd_sn.Val > 2) ) {
                        Errors_N += 1;
                        Errors_POR = Errors_POR + "\n" + getResources().getString(R.string.SN_11_from_1995);
                    }
                    String usd_sn_zastita;
                    // Any error from the length-and-series rules skips every detailed check below.
                    // The security text is then left empty, and the error branch at the end
                    // reports the count.
                    if (Errors_N == 0) {
                        // Upper-casing lets lower-case input match the upper-case letters in the
                        // switches that follow.
                        usd_sn.SN = usd_sn.SN.toUpperCase();
                        usd_sn.Series = usd_sn.Series.toUpperCase();
                        // usd_sn_ok is a pass flag that is used twice: first for the bank letter,
                        // then reset and reused for the value-per-series check.
                        int usd_sn_ok = 1;
                        if (L_usd_sn == 11) {
                            // The first letter of an 11-character serial number names the series
                            String usd_sn_odabir_litera_USD = usd_sn.SN.substring(0, 1);
                            String usd_sn_odabir_litera_poruka;
                            // Each leading letter stands for exactly one series string, and both
                            // "H" and "I" give "2006". An unknown letter gives "?", which never
                            // equals a series from the spinner, so it always counts as an error.
                            // For example, "L…" passes with series 2009A and fails with 2009.
                            switch (usd_sn_odabir_litera_USD) {
                                case "A":     usd_sn_odabir_litera_poruka  = "1996";
                                    break;
                                case "B":     usd_sn_odabir_litera_poruka  = "1999";
                                    break;
                                case "C":     usd_sn_odabir_litera_poruka  = "2001";
                                    break;
                                case "D":     usd_sn_odabir_litera_poruka  = "2003";
                                    break;
                                case "E":     usd_sn_odabir_litera_poruka  = "2004";
                                    break;
                                case "F":     usd_sn_odabir_litera_poruka  = "2003A";
                                    break;
                                case "G":     usd_sn_odabir_litera_poruka  = "2004A";
                                    break;
                                case "H":     usd_sn_odabir_litera_poruka  = "2006";
                                    break;
                                case "I":     usd_sn_odabir_litera_poruka  = "2006";
                                    break;
                                case "J":     usd_sn_odabir_litera_poruka  = "2009";
                                    break;
                                case "K":     usd_sn_odabir_litera_poruka  = "2006A";
                                    break;
                                case "L":     usd_sn_odabir_litera_poruka  = "2009A";
                                    break;
                                case "M":     usd_sn_odabir_litera_poruka  = "2013";
                                    break;
                                case "N":     usd_sn_odabir_litera_poruka  = "2017";
                                    break;
                                default:      usd_sn_odabir_litera_poruka  = "?";
                            }
                            if (usd_sn.Series.compareTo(usd_sn_odabir_litera_poruka) == 0) {
                                usd_sn_DEPO = " <=> " + usd_sn.Series;
                            } else {
                                Errors_N += 1;
                                Errors_POR = " <=> " + getResources().getString(R.string.ERROR_prefix_letter) + " " + usd_sn.Series + "!";
                            }
                        }
                        // Federal Reserve Bank letter: 1st position for 10, 2nd position for 11 characters
                        String usd_sn_banka = usd_sn.SN.substring(L_usd_sn - 10, L_usd_sn - 9);
                        usd_sn_lokacija = "?";
                        // Letters "A" to "L" give indicator numbers 1 to 12 with a place name, and
                        // "*" is a star note. Any other character adds a message naming the first
                        // or second position and clears the flag.
                        switch (usd_sn_banka) {
                            case "A":
                                usd_sn_DEPO = "Boston, Massachusetts";
                                usd_sn_lokacija  = "1";
                                break;
                            case "B":
                                usd_sn_DEPO = "New York, New York";
                                usd_sn_lokacija  = "2";
                                break;
                            case "C":
                                usd_sn_DEPO = "Philadelphia, Pennsylvania";
                                usd_sn_lokacija  = "3";
                                break;
                            case "D":
                                usd_sn_DEPO = "Cleveland, Ohio";
                                usd_sn_lokacija  = "4";
                                break;
                            case "E":
                                usd_sn_DEPO = "Richmond, Virginia";
                                usd_sn_lokacija  = "5";
                                break;
                            case "F":
                                usd_sn_DEPO = "Atlanta, Georgia";
                                usd_sn_lokacija  = "6";
                                break;
                            case "G":
                                usd_sn_DEPO = "Chicago, Illinois";
                                usd_sn_lokacija  = "7";
                                break;
                            case "H":
                                usd_sn_DEPO = "St. Louis, Missouri";
                                usd_sn_lokacija  = "8";
                                break;
                            case "I":
                                usd_sn_DEPO = "Minneapolis, Minnesota";
                                usd_sn_lokacija  = "9";
                                break;
                            case "J":
                                usd_sn_DEPO = "Kansas City, Missouri";
                                usd_sn_lokacija  = "10";
                                break;
                            case "K":
                                usd_sn_DEPO = "Dallas, Texas";
                                usd_sn_lokacija  = "11";
                                break;
                            case "L":
                                usd_sn_DEPO = "San Francisco, California";
                                usd_sn_lokacija  = "12";
                                break;
                            case "*":
                                usd_sn_DEPO = "Star Note";
                                usd_sn_lokacija  = "*";
                                break;
                            default:
                                Errors_POR = Errors_POR + "\n" + usd_sn_banka + " <=> " + getResources().getString(R.string.ERROR) + ": " + getResources().getString((L_usd_sn == 10) ? R.string.The_First : R.string.The_Second) + " " + getResources().getString(R.string.Letter_FRB_WRONG);
                                usd_sn_ok = 0;
                        }
                        // On success the bank indicator is built. With 11 characters and bank "B"
                        // it becomes "B2". With 10 characters it becomes "2 ; B ; " followed by
                        // the place name. On failure one error is counted and the flag is reset to
                        // 1, so a bad bank letter is not counted a second time by the value check.
                        if (usd_sn_ok != 0) {
                            if (L_usd_sn==11) 	{ usd_sn_lokacija = usd_sn_banka + usd_sn_lokacija; }
                            if (L_usd_sn==10) 	{ usd_sn_lokacija = usd_sn_lokacija + " ; " + usd_sn_banka + " ; " + usd_sn_DEPO; }
                        } else {
                            Errors_N += 1;
                            usd_sn_ok = 1;
                        }
                        // The eight digits before the last letter
                        String usd_sn_ser_val_poruka = "";
                        String par;
                        for (int iii_g=L_usd_sn-8; iii_g<=L_usd_sn-1; iii_g++) {

                            par = usd_sn.SN.substring(iii_g-1,iii_g);
                            usd_sn_ser_val_poruka = usd_sn_ser_val_poruka + par ;
                            // par is always a single character here, so indexOf works as a
                            // membership test on the ten digits.
                            if ( "0123456789".indexOf(par) >= 0 ){
                                par = getResources().getString(R.string.ok);
                            } else {
                                par = getResources().getString(R.string.Wrong);
                                Errors_N += 1;
                            }
                        }
                        // The eight collected characters have a fixed length, so comparing them as
                        // text orders them like numbers when all are digits: "96000001" >
                        // "96000000". Values of 20 or less above 96000000, and values of 50 or
                        // more above 99200000, count as errors.
                        if ( ( usd_sn.Series.compareTo(Series_NewestInPdf) > 0 ) ) {

                            if ( (usd_sn.Val <= 20) && (usd_sn_ser_val_poruka.compareTo("96000000") > 0) ) {
                                par = getResources().getString(R.string.Wrong_ser_96000000) +" " + usd_sn.Val;
                                Errors_N += 1;
                            }

                            if ( (usd_sn.Val >= 50) && (usd_sn_ser_val_poruka.compareTo("99200000") > 0) ) {
                                par = getResources().getString(R.string.Wrong_ser_99200000) +" " + usd_sn.Val;
                                Errors_N += 1;
                            }

                        }
                        // A run of eight zeros is rejected on any series and for any value.
                        if (usd_sn_ser_val_poruka.compareTo("00000000") == 0) {
                            par = getResources().getString(R.string.Wrong_ser_00000000) + " ";
                            Errors_N += 1;
                        }
                        String usd_sn_poslednje_slovo_poruka = usd_sn.SN.substring(L_usd_sn-1,L_usd_sn);
                        // The last character must be one of "A" to "N", "P" to "Y", or "*". So "O"
                        // and "Z", as well as digits and other symbols, each add one error.
                        if ( "ABCDEFGHIJKLMN*PQRSTUVWXY".indexOf(usd_sn_poslednje_slovo_poruka) >= 0 ){
                            usd_sn_poslednje_slovo_poruka = getResources().getString(R.string.ok);
                        } else {
                            usd_sn_poslednje_slovo_poruka = getResources().getString(R.string.Wrong);
                            Errors_N += 1;
                        }

                        // Values printed in each series
                        switch (usd_sn.Series) {
                            case "2017":
                                switch (sval) {
                                    case "1":
                                    case "10":
                                    case "20":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "2013":
                            case "2009":
                                switch (sval) {
                                    case "1":
                                    case "2":
                                    case "5":
                                    case "10":
                                    case "20":
                                    case "50":
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "2009A":
                            case "2006A":
                                switch (sval) {
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "2006":
                            case "2001":
                            case "1993":
                            case "1985":
                            case "1981A":
                            case "1981":
                            case "1977":
                            case "1974":
                            case "1969":
                            case "1969A":
                            case "1969C":
                                switch (sval) {
                                    case "1":
                                    case "5":
                                    case "10":
                                    case "20":
                                    case "50":
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "2004A":
                                switch (sval) {
                                    case "10":
                                    case "20":
                                    case "50":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "2004":
                                switch (sval) {
                                    case "20":
                                    case "50":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "2003A":
                                switch (sval) {
                                    case "1":
                                    case "2":
                                    case "5":
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "2003":
                                switch (sval) {
                                    case "1":
                                    case "2":
                                    case "5":
                                    case "10":
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1999":
                                switch (sval) {
                                    case "1":
                                    case "5":
                                    case "10":
                                    case "20":
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1996":
                                switch (sval) {
                                    case "20":
                                    case "50":
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1995":
                                switch (sval) {
                                    case "1":
                                    case "2":
                                    case "5":
                                    case "10":
                                    case "20":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1990":
                                switch (sval) {
                                    case "10":
                                    case "20":
                                    case "50":
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1988A":
                                switch (sval) {
                                    case "1":
                                    case "5":
                                    case "10":
                                    case "20":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1988":
                                switch (sval) {
                                    case "1":
                                    case "5":
                                    case "50":
                                    case "100":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1977A":
                                switch (sval) {
                                    case "1":
                                    case "5":
                                    case "10":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1976":
                                switch (sval) {
                                    case "2":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1969D":
                                switch (sval) {
                                    case "1":
                                    case "5":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            case "1969B":
                                switch (sval) {
                                    case "1":
                                    case "5":
                                    case "10":
                                    case "20":
                                    case "50":
                                        break;
                                    default:
                                        usd_sn_ok = 0;
                                }
                                break ;
                            default:
                                usd_sn_ok = 0;
                        }
                        // A value missing from its series' case list, or a series with no case at
                        // all, clears the flag. This adds one error and a message naming the value
                        // and series. For example, series 2017 with value 100 is rejected, while
                        // 2017 with 20 passes.
                        if ( usd_sn_ok == 0 ) {
                            Errors_N += 1;
                            Errors_POR = Errors_POR + "\n" + getResources().getString(R.string.ERROR_Value) + " " + sval + ", " + getResources().getString(R.string.or_note_series) + " " + usd_sn.Series + ", " + getResources().getString(R.string.is_WRONG);
                        }

                        // USD Economy determined:
                        // ---------------------------
                        String usd_ser_eko_post_pocetno = usd_sn.SN.substring(0,1);

                        int eko_newest;
                        // This is the starting style. A value of 5 or more on series "1996" or
                        // later starts at 0, and everything else starts as the 1928 style. The two
                        // blocks below assign afterwards, so a 2004 match overrides a 1996 match,
                        // which overrides this start. When nothing matches, eko_newest stays 0 and
                        // the style text stays "UNKNOWN".
                        if ( (usd_sn.Val >= 5) && (usd_sn.Series.compareTo("1996") >= 0) ) {
                            eko_newest = 0;
                        } else {
                            // 1928 economy note
                            eko_newest = 1928;
                            usd_sn_ekonomija = "1928" + " style, Small portrait, Black & White";
                        }

                        // Compared as text, series strictly between "1995" and "2004" are 1996,
                        // 1999, 2001, 2003 and 2003A. With a value above 2, these are 1996 style.
                        // So are 2006 and 2006A hundreds, and 2006 fives whose first letter is
                        // "H".
                        if (
                            (  ( usd_sn.Series.compareTo("1995") > 0 ) &&
                               ( usd_sn.Series.compareTo("2004") < 0 ) &&
                               ( usd_sn.Val > 2 )                                                	) ||
                                (  ( usd_sn.Val == 100 ) && (   ("2006".compareTo(usd_sn.Series) == 0) ||
                                ("2006A".compareTo(usd_sn.Series) == 0)  )  ) ||
                                ( ( usd_sn.Val == 5 )   &&
                                  ( "2006".compareTo(usd_sn.Series) == 0)   &&
                                  ( usd_ser_eko_post_pocetno.compareTo("H") == 0 )                 )
                                ) {
                            // 1996 economy note
                            eko_newest = 1996;
                            usd_sn_ekonomija = "1996" + " style, Large portrait, Black & White";
                        }

                        // Series "2009" and later with a value above 2 are 2004 style. So is every
                        // 2004 and 2004A note, 2006 tens, twenties and fifties, and 2006 fives
                        // whose first letter is "I". For example, a 2006 five with "I" ends as
                        // 2004 style even though the 1996 block did not match it.
                        if (
                                (  ( usd_sn.Series.compareTo("2009") >= 0 ) &&
                                   ( usd_sn.Val > 2 ) 			                    ) ||
                             ("2004".compareTo(usd_sn.Series) == 0) ||
                             ("2004A".compareTo(usd_sn.Series) == 0) ||

                               ( (  ( (usd_sn.Val == 10) || (usd_sn.Val == 20) ||(usd_sn.Val == 50) ) && ( "2006".compareTo(usd_sn.Series) == 0 ) ) || ( (usd_sn.Val == 5) && ( "2006".compareTo(usd_sn.Series) == 0 )  && ( usd_ser_eko_post_pocetno.compareTo("I") == 0 )) )
                                ) {
                            // 2004 (present) economy note
                            eko_newest =	2004;
                            usd_sn_ekonomija = "2004" + " style, Large portrait, Color";
                        }

                        // Security features of the note
                        String usd_sn_osobine = "";
                        // The security text is built only from fixed English strings chosen by
                        // style and value. It is not taken from the localized resources.
                        if (eko_newest == 2004) {
                            // 2004 (present) economy note
                            if(usd_sn.Val == 100) {
                                usd_sn_osobine = usd_sn_osobine
                                    + " 3-D Security Ribbon: Tilt the note back and forth while focusing on the blue ribbon. You will see the bells change to 100s as they move. When you tilt the note back and forth, the bells and 100s move side to side. If you tilt it side to side, they move up and down. The ribbon is woven into the paper, not printed on it"
                                    + "\n" + "\n"
                                    +	" Bell in the Inkwell: Tilt the note to see the color-shifting bell in the copper inkwell change from copper to green, an effect which makes the bell seem to appear and disappear within the inkwell"
                                    + "\n" + "\n"
                                ;
                            }

                            // In the 2004 style, values of 10 to 100 get the color-shifting
                            // numeral and the portrait watermark. Fives instead get the two
                            // numeral watermarks from the next block.
                            if(usd_sn.Val > 5) {
                                usd_sn_osobine = usd_sn_osobine
                                    +	" Color-Shifting Ink: Tilt the note to see the numeral value in the lower right corner of the front shift from copper to green"
                                    + "\n" + "\n"
                                ;
                                usd_sn_osobine = usd_sn_osobine
                                    +	" Watermark: Hold the note to light and look for a faint image of portrait from front sides of the note in the blank space to the right of the portrait. The image is visible from both sides of the note"
                                    + "\n" + "\n"
                                ;
                            }

                            if(usd_sn.Val == 5) {
                                usd_sn_osobine = usd_sn_osobine
                                    +	" Watermark: Hold the note to light and look for a faint numeral 5s to the left of the portrait. The image is visible from both sides of the note"
                                    + "\n" + "\n"
                                    +	" Watermark: Hold the note to light and look for a large numeral 5 to the right of the portrait. The image is visible from both sides of the note"
                                    + "\n" + "\n"
                                ;
                            }

                        }
                        // In the 1996 style, only values above 5 get the green-to-black color
                        // shift, but every 1996-style value gets the portrait watermark line.
                        if (eko_newest == 1996) {
                            // 1996 economy note
                            if(usd_sn.Val > 5) {
                                usd_sn_osobine = usd_sn_osobine
                                    +	" Color-Shifting Ink: Tilt the note to see the numeral value in the lower right corner of the front shift from green to black"
                                    + "\n" + "\n"
                                ;
                            }
                            usd_sn_osobine = usd_sn_osobine
                                +	" Watermark: Hold the note to light and look for a faint image of portrait from front sides of the note in the blank space to the right of the portrait. The image is visible from both sides of the note"
                                + "\n" + "\n"
                            ;
                        }

                        // For series "1990" and later with a value above 2, this adds the security
                        // thread text with a UV color picked by value (for example 50 gives
                        // "yellow"). It then adds a microprinting lead-in that the style blocks
                        // below finish with their own wording.
                        if ( (usd_sn.Val > 2) && (usd_sn.Series.compareTo("1990") >= 0) ) {
                            usd_sn_osobine = usd_sn_osobine
                                + " Security Thread: Hold the note to light to see an embedded thread running vertically, imprinted with the letters USA and the note value. The thread glows "
                            ;
                            if (usd_sn.Val == 100) {
                                usd_sn_osobine = usd_sn_osobine + "pink";
                            }
                            if (usd_sn.Val == 50) {
                                usd_sn_osobine = usd_sn_osobine + "yellow";
                            }
                            if (usd_sn.Val == 20) {
                                usd_sn_osobine = usd_sn_osobine + "green";
                            }
                            if (usd_sn.Val == 10) {
                                usd_sn_osobine = usd_sn_osobine + "orange";
                            }
                            if (usd_sn.Val == 5) {
                                usd_sn_osobine = usd_sn_osobine + "blue";
                            }

                            usd_sn_osobine = usd_sn_osobine
                                + " when illuminated by UV light"
                                + "\n" + "\n"
                                + " Microprinting: Look carefully (magnification may be necessary) to see the small printed "
                            ;

                            // For the 1928 style the microprinting sentence ends with the
                            // portrait-frame wording, whatever the value.
                            if ( (eko_newest == 1928) && (usd_sn.Series.compareTo("1990") >= 0)  && (usd_sn.Val > 2) ) {
                                usd_sn_osobine += "words THE UNITED STATES OF AMERICA along the outer edge of the portrait\u2019s oval frame"
                                    + "\n" + "\n"
                                ;
                            }

                            // For the 1996 style each value from 5 to 100 has its own
                            // microprinting ending.
                            if (eko_newest == 1996) {
                                if (usd_sn.Val == 100) {
                                    usd_sn_osobine += "text USA 100 within the numeral in the lower left corner and THE UNITED STATES OF AMERICA in the line in the left lapel of Franklin\u2019s coat"
                                        + "\n" + "\n"
                                    ;
                                }
                                if (usd_sn.Val == 50) {
                                    usd_sn_osobine += "words FIFTY repeated in the alternating spaces in the vertical side borders of the note and THE UNITED STATES OF AMERICA in the left side of President Grant\u2019s collar"
                                        + "\n" + "\n"
                                    ;
                                }
                                if (usd_sn.Val == 20) {
                                    usd_sn_osobine += "text USA20 repeated within the numeral in the lower left corner on the front of the note and THE UNITED STATES OF AMERICA along the lower edge ornamentation framing the portrait"
                                        + "\n" + "\n"
                                    ;
                                }
                                if (usd_sn.Val == 10) {
                                    usd_sn_osobine += "words THE UNITED STATES OF AMERICA repeated just above Hamilton\u2019s name and TEN repeated in the numeral in the lower left-hand corner"
                                        + "\n" + "\n"
                                    ;
                                }
                                if (usd_sn.Val == 5) {
                                    usd_sn_osobine += "words FIVE DOLLARS inside the left and right borders of the note and UNITED STATES OF AMERICA along the lower edge of the portrait\u2019s oval frame"
                                        + "\n" + "\n"
                                    ;
                                }
                            }

                            // For the 2004 style each value from 5 to 100 has its own, longer
                            // microprinting ending.
                            if (eko_newest == 2004) {
                                if (usd_sn.Val == 100) {
                                    usd_sn_osobine += "text THE UNITED STATES OF AMERICA on Benjamin Franklin\u2019s jacket collar, USA 100 around the blank space containing the portrait watermark, ONE HUNDRED USA along the golden quill, small 100s in the note's vertical borders and USA along bottom of Franklin\u2019s portrait"
                                        + "\n" + "\n"
                                    ;
                                }
                                if (usd_sn.Val == 50) {
                                    usd_sn_osobine += "text FIFTY, USA, and 50 inside two of the blue stars to the left of the portrait, FIFTY repeated within both side borders of the note, and THE UNITED STATES OF AMERICA in President Grant\u2019s collar"
                                        + "\n" + "\n"
                                    ;
                                }
                                if (usd_sn.Val == 20) {
                                    usd_sn_osobine += "text USA20 along the border of the first three letters of the blue TWENTY USA ribbon to the right of the portrait and THE UNITED STATES OF AMERICA 20 USA 20 in black in the border below the Treasurer\u2019s signature"
                                        + "\n" + "\n"
                                    ;
                                }
                                if (usd_sn.Val == 10) {
                                    usd_sn_osobine += "text THE UNITED STATES OF AMERICA and TEN DOLLARS USA below the portrait and inside the borders of the note and USA 10 repeated beneath the torch"
                                        + "\n" + "\n"
                                    ;
                                }
                                if (usd_sn.Val == 5) {
                                    usd_sn_osobine += "text FIVE DOLLARS repeated inside the left and right borders of the note, E PLURIBUS UNUM at the top of the shield within the Great Seal, and USA repeated in between the columns of the shield. On the back of the note the text USA FIVE appears along one edge of the large purple numeral 5"
                                        + "\n" + "\n"
                                    ;
                                }
                            }
                        }

                        // FEATURES for economy old OR new:
                        // --------------------------------
                        usd_sn_osobine += " Raised Printing: Move your finger along the note's surface to feel relief, which gives genuine notes their distinctive texture." + "\n" + "\n";
                        // The paper sentence closes the security text. The result dialog prints
                        // usd_sn_zastita after the signers.
                        usd_sn_zastita = usd_sn_osobine + " Paper is 1/4 linen and 3/4 cotton and contains red and blue security fibers";
                        // Signers of the note by series
                        switch (usd_sn.Series) {
                            case "2017":
                                usd_sn_ekonomija_potpisa_trezor = "Jovita Carranza"; 		      usd_sn_ekonomija_potpisa_sekretar = "Steven T. Mnuchin";               break;
                            case "2013":
                                usd_sn_ekonomija_potpisa_trezor = "Rosa Gumataotao Rios"; 		  usd_sn_ekonomija_potpisa_sekretar = "Jacob J. Lew";                    break;
                            case "2009":   case "2009A":
                                usd_sn_ekonomija_potpisa_trezor = "Rosa Gumataotao Rios";			  usd_sn_ekonomija_potpisa_sekretar = "Timothy F. Geithner"; 	     	 break;
                            case "2006":   case "2006A":
                                usd_sn_ekonomija_potpisa_trezor = "Anna Escobedo Cabral";			  usd_sn_ekonomija_potpisa_sekretar = "Henry M. Paulson";                        break;
                            case "2003A":    case "2004A":
                                usd_sn_ekonomija_potpisa_trezor = "Anna Escobedo Cabral";			  usd_sn_ekonomija_potpisa_sekretar = "John W. Snow";                            break;
                            case "2003":   case "2004":
                                usd_sn_ekonomija_potpisa_trezor = "Rosario Marin";	              usd_sn_ekonomija_potpisa_sekretar = "John W. Snow"; 	        	     break;
                            case "2001":
                                usd_sn_ekonomija_potpisa_trezor = "Rosario Marin";	              usd_sn_ekonomija_potpisa_sekretar = "Paul H. O'Neill";                  break;
                            case "1999":
                                usd_sn_ekonomija_potpisa_trezor = "Mary Ellen Withrow"; 	      usd_sn_ekonomija_potpisa_sekretar = "Lawrence H. Summers";            break;
                            case "1996": case "1995":
                                usd_sn_ekonomija_potpisa_trezor = "Mary Ellen Withrow";			  usd_sn_ekonomija_potpisa_sekretar = "Robert E. Rubin";                 break;
                            case "1993":
                                usd_sn_ekonomija_potpisa_trezor = "Mary Ellen Withrow";			  usd_sn_ekonomija_potpisa_sekretar = "Lloyd Bentsen";                   break;
                            case "1990": case "1988A":
                                usd_sn_ekonomija_potpisa_trezor = "Catalina Vasquez Villalpando"; usd_sn_ekonomija_potpisa_sekretar = "Nicholas F. Brady";               break;
                            case "1988":
                                usd_sn_ekonomija_potpisa_trezor = "Katherine Dávalos Ortega"; 	  usd_sn_ekonomija_potpisa_sekretar = "Nicholas F. Brady";  break;
                            case "1985":
                                usd_sn_ekonomija_potpisa_trezor = "Katherine Dávalos Ortega"; 	  usd_sn_ekonomija_potpisa_sekretar = "James Baker III";          break;
                            case "1981A":
                                usd_sn_ekonomija_potpisa_trezor = "Katherine Dávalos Ortega"; 	  usd_sn_ekonomija_potpisa_sekretar = "Donald T. Regan";                break;
                            case "1981":
                                usd_sn_ekonomija_potpisa_trezor = "Angela M. Buchanan";			  usd_sn_ekonomija_potpisa_sekretar = "Donald T. Regan";                break;
                            case "1977A":
                                usd_sn_ekonomija_potpisa_trezor = "Azie Taylor Morton";			  usd_sn_ekonomija_potpisa_sekretar = "G. William Miller";       break;
                            case "1977":
                                usd_sn_ekonomija_potpisa_trezor = "Azie Taylor Morton";			  usd_sn_ekonomija_potpisa_sekretar = "W.M. Blumenthal";               break;
                            case "1976":
                                usd_sn_ekonomija_potpisa_trezor = "Francine I. Neff";			  usd_sn_ekonomija_potpisa_sekretar = "William E. Simon";                 break;
                            case "1974":
                                usd_sn_ekonomija_potpisa_trezor = "Francine I. Neff";			  usd_sn_ekonomija_potpisa_sekretar = "William E. Simon";                 break;
                            case "1969E":
                                usd_sn_ekonomija_potpisa_trezor = "Romana Acosta Bañuelos";		  usd_sn_ekonomija_potpisa_sekretar = "William E. Simon";               break;
                            case "1969D":
                                usd_sn_ekonomija_potpisa_trezor = "Romana Acosta Bañuelos";		  usd_sn_ekonomija_potpisa_sekretar = "George P. Shultz";               break;
                            // For series 1969A, 1969B and 1969C, one of the two signers differs
                            // between the 1 value and the other values. Any series without a case
                            // gets "?" for both signers.
                            case "1969C":
                                usd_sn_ekonomija_potpisa_trezor = "Romana Acosta Bañuelos";           usd_sn_ekonomija_potpisa_sekretar = (usd_sn.Val == 1) ? "John B. Connally" : "George P. Shultz";                 break;
                            case "1969B":
                                usd_sn_ekonomija_potpisa_trezor = (usd_sn.Val == 1) ? "Dorothy Andrews Kabis" : "Romana Acosta Bañuelos"; 	      usd_sn_ekonomija_potpisa_sekretar = "John B. Connally";               break;
                            case "1969A":
                                usd_sn_ekonomija_potpisa_trezor = "Dorothy Andrews Kabis"; 	              usd_sn_ekonomija_potpisa_sekretar = (usd_sn.Val == 1) ? "David M. Kennedy" : "John B. Connally";               break;
                            case "1969":
                                usd_sn_ekonomija_potpisa_trezor = "Dorothy Andrews Elston"; 	  usd_sn_ekonomija_potpisa_sekretar = "David M. Kennedy";               break;
                            case "1963B":
                                usd_sn_ekonomija_potpisa_trezor = "Kathryn O'Hay Granahan"; 	  usd_sn_ekonomija_potpisa_sekretar = "Joseph W. Barr";                    break;
                            case "1963A":
                                usd_sn_ekonomija_potpisa_trezor = "Kathryn O'Hay Granahan"; 	  usd_sn_ekonomija_potpisa_sekretar = "Henry H. Fowler";                 break;
                            case "1963":
                                usd_sn_ekonomija_potpisa_trezor = "Kathryn O'Hay Granahan"; 	  usd_sn_ekonomija_potpisa_sekretar = "C. Douglas Dillon";               break;
                            default:
                                usd_sn_ekonomija_potpisa_trezor = "?";
                                usd_sn_ekonomija_potpisa_sekretar = "?";
                        }
                    }else{
                        // When the length rules already failed, no security text is shown.
                        usd_sn_zastita = "";
                    }
                    // The database is consulted only when every rule above passed. Otherwise the
                    // message ends with the number of failed rules.
                    if (Errors_N == 0) {
                        // Serial number with the last letter moved in front of the digits
                        String usd_sn_pozicije = usd_sn.SN.substring(0,L_usd_sn-9) + usd_sn.SN.substring(L_usd_sn-1,L_usd_sn) + usd_sn.SN.substring(L_usd_sn-9,L_usd_sn-1) ;
                        // Poziv funkcije citanja sqlite3 baze!
                        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainActivity.this);
                        databaseAccess.open();
                        List<String> quotes = databaseAccess.getQuotes(usd_sn_pozicije,usd_sn.Series,sval);
                        databaseAccess.close();
                        // The list is turned into text, so a length of 2 is the empty list "[]",
                        // which means no matching row.
                        String quotes_str = quotes.toString();
                        // With no row, series after "2009" get the "not found, may be" message and
                        // older series get "invalid". Any row at all gives the OK message.
                        String quotes_ishod = quotes_str.length()==2 ? ((usd_sn.Series.compareTo(Series_NewestEnded) > 0) ? getResources().getString(R.string.Serial_number_is_NOT_found_may_be) : getResources().getString(R.string.Serial_number_is_INVALID)) : getResources().getString(R.string.Serial_number_is_OK_Please_);
                        // This is the character just before the closing bracket, which is the last
                        // character of the last row's text. When it is "B", " ; FW" is added to
                        // the bank indicator. For an empty list it is "[", so nothing is added.
                        String quotes_str_predzad = quotes_str.substring(quotes_str.length()-2,quotes_str.length()-1);
                        String usd_sn_lokacija_fed = ((quotes_str_predzad.compareTo("B") == 0)) ? usd_sn_lokacija + " ; FW" : usd_sn_lokacija;
                        // The passing result is built in this order: verdict, style, bank
                        // indicator, the two signers, then the security text.
                        Errors_POR = (Errors_POR + quotes_ishod);
                        Errors_POR = (Errors_POR + "\n" + "\n" + usd_sn_ekonomija);
                        Errors_POR = (Errors_POR + "\n" + "\n" + "Bank Indicator: " + usd_sn_lokacija_fed);
                        Errors_POR = (Errors_POR + "\n" + "\n" + "Signers of the note:");
                        Errors_POR = (Errors_POR + "\n" + " Treasurer: "   + usd_sn_ekonomija_potpisa_trezor);
                        Errors_POR = (Errors_POR + "\n" + " Secretary: " + usd_sn_ekonomija_potpisa_sekretar);
                        usd_sn_usd_poruka = Errors_POR + "\n" + "\n" + usd_sn_zastita;
                    } else {
                        // For example, an 11-character number with value 1 ends here with one
                        // message and a count of 1.
                        usd_sn_usd_poruka = Errors_POR + " " + getResources().getString(R.string.Errors_in_input) + " " + Errors_N;
                    }
                }
                // The result dialog cannot be dismissed by tapping outside. Back only closes it,
                // while Exit finishes the activity.
                AlertDialog.Builder build = new AlertDialog.Builder(MainActivity.this);
                build.setTitle(getResources().getString(R.string.Verification_result));
                build.setMessage(usd_sn_usd_poruka)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.Back), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.Exit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.this.finish();
                            }
                        });
                AlertDialog alert = build.create();
                alert.show();
            }
        });

    }
    /**
     * Context.deleteDatabase removes the named database file. Any exception is printed and not
     * rethrown, so a failure here does not stop onCreate.
     */
    private void clearAppDatabase() {
        try {
            deleteDatabase("usd_sn_c.sqlite3");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This copies the chosen JPEG asset to a data folder on external storage, then asks a viewer
     * app to open that file. The buttons pass only "BW" and "Color". If the copy fails, the error
     * is printed and no viewer is asked.
     */
    void openImg(String color) {
        // name stays empty for any key other than "BW" or "Color".
        String name = "";
        switch(color) {
            case "BW":
                name = "dollarBW.jpg";
                break;
            case "Color":
                name = "dollarColor.jpg";
                break;
        }
        // The copy always goes to the same file under a "data" folder at the root of external
        // storage, so each click overwrites the last copy of that image.
        File saveto = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/data/"+name);

        try (InputStream is = getAssets().open(name)) {
            // The whole asset is read into one buffer sized from available() in a single read.
            // try-with-resources closes both streams.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // The parent folder is created first because opening a FileOutputStream fails when its
            // folder does not exist.
            saveto.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(saveto)) {
                fos.write(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        // A file URI with the "image/jpeg" type lets the system pick an image viewer for the
        // copied file.
        i.setDataAndType(Uri.fromFile(saveto), "image/jpeg");
        startActivity(i);
    }

    /**
     * This sends plain text through the system chooser, so the user picks the target app each
     * time. The text is a localized recommendation line followed by this app's store listing
     * address, and a localized subject is attached.
     */
    public void PreporukaTextVia() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.I_recommend_you) + ":" +
        "\n" + "https://play.google.com/store/apps/details?id=com.cylavia.mikicap.dollarverificationassistant");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.Android_app_this));
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.Share_via)));
    }

    private void loadSavedPreferences () {							// load
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The field itself is passed as the default, so a missing key leaves VerzijaImeUpamceno at
        // "?".
        VerzijaImeUpamceno      = sharedPreferences.getString("VerzijaImeUpamceno", VerzijaImeUpamceno);
    }
    /**
     * One writer serves both keys, "odabrani_jezik" and "VerzijaImeUpamceno". apply() updates
     * memory at once and writes to disk in the background.
     */
    private void savePreferences(String key , String value) {	// save
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    private void loadSavedPreferencesLang () {							// load
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The field's starting value "" is the default, so a missing key reads as "no language
        // chosen", and onCreate then uses the device language.
        odabrani_jezik     = sharedPreferences.getString("odabrani_jezik", odabrani_jezik);
    }
}
