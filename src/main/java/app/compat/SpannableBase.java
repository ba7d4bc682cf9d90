package app.compat;

import android.text.Spannable;

// Abstrakte Basisklasse fuer Spannable
public abstract class SpannableBase implements Spannable {
}
