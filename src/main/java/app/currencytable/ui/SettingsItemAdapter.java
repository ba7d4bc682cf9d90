/*
 * Lists rate sources on the source settings screen, each row showing the source's logo and a
 * checkbox with its name and enabled state. Checkbox changes go to the SourceConfiguration
 * activity, and each checkbox's tag holds its SourceElement for that listener.
 */
package app.currencytable.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.activity.SourceConfiguration;

import app.rates.BaseRateSource;
import app.rates2.SourceElement;

import java.util.ArrayList;

public final class SettingsItemAdapter extends ArrayAdapter<SourceElement> {
    public final ArrayList<SourceElement> items;
    public final SourceConfiguration configuration;
    public final int layoutId;

    public SettingsItemAdapter(SourceConfiguration configuration, SourceConfiguration context, ArrayList<SourceElement> items) {
        super(context, R.layout.settings_item, items);
        this.configuration = configuration;
        this.items = items;
        this.layoutId = R.layout.settings_item;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View itemView = view;
        SourceElement element = this.items.get(position);
        if (element != null) {
            BaseRateSource source = element.source;
            SourceConfiguration config = this.configuration;
            // A fresh view is inflated on every call, and the passed view is not reused.
            View convertView = ((LayoutInflater) config.getSystemService("layout_inflater"))
                    .inflate(this.layoutId, parent, false);
            convertView.findViewById(R.id.logo)
                    .setBackgroundResource(source.iconRes);
            CheckBox checkBox = convertView.findViewById(R.id.checkBox);
            // setChecked runs before the listener is attached, and the view is new, so binding the
            // stored state does not fire the configuration's change callback.
            checkBox.setChecked(element.enabled);
            checkBox.setEnabled(true);
            checkBox.setOnCheckedChangeListener(config);
            checkBox.setText(source.name);
            checkBox.setTag(element);
            itemView = convertView;
        }
        return itemView;
    }
}
