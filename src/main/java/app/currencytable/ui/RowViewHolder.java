/*
 * Tag attached to a rate row and its buttons, holding the row's RateElement (null for the add
 * row), its position and its views.
 */
package app.currencytable.ui;

import android.widget.Button;
import android.widget.TextView;

import app.rates2.RateElement;

public final class RowViewHolder {
    public RateElement item;
    public Button buttonFrom;
    public Button buttonTo;
    public TextView textFromTo;
    public TextView textRate1;
    public TextView textRate2;
    public int position;
}
