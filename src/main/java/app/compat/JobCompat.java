package app.compat;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;

// Kompatibilitaet fuer Job- und Text-APIs
public abstract class JobCompat {
	// erstellt PrecomputedText.Params.Builder
	public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
		// PrecomputedText.Params.Builder only exists on API 28 and later. Callers must guard the
		// call by SDK level.
		return new PrecomputedText.Params.Builder(paint);
	}
	
	// fuehrt setImportantWhileForeground von JobInfo aus
	public static void setImportantWhileForeground(JobInfo.Builder builder) {
		// This always passes true. No path clears the flag again.
		builder.setImportantWhileForeground(true);
	}
	
	// fuehrt setRequiredNetwork von JobInfo aus
	public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
		builder.setRequiredNetwork(request);
	}
	
	// fuehrt build von PrecomputedText.Params.Builder aus
	public static void buildParams(PrecomputedText.Params.Builder builder) {
		// The built Params object is discarded. The call only runs the builder's own argument
		// checks.
		builder.build();
	}
	
	// fuehrt getSafeInsetBottom von DisplayCutout aus
	public static void readSafeInsetBottom(DisplayCutout cutout) {
		// The return value is dropped, so the call has no effect beyond touching the cutout.
		cutout.getSafeInsetBottom();
	}
}
