package app.currencytable.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.arbitrage.ArbitrageViews;
import app.base.BaseActivity;
import app.currency.CurrencyHelper;
import app.network.ExchangeRegistry;
import app.rates.BaseRateSource;
import app.rates2.CurrencyInfo;
import app.rates2.RateElement;
import app.util.StringUtil;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.activity.AnomalyTable;
import com.lanrevo.android.currencytable.crypto.activity.Links;
import com.lanrevo.android.currencytable.crypto.arbitrage.under.Arbitrage;

import java.util.ArrayList;
import java.util.Date;

// Adapter fuer Tabellenzeilen (Anomalien, Links, Arbitrage)
public final class RowAdapter extends ArrayAdapter {
    public final int mode;
    public final BaseActivity host;
    
    /* erzeugt oder befuellt die Zeilenansicht je nach Modus
     * 1. Param: Zeilenindex
     * 2. Param: vorhandene View
     * 3. Param: Elternanordnung
     */
    @Override
    public final View getView(int index, View view, ViewGroup group) {
    	// 0 is anomaly rows, 1 is link rows, 2 is arbitrage rows, and any other mode uses the
    	// second Arbitrage activity.
    	int mode = this.mode;
    	if(mode == 0) {
    		RateElement element = (RateElement)getItem(index);
    		AnomalyTable activity = (AnomalyTable)host;
    		//Layout aufblasen und RowHolder anlegen
    		View mainRow = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.main_row, group, false);
    		RowHolder holder = new RowHolder();
    		holder.fromButton = (Button)mainRow.findViewById(R.id.button_from);
    		holder.fromButton.setContentDescription("update");
    		holder.fromButton.setOnClickListener(activity);
    		holder.toButton = (Button)mainRow.findViewById(R.id.button_to);
    		holder.toButton.setContentDescription("update");
    		holder.toButton.setOnClickListener(activity);
    		holder.fromToText = (TextView)mainRow.findViewById(R.id.text_from_to);
    		holder.rate1Text = (TextView)mainRow.findViewById(R.id.text_rate1);
    		holder.rate2Text = (TextView)mainRow.findViewById(R.id.text_rate2);
    		//Element an RowHolder uebergeben, fuer spaeteren Zugriff ueber den Tag
    		holder.item = element;
    		// The holder is set as the tag on the row and its buttons, so the activity's click
    		// handler can reach the item.
    		mainRow.setTag(holder);
    		mainRow.setOnClickListener(activity);
    		Button plusminus = (Button)mainRow.findViewById(R.id.button_plusminus);
    		plusminus.setTag(holder);
    		Button undermenu = (Button)mainRow.findViewById(R.id.button_undermenu);
    		undermenu.setOnClickListener(activity);
    		undermenu.setTag(holder);
    		holder.fromButton.setTag(holder);
    		holder.toButton.setTag(holder);
    		// A null item is the trailing add row that DataLoadTask appends. It shows only the
    		// plus button.
    		if(element == null) {
    			plusminus.setContentDescription("add");
    			plusminus.setBackgroundResource(R.drawable.plus);
                holder.fromButton.setVisibility(View.INVISIBLE);
                holder.toButton.setVisibility(View.INVISIBLE);
                holder.fromToText.setVisibility(View.INVISIBLE);
                holder.rate1Text.setVisibility(View.INVISIBLE);
                holder.rate2Text.setVisibility(View.INVISIBLE);
                undermenu.setVisibility(View.INVISIBLE);
    		}
    		else {
    			holder.fromButton.setVisibility(View.VISIBLE);
                holder.toButton.setVisibility(View.VISIBLE);
                holder.fromToText.setVisibility(View.VISIBLE);
                holder.rate1Text.setVisibility(View.VISIBLE);
                holder.rate2Text.setVisibility(View.VISIBLE);
                undermenu.setVisibility(View.VISIBLE);
                String[] splitted = element.currency.split("/");
                //liefert Ressourcen-ID fuer das Logo
                int logoFrom = CurrencyHelper.iconIdByCode("logo_" + splitted[0]);
                holder.fromButton.setBackgroundResource(logoFrom);
                int iconTo = CurrencyHelper.iconIdFor("logo_" + splitted[1], "flag_" + splitted[1]);
                holder.toButton.setBackgroundResource(iconTo);
                holder.fromToText.setText(element.currency);
                String kursStr = element.rate1;
                // rate1 holds the spread percentage, so it is shown as "+3.00 %".
                holder.rate1Text.setText(StringUtil.concat(new StringBuilder("+"), kursStr, " %"));
                holder.rate2Text.setText(element.rate2);
                plusminus.setVisibility(View.INVISIBLE);
                undermenu.setContentDescription("undermenu");
    		}
    		return mainRow;
    	}
    	if(mode == 1) {
            CurrencyInfo info = (CurrencyInfo)this.getItem(index);
            Links host = (Links)(this.host);
            View mainRow = ((LayoutInflater)(host.getSystemService("layout_inflater"))).inflate(R.layout.links_row, group, false);
            Button button = (Button)mainRow.findViewById(R.id.button);
            // The decimals field is used as a drawable resource id here.
            button.setBackgroundResource(info.decimals);
            button.setOnClickListener(host);
            // The code is stored as the tag on both the button and the row, for the click handler.
            button.setTag(info.code);
            ((TextView)mainRow.findViewById(R.id.text_name)).setText(info.symbol);
            ((TextView)mainRow.findViewById(R.id.text_url)).setText(info.name);
            mainRow.setOnClickListener(host);
            mainRow.setTag(info.code);
    		return mainRow;
    	}
    	if(mode == 2) {
    		RateElement element = (RateElement)getItem(index);
    		Arbitrage activity = (Arbitrage)host;
    		View arbiRow = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.arbitrage_row, group, false);
    		ArbitrageViews holder = new ArbitrageViews();
    		holder.button = (Button)arbiRow.findViewById(R.id.button_source);
    		holder.button.setContentDescription("source");
    		holder.button.setOnClickListener(activity);
    		holder.firstText = (TextView)arbiRow.findViewById(R.id.text_rate1);
    		holder.secondText = (TextView)arbiRow.findViewById(R.id.text_rate2);
    		holder.thirdText = (TextView)arbiRow.findViewById(R.id.text_time);
    		// A null item is drawn as the buy, sell and time header. It gets no tag and no row
    		// click listener.
    		if(element == null) {
    			holder.button.setBackgroundResource(R.drawable.empty);
                holder.firstText.setText(R.string.buy);
                holder.secondText.setText(R.string.sell);
                holder.thirdText.setText(R.string.time);
            }
    		else {
                arbiRow.setTag(holder);
                arbiRow.setOnClickListener(activity);
                // In these rows, currency holds the exchange name used for the registry lookup.
                BaseRateSource source = ExchangeRegistry.getExchange(element.currency);
                holder.button.setBackgroundResource(source.iconRes);
                holder.button.setTag(source.homeUrl);
                //Kaufkurs in erste Spalte
                holder.firstText.setText(element.rate1);
                int defaultColor = holder.firstText.getCurrentTextColor();
                boolean deal = activity.findViewById(R.id.rowDeal).getVisibility() == 0;
                // While the deal row is visible, the last row's buy rate is coloured red (ARGB
                // 0xFFFF0000).
                boolean condition = deal && (index == (this.getCount() - 1));
                int firstColor = condition ? -65536 : defaultColor;
                holder.firstText.setTextColor(firstColor);
                //Verkaufskurs in zweite Spalte
                holder.secondText.setText(element.rate2);
                // Index 1 is the first data row after the header. Its sell rate turns green (ARGB
                // 0xFF00FF00).
                condition = deal && (index == 1);
                int secondColor = condition ? -16711936 : defaultColor;
                holder.secondText.setTextColor(secondColor);
                Date date = element.date;
                String text = date == null ? "" : Arbitrage.timeFormat.format(date);
                holder.thirdText.setText(text);
            }
    		return arbiRow;
    	}
    	//uebrige Modi
		RateElement element = (RateElement)getItem(index);
		com.lanrevo.android.currencytable.crypto.under.Arbitrage activity = (com.lanrevo.android.currencytable.crypto.under.Arbitrage)host;
		View arbiRow = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.arbitrage_row, group, false);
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
            BaseRateSource exchange = ExchangeRegistry.getExchange(element.currency);
            holder.button.setBackgroundResource(exchange.iconRes);
            holder.button.setTag(exchange.homeUrl);
            holder.firstText.setText(element.rate1);
            // Here the default colour is read from the time column, not from the buy column.
            int textColor = holder.thirdText.getCurrentTextColor();
            boolean condition = activity.findViewById(R.id.rowDeal).getVisibility() == View.VISIBLE;
            int textColor2 = textColor;
            boolean condition2;
            if(condition && index == (this.getCount() - 1)) {
                textColor = -65536;
            }
            holder.firstText.setTextColor(textColor);
            holder.secondText.setText(element.rate2);
            // The default colour is restored so that the red from the buy column does not carry
            // over.
            textColor = textColor2;
            condition2 = condition && index == 1;
            if(condition2) {
            	// This is the darker green ARGB 0xFF00AA00, unlike the green used in mode 2.
            	textColor = -16733696;
            } 
            holder.secondText.setTextColor(textColor);
            Date date = element.date;
            String text = date == null ? "" : com.lanrevo.android.currencytable.crypto.under.Arbitrage.timeFormat.format(date);
            holder.thirdText.setText(text); // Datum
        }
		return arbiRow;
    }
    
    /* erzeugt Anomalie-Zeilen
     * 1. Param: AnomalyTable
     * 2. Param: Kontext
     * 3. Param: Zeilenliste
     */
    public RowAdapter(AnomalyTable table, Context context, ArrayList rows) {
    	// The mode is fixed to 0. The list may end with a null add-row entry.
    	super(context, R.layout.main_row, rows);
    	this.mode = 0;
    	this.host = table;
    }
    
    /* erzeugt Links-Zeilen
     * 1. Param: Links-Aktivitaet als Host
     * 2. Param: Links-Aktivitaet als Kontext
     * 3. Param: Liste
     */
    public RowAdapter(Links links1, Links links2, ArrayList list) {
    	super(links2, R.layout.links_row, list);
    	// The mode is fixed to 1. The items must be CurrencyInfo.
    	this.mode = 1;
    	this.host = links1;
    }
    
    /* erzeugt Arbitrage-Zeilen
     * 1. Param: Basisaktivitaet
     * 2. Param: Kontext
     * 3. Param: Zeilenliste
     * 4. Param: Modus
     */
    public RowAdapter(BaseActivity activity, Context context, ArrayList list, int mode) {
    	super(context, R.layout.arbitrage_row, list);
    	// Mode is taken as given. Any value other than 0 or 1 selects one of the two arbitrage
    	// layouts.
    	this.mode = mode;
    	this.host = activity;
    }
    
}
