/*
 * Shows the about screen: it sets up the toolbar and the app name, registers three link views with
 * this activity as their click handler, and adds the ad container. A click on the banner or the
 * developer link opens the developer URL from resources in a viewer app. A click on the contact
 * view opens a chooser to send text to the address shown on that view, then closes the screen. The
 * home button also closes it.
 */
package com.lanrevo.android.currencytable.crypto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrevo.android.currencytable.crypto.source.help.Helps;

public class About extends AppCompatActivity implements View.OnClickListener
{
    /**
     * String resource id used both for the displayed app name and for the email subject, so the
     * two always match.
     */
    public final int appNameRes = R.string.app_name_table;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.icon);
        toolbar.setTitle(R.string.app_name_table);

        TextView appName = findViewById(R.id.appName);
        appName.setText(getString(appNameRes));

        // All three views go to onClick, which tells them apart by view id.
        findViewById(R.id.bannerlink).setOnClickListener(this);
        findViewById(R.id.developerlink).setOnClickListener(this);
        findViewById(R.id.developercontact).setOnClickListener(this);

        Helps.buildAdContainerView(this);

        // Each action bar is checked for null before the up arrow is enabled, and only a non-null
        // one is changed.
        if(getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v)
    {
        // url stays null unless a branch sets it; a null url opens nothing.
        String url = null;
        int id = v.getId();
        if(id == R.id.bannerlink || id == R.id.developerlink)
        {
            url = getString(R.string.about_developer_link);
        }
        else
        if(id == R.id.developercontact)
        {
            // The recipient is read from the clicked view's own text, so the contact view must be
            // a TextView. The type set last, text/plain, replaces the earlier one.
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[] {((TextView)v).getText().toString()});
            email.putExtra(Intent.EXTRA_SUBJECT, getString(appNameRes));
            email.putExtra(Intent.EXTRA_TEXT, "");
            email.setType("text/plain");
            startActivity(Intent.createChooser(email, getString(R.string.send_mail)));
            finish();
            url = (String) v.getTag();
        }
        else
        {
            url = (String) v.getTag();
        }

        if(url != null)
        {
            // Uri.parse does not validate the string. The ACTION_VIEW intent lets the system pick
            // an app for the link.
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Home (the up arrow) only closes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
