/*
 * Drives the About activity through Robolectric and checks what happens when its two contact views
 * are clicked. The developer link starts a view intent for a web address. The contact view starts
 * a chooser that wraps a send intent with a single mail address and the app name as subject.
 * Started intents are taken from the shadow's queue in the order they were started, so the link
 * has to be clicked before the contact.
 */
package com.lanrevo.android.currencytable.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsTheAppAndOpensTheDeveloperLinkAndTheMailChooser() {
        // setup() runs create, start and resume, so the views and their click listeners exist
        // before the first click.
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Rate table", ((TextView) about.findViewById(R.id.appName)).getText().toString());

        about.findViewById(R.id.developerlink).performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://developer.example/", browser.getDataString());

        about.findViewById(R.id.developercontact).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Rate table", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The contact carries no link, so nothing opens after the chooser, and the screen closes.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertTrue(about.isFinishing());
    }
}
