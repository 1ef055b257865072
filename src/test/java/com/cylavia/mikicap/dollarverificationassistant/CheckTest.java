/*
 * Drives the app's serial-number check end to end and asserts the text of the result dialog. Each
 * test case picks a value and a series, types a serial through MainActivityTest.check and reads
 * the dialog's message through the message helper. The cases cover the three database verdicts,
 * the length rules, wrong prefix, bank and last letters, digit ceilings and a value that the
 * series did not print. A fresh activity from the @Before method is shared by all checks within
 * one test, so every dialog is closed before the next check.
 */
package com.cylavia.mikicap.dollarverificationassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckTest {
    /**
     * Launched again before every test, so a dialog or selection left by one test never reaches
     * another.
     */
    private MainActivity activity;

    @Before
    public void start() {
        activity = MainActivityTest.launch();
    }

    /** The result message of a check; Back closes the dialog. */
    private String message(String value, String series, String serial) {
        // The returned dialog is the latest one created, so the previous check's dialog must
        // already be closed for this to be the new result.
        AlertDialog dialog = MainActivityTest.check(activity, value, series, serial);
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work, so the click's dismissal has taken effect before
        // isShowing is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return message;
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private void assertErrors(int count, String message) {
        // The error count is always the message's tail: with count 1 the message must end in a
        // space, the Errors_in_input text, a space and "1".
        assertTrue(message, message.endsWith(" " + text(R.string.Errors_in_input) + " " + count));
    }

    @Test
    public void checkShowsTheVerdictAndExitFinishes() {
        // The serial is typed in lower case yet gets the OK verdict, so the check must accept
        // lower-case input.
        AlertDialog dialog = MainActivityTest.check(activity, "20", "2017", "nb12345678a");
        assertEquals(text(R.string.Verification_result), shadowOf(dialog).getTitle());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith(text(R.string.Serial_number_is_OK_Please_)
                + "\n\n2004 style, Large portrait, Color\n\nBank Indicator: B2\n\nSigners of the note:"
                + "\n Treasurer: Jovita Carranza\n Secretary: Steven T. Mnuchin\n\n"));
        assertTrue(message.contains("The thread glows green"));
        // The negative button is the exit: unlike the positive one, it finishes the whole
        // activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void databaseOutcomesForBothLengths() {
        String ok = text(R.string.Serial_number_is_OK_Please_);
        String notFound = text(R.string.Serial_number_is_NOT_found_may_be);
        String invalid = text(R.string.Serial_number_is_INVALID);
        // One prefix and series can yield all three verdicts: MK…A for 2013 passes, NB50000000A is
        // not found, and JB for 2009 is invalid.
        assertTrue(message("100", "2013", "MK12345678A").contains("Bank Indicator: K11 ; FW\n"));
        assertTrue(message("20", "2017", "NB50000000A").startsWith(notFound));
        assertTrue(message("20", "2009", "JB12345678A").startsWith(invalid));

        // Series 1985 takes 10-character serials, and their bank line also names the bank's city,
        // unlike the 11-character results above.
        String older = message("20", "1985", "G12345678A");
        assertTrue(older, older.startsWith(ok + "\n\n1928 style, Small portrait, Black & White\n\nBank Indicator: 7 ; G ; Chicago, Illinois\n"));
        assertTrue(message("1", "2017", "L12345678B").contains("Bank Indicator: 12 ; L ; San Francisco, California ; FW\n"));
        assertTrue(message("1", "2017", "L50000000B").startsWith(notFound));
        assertTrue(message("20", "1985", "G50000000A").startsWith(invalid));
    }

    @Test
    public void lengthRules() {
        // A 9-character serial gives only the length message, with no error count after it, so the
        // whole message is compared exactly.
        assertEquals("\n" + text(R.string.SN_10_to_11_long), message("20", "2017", "NB123456A"));
        String oneDollar = message("1", "2017", "NB12345678A");
        assertTrue(oneDollar.startsWith("\n" + text(R.string.SN_10_for_1_and_2)));
        assertErrors(1, oneDollar);
        // Series 1995 still rejects an 11-character serial, and 1996 rejects a 10-character one,
        // so the length changes between these two series.
        assertTrue(message("20", "1995", "AB12345678A").startsWith("\n" + text(R.string.SN_10_for_ser_les_than_1995)));
        assertTrue(message("20", "1996", "B12345678A").startsWith("\n" + text(R.string.SN_11_from_1995)));
    }

    @Test
    public void prefixBankAndLastLetters() {
        String prefix = message("20", "2017", "MB12345678A");
        // A prefix letter that the series never used gives a one-line message that names the
        // series, here 2017.
        assertEquals(" <=> " + text(R.string.ERROR_prefix_letter) + " 2017! " + text(R.string.Errors_in_input) + " 1", prefix);
        String bank = " <=> " + text(R.string.ERROR) + ": ";
        // The same wrong bank letter M is reported as the second letter in an 11-character serial
        // and as the first letter in a 10-character one.
        assertTrue(message("20", "2017", "NM12345678A").startsWith("\nM" + bank + text(R.string.The_Second) + " " + text(R.string.Letter_FRB_WRONG)));
        assertTrue(message("20", "1985", "M12345678A").startsWith("\nM" + bank + text(R.string.The_First) + " " + text(R.string.Letter_FRB_WRONG)));
        assertErrors(1, message("20", "2017", "NB12345678O"));
        // Unlike O, a '*' in the last place is not counted as an input error, and the serial goes
        // on to the database lookup, which finds nothing.
        assertTrue(message("20", "2017", "NB12345678*").startsWith(text(R.string.Serial_number_is_NOT_found_may_be)));
    }

    @Test
    public void digitsAndTheirCeilings() {
        assertErrors(1, message("20", "2017", "NB1234X678A"));
        // 96000001 passes the digit ceiling for $50 of 2013 (not found) but not for $20 of 2017,
        // and 99200001 fails the $50 ceiling too.
        assertErrors(1, message("20", "2017", "NB96000001A"));
        assertTrue(message("50", "2013", "MB96000001A").startsWith(text(R.string.Serial_number_is_NOT_found_may_be)));
        assertErrors(1, message("50", "2013", "MB99200001A"));
        // For series 2006 the same number is not an input error; it gets the INVALID verdict from
        // the lookup.
        assertTrue(message("20", "2006", "IB96000001A").startsWith(text(R.string.Serial_number_is_INVALID)));
        assertErrors(1, message("20", "1985", "G00000000A"));
    }

    @Test
    public void valueThatTheSeriesDidNotPrint() {
        // The whole message is one line naming both the value and the series, followed by an error
        // count of 1.
        assertEquals("\n" + text(R.string.ERROR_Value) + " 100, " + text(R.string.or_note_series) + " 2017, "
                + text(R.string.is_WRONG) + " " + text(R.string.Errors_in_input) + " 1", message("100", "2017", "NB12345678A"));
    }
}
