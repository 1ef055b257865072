/*
 * Prints the selections that the launched screen starts with and, when a serial is given, runs one
 * check through the same helper the tests use. It asserts nothing of its own beyond the checks
 * inside MainActivityTest.launch and check.
 */
package com.cylavia.mikicap.dollarverificationassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (outside the default test set): starts MainActivity as the launcher does under
 * Robolectric and prints the screen; given -Dsn, -Dseries and -Dvalue it checks that serial and
 * prints the result dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() {
        MainActivity activity = MainActivityTest.launch();
        Spinner value = activity.findViewById(R.id.spinnerValue);
        Spinner series = activity.findViewById(R.id.spinnerSeries);
        System.out.println("Value: " + value.getSelectedItem() + "\nSeries: " + series.getSelectedItem()
                + "\nLanguage: " + ((Spinner) activity.findViewById(R.id.spinnerJEZIK)).getSelectedItem());
        // Without -Dsn the run stops after printing the default selections.
        String serial = System.getProperty("sn");
        if (serial != null) {
            // A value or series left unset falls back to the spinner's current selection, which
            // check then selects again.
            AlertDialog dialog = MainActivityTest.check(activity, System.getProperty("value", (String) value.getSelectedItem()),
                    System.getProperty("series", (String) series.getSelectedItem()), serial);
            System.out.println("\n== " + shadowOf(dialog).getTitle() + " ==\n" + shadowOf(dialog).getMessage());
        }
    }
}
