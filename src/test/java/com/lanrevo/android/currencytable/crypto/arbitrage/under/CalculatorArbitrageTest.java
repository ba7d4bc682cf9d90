/*
 * Tests the calculator opened from the arbitrage screen's menu. It shows the buy and sell rates it
 * was given and, for an amount typed key by key, the cost, the proceeds, the profit and its
 * percentage. For 2.5, the cost is 2.5 × 64000.20 = 160000.50 and the proceeds are 2.5 × 65000.00
 * = 162500.00. The profit is their difference, +2499.50, and 2499.50 / 160000.50 ≈ 1.56 %.
 */
package com.lanrevo.android.currencytable.crypto.arbitrage.under;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import exchange.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class CalculatorArbitrageTest {

    @Test
    public void theArbitrageMenuOpensTheCalculatorThatComputesATypedAmount() throws Exception {
        // buy at Kraken for 64000.20, sell at Bitstamp for 65000.00 (see ArbitrageTest)
        Context app = RuntimeEnvironment.getApplication();
        // Only these three sources are active, so the rates come from Kraken and Bitstamp and
        // Gemini is left out.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("active_sources", "Bitstamp,Coinbase,Kraken").commit();
        PausedExecutorService loads = Screens.loads();
        try (ExchangeServer exchanges = Screens.exchanges(ArbitrageTest.DATA)) {
            Arbitrage arbitrage = ArbitrageTest.arbitrage("BTC/USD", loads);
            // Choosing the calculator also finishes the arbitrage screen.
            shadowOf(arbitrage).clickMenuItem(R.id.menu_calculator);
            Intent intent = shadowOf(arbitrage).getNextStartedActivity();
            assertEquals(CalculatorArbitrage.class.getName(), intent.getComponent().getClassName());
            assertTrue(arbitrage.isFinishing());

            // The calculator is built from the arbitrage screen's intent and no loads are run, so
            // the shown rates come with that start.
            CalculatorArbitrage calculator = Robolectric.buildActivity(CalculatorArbitrage.class, intent).setup().get();
            assertEquals("64000.20", ArbitrageTest.text(calculator, R.id.text_rate_buy));
            assertEquals("65000.00", ArbitrageTest.text(calculator, R.id.text_rate_sell));
            EditText amount = calculator.findViewById(R.id.edit_number);
            // Each key goes in as a down and an up event, as a keyboard would send it, so the
            // results update from typed input.
            for (int key : new int[] {KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
                amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            assertEquals("2.5", amount.getText().toString());
            assertEquals("160000.50", ArbitrageTest.text(calculator, R.id.text_amount_buy));
            assertEquals("162500.00", ArbitrageTest.text(calculator, R.id.text_amount_sell));
            assertEquals("+2499.50", ArbitrageTest.text(calculator, R.id.text_profit_amount));
            assertEquals("+1.56 %", ArbitrageTest.text(calculator, R.id.text_profit_percent));
            // The profit row is visible for this positive profit.
            assertEquals(View.VISIBLE, calculator.findViewById(R.id.row_profit).getVisibility());
        }
    }
}
