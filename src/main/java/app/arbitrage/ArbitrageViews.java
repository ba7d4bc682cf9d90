package app.arbitrage;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the three text views and the button of one arbitrage row.
 */
public final class ArbitrageViews {

	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	public Button button;
}
