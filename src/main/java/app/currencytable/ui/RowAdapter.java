/*
 * Builds list rows for arbitrage screens, choosing between two host activity types by mode: 2
 * casts the host to one Arbitrage class and any other value to the other. Both branches inflate a
 * new arbitrage_row for every position, without reusing the recycled view, and fill a logo button
 * and three text columns. A null item becomes the header row with buy, sell and time labels. When
 * the host's rowDeal view is visible, the buy rate in the last position is shown in red and the
 * sell rate at position 1 in green.
 */
package app.currencytable.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.arbitrage.ArbitrageViews;

import com.lanrevo.android.currencytable.crypto.Config;
import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.Arbitrage;
import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.Date;
import java.util.List;

// Adapter fuer Tabellenzeilen (Arbitrage)
public final class RowAdapter extends ArrayAdapter {
    /**
     * Only the value 2 is checked; every other value takes the second branch.
     */
    public final int mode;
    /**
     * Used both as the inflater source and as the click listener, so it must be the Arbitrage type
     * the mode expects.
     */
    public final AppCompatActivity host;
    
    /* erzeugt oder befuellt die Zeilenansicht je nach Modus
     * 1. Param: Zeilenindex
     * 2. Param: vorhandene View
     * 3. Param: Elternanordnung
     */
    @Override
    public final View getView(int index, View view, ViewGroup group) {
    	// 2 is arbitrage rows, and any other mode uses the second Arbitrage activity.
    	int mode = this.mode;
    	if(mode == 2) {
    		RateElement element = (RateElement)getItem(index);
    		Arbitrage activity = (Arbitrage)host;
    		// The view argument is never reused, so every call inflates a new row.
    		View arbiRow = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.arbitrage_row, group, false);
    		ArbitrageViews holder = new ArbitrageViews();
    		holder.button = (Button)arbiRow.findViewById(R.id.button_source);
    		holder.button.setContentDescription("source");
    		holder.button.setOnClickListener(activity);
    		holder.firstText = (TextView)arbiRow.findViewById(R.id.text_rate1);
    		holder.secondText = (TextView)arbiRow.findViewById(R.id.text_rate2);
    		holder.thirdText = (TextView)arbiRow.findViewById(R.id.text_time);
    		// The header row gets no tag and no row click listener, only the labels.
    		if(element == null) {
    			holder.button.setBackgroundResource(R.drawable.empty);
                holder.firstText.setText(R.string.buy);
                holder.secondText.setText(R.string.sell);
                holder.thirdText.setText(R.string.time);
            }
    		else {
                // The holder is set as the row's tag, and the row itself gets the host as its
                // click listener.
                arbiRow.setTag(holder);
                arbiRow.setOnClickListener(activity);
                Source source = Config.getSourceObj(element.currency);
                holder.button.setBackgroundResource(source.getLogoId());
                // The source's link is stored in the button's tag; the button's listener is the
                // host.
                holder.button.setTag(source.getLink());
                //Kaufkurs in erste Spalte
                holder.firstText.setText(element.rate1);
                // Read before any color change; since the row was just inflated, this is the
                // layout's own color.
                int defaultColor = holder.firstText.getCurrentTextColor();
                boolean deal = activity.findViewById(R.id.rowDeal).getVisibility() == View.VISIBLE;
                // With getCount() of 5, only index 4 gets a red buy rate, and in the next step
                // only index 1 gets a green sell rate.
                boolean condition = deal && (index == (this.getCount() - 1));
                int firstColor = condition ? Color.RED : defaultColor;
                holder.firstText.setTextColor(firstColor);
                //Verkaufskurs in zweite Spalte
                holder.secondText.setText(element.rate2);
                condition = deal && (index == 1);
                int secondColor = condition ? Color.GREEN : defaultColor;
                holder.secondText.setTextColor(secondColor);
                Date date = element.date;
                // A null date leaves the time cell empty.
                String text = date == null ? "" : Arbitrage.timeFormat.format(date);
                holder.thirdText.setText(text);
            }
    		return arbiRow;
    	}
    	//uebrige Modi
		RateElement element = (RateElement)getItem(index);
		// This branch casts to the other Arbitrage class, so a host of the wrong type throws
		// ClassCastException here.
		com.lanrevo.android.currencytable.crypto.under.Arbitrage activity = (com.lanrevo.android.currencytable.crypto.under.Arbitrage)host;
		View arbiRow = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.arbitrage_row, group, false);
		ArbitrageViews holder = new ArbitrageViews();
		holder.button = (Button)arbiRow.findViewById(R.id.button_source);
		holder.button.setContentDescription("source");
        holder.button.setOnClickListener(activity);
        holder.firstText = (TextView)arbiRow.findViewById(R.id.text_rate1);
        holder.secondText = (TextView)arbiRow.findViewById(R.id.text_rate2);
        holder.thirdText = (TextView)arbiRow.findViewById(R.id.text_time);
        if(element == null) {
        	holder.button.setBackgroundResource(R.drawable.empty);
            holder.firstText.setText(R.string.buy);
            holder.secondText.setText(R.string.sell);
            holder.thirdText.setText(R.string.time);
        }
        else {
            arbiRow.setTag(holder);
            arbiRow.setOnClickListener(activity);
            Source exchange = Config.getSourceObj(element.currency);
            holder.button.setBackgroundResource(exchange.getLogoId());
            holder.button.setTag(exchange.getLink());
            holder.firstText.setText(element.rate1);
            // Unlike the mode 2 branch, the default color here comes from the time column's text
            // view.
            int textColor = holder.thirdText.getCurrentTextColor();
            boolean deal = activity.findViewById(R.id.rowDeal).getVisibility() == View.VISIBLE;
            int defaultColor = textColor;
            if(deal && index == (this.getCount() - 1)) {
                textColor = Color.RED;
            }
            holder.firstText.setTextColor(textColor);
            holder.secondText.setText(element.rate2);
            // Resetting to the default makes only the sell column at index 1 change color.
            textColor = defaultColor;
            if(deal && index == 1) {
            	textColor = -16733696;
            } 
            holder.secondText.setTextColor(textColor);
            Date date = element.date;
            // Uses the time format of this branch's own Arbitrage class.
            String text = date == null ? "" : com.lanrevo.android.currencytable.crypto.under.Arbitrage.timeFormat.format(date);
            holder.thirdText.setText(text); // Datum
        }
		return arbiRow;
    }
    
    /* erzeugt Arbitrage-Zeilen
     * 1. Param: Basisaktivitaet
     * 2. Param: Kontext
     * 3. Param: Zeilenliste
     * 4. Param: Modus
     */
    public RowAdapter(AppCompatActivity activity, Context context, List list, int mode) {
    	// The layout id given to ArrayAdapter is not what rows are built from, because getView
    	// inflates arbitrage_row itself.
    	super(context, R.layout.arbitrage_row, list);
    	// Mode is taken as given: 2 or any other value selects one of the two arbitrage hosts.
    	this.mode = mode;
    	this.host = activity;
    }
    
}
