/*
 * Plain mutable holder for a row's two buttons, three text views and the RateElement the row
 * shows; it has no behavior.
 */
package app.currencytable.ui;

import android.widget.Button;
import android.widget.TextView;

import app.rates2.RateElement;

//Holderobjekt fuer Zeilendaten
public final class RowHolder {
	public Button fromButton;
	public Button toButton;
	public TextView fromToText;
	public TextView rate2Text;
	public TextView rate1Text;
	public RateElement item;
	
	public RowHolder() {
		super();
	}
	
}
