/*
 * Draws two kinds of list cells for CurrencyTable, chosen by which constructor set mode. Mode 1
 * shows one icon per rate source and highlights the selected one. Mode 0 shows one rate row per
 * RateElement and draws a null element as the add row. Every click target has the activity as its
 * listener and carries a tag (the shared RowViewHolder for a row and its buttons, the source name
 * for an icon), so the activity's single handler can tell them apart. Each call inflates a fresh
 * view and does not use convertView.
 */
package app.currencytable.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.activity.CurrencyTable;

import app.currency.CurrencyHelper;
import app.rates.BaseRateSource;
import app.rates2.RateElement;

import java.util.ArrayList;

public final class RateRowAdapter extends ArrayAdapter {
    public final CurrencyTable activity;
    public final int mode;

    /**
     * Java picks this constructor when the second argument's static type is Context, as the
     * (Context) casts in RateLoadTask arrange. Passing a CurrencyTable as is selects the mode 1
     * constructor below as the more specific match.
     */
    public RateRowAdapter(CurrencyTable activity, Context context, ArrayList dataList) {
        super(context, R.layout.main_row, dataList);
        this.mode = 0;
        this.activity = activity;
    }

    public RateRowAdapter(CurrencyTable activity, CurrencyTable context, ArrayList sourceList) {
        super(context, R.layout.source_cell, sourceList);
        this.mode = 1;
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 1:
                BaseRateSource source = (BaseRateSource) getItem(position);
                CurrencyTable activity = this.activity;
                // The root of the inflated source_cell layout is itself the ImageView, so this
                // cast holds only while that layout's root stays an ImageView.
                ImageView icon = (ImageView) ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.source_cell, parent, false);
                icon.setTag(source.name);
                // A source whose iconRes is not positive gets no image and no click listener.
                if (source.iconRes > 0) {
                    icon.setImageResource(source.iconRes);
                    // Checking for null first means an unset currentSource leaves every icon
                    // transparent.
                    if (activity.currentSource != null && activity.currentSource.equals(source.name)) {
                        // Opaque white marks the selected source.
                        icon.setBackgroundColor(Color.WHITE);
                    } else {
                        icon.setBackgroundColor(Color.TRANSPARENT);
                    }
                    icon.setOnClickListener(activity);
                }
                return icon;
            default:
                RateElement rateElement = (RateElement) getItem(position);
                CurrencyTable activity2 = this.activity;
                View row = ((LayoutInflater) activity2.getSystemService("layout_inflater")).inflate(R.layout.main_row, parent, false);
                // There is one holder per row. The row and its plus-minus, under-menu, from and to
                // buttons all carry it as their tag, which gives the click handler the position
                // and the RateElement.
                final RowViewHolder holder = new RowViewHolder();
                holder.position = position;
                holder.buttonFrom = row.findViewById(R.id.button_from);
                // Content descriptions separate the actions sharing one listener: the from and to
                // buttons get "update", the plus-minus button gets "add" or "delete", and the
                // under-menu gets "undermenu".
                holder.buttonFrom.setContentDescription("update");
                holder.buttonFrom.setOnClickListener(activity2);
                holder.buttonTo = row.findViewById(R.id.button_to);
                holder.buttonTo.setContentDescription("update");
                holder.buttonTo.setOnClickListener(activity2);
                holder.textFromTo = row.findViewById(R.id.text_from_to);
                holder.textRate1 = row.findViewById(R.id.text_rate1);
                holder.textRate2 = row.findViewById(R.id.text_rate2);
                holder.item = rateElement;
                row.setTag(holder);
                row.setOnClickListener(activity2);
                View buttonPlusMinus = row.findViewById(R.id.button_plusminus);
                buttonPlusMinus.setOnClickListener(activity2);
                buttonPlusMinus.setTag(holder);
                View buttonUnderMenu = row.findViewById(R.id.button_undermenu);
                buttonUnderMenu.setOnClickListener(activity2);
                buttonUnderMenu.setTag(holder);
                holder.buttonFrom.setTag(holder);
                holder.buttonTo.setTag(holder);
                // A null item is the add row: only the plus button stays visible. INVISIBLE
                // views keep their size in the layout.
                if (rateElement == null) {
                    buttonPlusMinus.setContentDescription("add");
                    buttonPlusMinus.setBackgroundResource(R.drawable.plus);
                    holder.buttonFrom.setVisibility(View.INVISIBLE);
                    holder.buttonTo.setVisibility(View.INVISIBLE);
                    holder.textFromTo.setVisibility(View.INVISIBLE);
                    holder.textRate1.setVisibility(View.INVISIBLE);
                    holder.textRate2.setVisibility(View.INVISIBLE);
                    buttonUnderMenu.setVisibility(View.INVISIBLE);
                } else {
                    holder.buttonFrom.setVisibility(View.VISIBLE);
                    holder.buttonTo.setVisibility(View.VISIBLE);
                    holder.textFromTo.setVisibility(View.VISIBLE);
                    holder.textRate1.setVisibility(View.VISIBLE);
                    holder.textRate2.setVisibility(View.VISIBLE);
                    buttonUnderMenu.setVisibility(View.VISIBLE);
                    // Currency has the form "FROM/TO": "BTC/USD" gives parts "BTC" and "USD",
                    // whose logo_ or flag_ names pick the two button backgrounds. A string without
                    // "/" throws on parts[1].
                    String[] parts = rateElement.currency.split("/");
                    holder.buttonFrom.setBackgroundResource(CurrencyHelper.iconIdFor("logo_" + parts[0], "flag_" + parts[0]));
                    holder.buttonTo.setBackgroundResource(CurrencyHelper.iconIdFor("logo_" + parts[1], "flag_" + parts[1]));
                    holder.textFromTo.setText(rateElement.currency);
                    holder.textRate1.setText(rateElement.rate1);
                    holder.textRate2.setText(rateElement.rate2);
                    int color = holder.textRate1.getCurrentTextColor();
                    // Only a percentage change is colored: "-1.5%" turns red, "0.8%" turns green,
                    // and a value like "123.4" keeps textRate1's color.
                    if (rateElement.rate2.contains("%")) {
                        color = rateElement.rate2.contains("-") ? Color.RED : Color.GREEN;
                    }
                    holder.textRate2.setTextColor(color);
                    buttonPlusMinus.setBackgroundResource(R.drawable.minus);
                    buttonPlusMinus.setContentDescription("delete");
                    // The row at position 0 never shows its delete button.
                    if (position > 0) {
                        buttonPlusMinus.setVisibility(View.VISIBLE);
                    } else {
                        buttonPlusMinus.setVisibility(View.INVISIBLE);
                    }
                    buttonUnderMenu.setContentDescription("undermenu");
                }
                return row;
        }
    }
}
