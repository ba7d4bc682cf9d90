/*
 * Drives the calculator screen under Robolectric. open() fetches Btc Trade UA's BTC/UAH rate1 from
 * the data in src/test/data/arbitrage and starts the screen with the extras a row popup sends. The
 * tests send key events to the amount field and read the total text. They check the
 * multiplication, the clearing of an overlong entry, the error shown for input that cannot be
 * parsed, and the menu's switch to Arbitrage.
 */
package com.lanrevo.android.currencytable.crypto.under;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import exchange.ExchangeServer;

/** The calculator opened from a rate row: amount times the row's rate. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /** Opens the calculator with the extras CurrencyTable's row popup passes: source, pair and the row's rate1. */
    private static Calculator open() throws Exception {
        // The rate is fetched inside the try block because try-with-resources closes the server as
        // soon as the block ends.
        try (ExchangeServer exchanges = Screens.exchanges("src/test/data/arbitrage")) {
            // get("BTC/UAH") is used without a null check, so a missing pair in the reply makes
            // open() throw a NullPointerException.
            String rate = Config.getSourceObj("Btc Trade UA").getElementsMap(new String[] {"BTC/UAH"}).get("BTC/UAH").rate1;
            Intent row = new Intent(RuntimeEnvironment.getApplication(), Calculator.class)
                    .putExtra("source", "Btc Trade UA").putExtra("fromto", "BTC/UAH").putExtra("rate", rate);
            return Robolectric.buildActivity(Calculator.class, row).setup().get();
        }
    }

    /** Presses and releases each key on the amount field, as typing does. */
    private static void type(EditText amount, int... keys) {
        for (int key : keys) {
            // Each key goes out as a down event followed by an up event.
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    private static String text(Calculator calculator, int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRowAndMultipliesTheTypedAmount() throws Exception {
        Calculator calculator = open();
        assertEquals("BTC/UAH", text(calculator, R.id.text_fromto));
        assertEquals("Btc Trade UA", text(calculator, R.id.text_source));
        // The rate is shown with two decimals.
        assertEquals("2590000.00", text(calculator, R.id.text_rate));

        EditText amount = calculator.findViewById(R.id.edit_amount);
        // Typing 0, then ., then 5 gives "0.5", and 0.5 × 2590000 = 1295000.00.
        type(amount, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5);
        assertEquals("0.5", amount.getText().toString());
        assertEquals("1295000.00", text(calculator, R.id.text_total));

        // x and further keys recompute the total shown rather than clear it
        calculator.findViewById(R.id.button_multiply).performClick();
        assertEquals("1295000.00", text(calculator, R.id.text_total));
        type(amount, KeyEvent.KEYCODE_1);
        // The amount becomes 0.51, so the total is 0.51 × 2590000 = 1320900.00.
        assertEquals("1320900.00", text(calculator, R.id.text_total));
    }

    @Test
    public void clearsTooLongEntriesAndFlagsUnparseableOnes() throws Exception {
        Calculator calculator = open();
        EditText amount = calculator.findViewById(R.id.edit_amount);
        // Nine digits give 123456789 × 2590000 = 319753083510000, shown in full with two decimals
        // and no exponent.
        type(amount, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8,
                KeyEvent.KEYCODE_9);
        assertEquals("319753083510000.00", text(calculator, R.id.text_total));
        // The tenth digit clears both the amount field and the total.
        type(amount, KeyEvent.KEYCODE_0);
        assertEquals("", amount.getText().toString());
        assertEquals("", text(calculator, R.id.text_total));

        // A lone "." cannot be parsed as a number, so the total shows the R.string.error text.
        type(amount, KeyEvent.KEYCODE_PERIOD);
        assertEquals(calculator.getString(R.string.error), text(calculator, R.id.text_total));
    }

    @Test
    public void menuSwitchesToArbitrageWithTheSameRow() throws Exception {
        Calculator calculator = open();
        // The menu starts Arbitrage with the same source and pair, and the calculator finishes
        // itself instead of staying below Arbitrage.
        shadowOf(calculator).clickMenuItem(R.id.menu_arbitrage);
        Intent started = shadowOf(calculator).getNextStartedActivity();
        assertEquals(Arbitrage.class.getName(), started.getComponent().getClassName());
        assertEquals("Btc Trade UA", started.getStringExtra("source"));
        assertEquals("BTC/UAH", started.getStringExtra("fromto"));
        // The rate passed on is the two-decimal text shown in text_rate.
        assertEquals("2590000.00", started.getStringExtra("rate"));
        assertTrue(calculator.isFinishing());
    }
}
