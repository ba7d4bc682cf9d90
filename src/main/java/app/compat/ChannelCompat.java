/*
 * Wraps single Android framework calls for notification channels, job constraints and
 * configuration in static helpers, and returns two fixed byte arrays decoded from embedded Base64
 * text. getChannel and createChannel use the same channel id string, so a channel built by
 * createChannel and registered by the caller can later be found by getChannel. No helper keeps
 * state; each passes its arguments straight to one framework or library call.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.res.Configuration;

import java.util.Base64;

// Kompatibilitätshelfer fuer neuere Android-APIs
public abstract class ChannelCompat {
	// Benachrichtigungskanal abrufen
	public static NotificationChannel getChannel(NotificationManager nm) {
		// NotificationManager returns null here when no channel with this id has been created yet.
		return nm.getNotificationChannel("com.google.android.gms.availability");
	}
	
	// Benachrichtigungskanal erstellen
	public static NotificationChannel createChannel(String name) {
		// Importance cannot be raised by code after the channel is registered.
		return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
	}
	
	// fuehrt setRequiresBatteryNotLow aus
	public static void setBatteryNotLow(JobInfo.Builder builder, boolean batteryNotLow) {
		// Changes the caller's builder in place; only a JobInfo built after this call carries the
		// constraint.
		builder.setRequiresBatteryNotLow(batteryNotLow);
	}
	
	// setzt colorMode
	public static void setColorMode(Configuration config, int mode) {
		// Writes the caller's Configuration object directly; nothing is applied to resources here.
		config.colorMode = mode;
	}
	
	// dekodiert eingebettete Base64-Daten
	public static byte[] decodeEmbedded(Base64.Decoder decoder) {
		// Decodes a fixed literal with whatever decoder the caller passes; Base64.Decoder.decode
		// returns a new array on each call and throws IllegalArgumentException if that decoder
		// rejects the text.
		return decoder.decode("eyJwcmltYXJ5S2V5SWQiOjMzMTUxOTk4MTksImtleSI6W3sia2V5RGF0YSI6eyJ0eXBlVXJsIjoidHlwZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuRWNkc2FQdWJsaWNLZXkiLCJ2YWx1ZSI6IkVnWUlBeEFDR0FFYUlRQVNoRGZwOUM5QjcrMU1nMmJQbHJ5WExPOHVScDd6YWZJMldSYURmR1ZqVmlJaEFJNFZzTmVrcCs0bVY0d2toZlhVb3pQZWs5TjgxcUdIK2plNnhjOFpoQkhQIiwia2V5TWF0ZXJpYWxUeXBlIjoiQVNZTU1FVFJJQ19QVUJMSUMifSwic3RhdHVzIjoiRU5BQkxFRCIsImtleUlkIjozMzE1MTk5ODE5LCJvdXRwdXRQcmVmaXhUeXBlIjoiVElOSyJ9XX0="); // Base64-Daten
	}
	
	// fuehrt setRequiresStorageNotLow aus
	public static void setStorageNotLow(JobInfo.Builder builder, boolean storage) {
		// Like setBatteryNotLow, this only changes the builder that is passed in.
		builder.setRequiresStorageNotLow(storage);
	}
	
	// dekodiert weitere eingebettete Base64-Daten
	public static byte[] decodeEmbeddedAlternate(Base64.Decoder decoder) {
		// Same as decodeEmbedded but with a different literal, so the two methods return different
		// bytes.
		return decoder.decode("eyJwcmltYXJ5S2V5SWQiOjMwODI3ODA4ODgsImtleSI6W3sia2V5RGF0YSI6eyJ0eXBlVXJsIjoidHlwZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuRWNkc2FQdWJsaWNLZXkiLCJ2YWx1ZSI6IkVnWUlBeEFDR0FFYUlRQkEyWW5HaWFpc3pEcGtJcWpjalorUTJ2alFUUldQZjhFcTlkZVlhNFpKa3lJaEFCQWFESTd6QWJkQXVpQmlnOWdHSkJ1VTUzSGg5Z0RCa0t2amswS2tabDhjIiwia2V5TWF0ZXJpYWxUeXBlIjoiQVNZTU1FVFJJQ19QVUJMSUMifSwic3RhdHVzIjoiRU5BQkxFRCIsImtleUlkIjozMDgyNzgwODg4LCJvdXRwdXRQcmVmaXhUeXBlIjoiVElOSyJ9XX0="); // Base64-Daten
	}
}
