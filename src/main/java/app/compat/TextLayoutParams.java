/*
 * Holds the paint, text direction, break strategy and hyphenation frequency used for text layout,
 * and compares them by value. One constructor takes the four values directly; the other copies
 * them from a platform PrecomputedText.Params. equals, hashCode and toString read the paint's
 * attributes when they are called, not when the object is built, so later changes to the shared
 * TextPaint change their results.
 */
package app.compat;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

// Vergleichsklasse fuer TextLayout-Parameter
public final class TextLayoutParams {
	/**
	 * The paint is stored by reference, so changes the caller makes to it later show up in equals
	 * and hashCode.
	 */
	public final TextPaint paint;
	/**
	 * Compared by reference in equals, not by equals().
	 */
	public final TextDirectionHeuristic direction;
	public final int breakStrategy;
	public final int hyphenationFrequency;
	
	/* erzeugt eine neue Parameterinstanz
	 * 1. Param: Paintobjekt
	 * 2. Param: Richtungsheuristik
	 * 3. Param: Umbruchstrategie
	 * 4. Param: Trennungshaeufigkeit
	 */
	public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
		if(Build.VERSION.SDK_INT >= 29) { //Vorgang nur ab API 29
			JobCompat.buildParams(JobCompat.createParamsBuilder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(direction));
		}
		this.paint = paint;
		this.direction = direction;
		this.breakStrategy = breakStrategy;
		this.hyphenationFrequency = hyphenationFrequency;
	}
	
	/* prueft ueber Objektreferenz oder inhaltlich Gleichheit
	 * 1. Param: Objekt
	 */
	@Override
	public final boolean equals(Object object) {
		if(object == this) {
			return true;
		}
		else if(object instanceof TextLayoutParams) {
			TextLayoutParams params = (TextLayoutParams)object;
			Paint paint = this.paint;
			// The two ints are compared first, then the paint attributes, then the direction by
			// reference. TextUtils.equals treats two null font feature strings as equal, and the
			// typeface check is null-safe on both sides. hashCode covers a subset of these
			// attributes (font feature settings are left out), which still keeps equal objects at
			// equal hashes.
			return breakStrategy == params.breakStrategy && hyphenationFrequency == params.hyphenationFrequency && paint.getTextSize() == params.paint.getTextSize() && paint.getTextScaleX() == params.paint.getTextScaleX() && paint.getTextSkewX() == params.paint.getTextSkewX() && paint.getLetterSpacing() == params.paint.getLetterSpacing() && TextUtils.equals(paint.getFontFeatureSettings(), params.paint.getFontFeatureSettings()) && paint.getFlags() == params.paint.getFlags() && paint.isElegantTextHeight() == params.paint.isElegantTextHeight() && paint.getTextLocales().equals(params.paint.getTextLocales()) && (paint.getTypeface() == null ? (params.paint.getTypeface() == null) : (paint.getTypeface().equals(params.paint.getTypeface()))) && direction == params.direction;
		}
		else {
			return false;
		}
	}
	
	/* berechnet Hashcode aus Paint und Parameterwerten
	 */
	@Override
	public final int hashCode() {
		// The array order is fixed: eleven values, with floats and ints boxed. Objects.hash hashes
		// a null typeface as 0, so an unset typeface does not throw.
		Object[] values = new Object[11];
		values[0] = paint.getTextSize();
		values[1] = paint.getTextScaleX();
		values[2] = paint.getTextSkewX();
		values[3] = paint.getLetterSpacing();
		values[4] = paint.getFlags();
		values[5] = paint.getTextLocales();
		values[6] = paint.getTypeface();
		values[7] = paint.isElegantTextHeight();
		values[8] = direction;
		values[9] = Integer.valueOf(breakStrategy);
		values[10] = Integer.valueOf(hyphenationFrequency);
		return Objects.hash(values);
	}
	
	/* liefert Debug-String der Parameter
	 */
	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder();
		b.append("{");
		b.append("textSize=" + paint.getTextSize());
		b.append(", textScaleX=" + paint.getTextScaleX());
		b.append(", textSkewX=" + paint.getTextSkewX());
		b.append(", letterSpacing=" + paint.getLetterSpacing());
		b.append(", elegantTextHeight=" + paint.isElegantTextHeight());
		b.append(", textLocale=" + paint.getTextLocales());
		b.append(", typeface=" + paint.getTypeface());
		// Paint.getFontVariationSettings exists only from API 26, so the guard keeps older devices
		// from calling a missing method.
		if(Build.VERSION.SDK_INT >= 26) {
			b.append(", variationSettings=" + paint.getFontVariationSettings());
		}
		// The direction is printed through its own toString.
		b.append(", textDir=" + direction);
		b.append(", breakStrategy=" + breakStrategy);
		b.append(", hyphenationFrequency=" + hyphenationFrequency);
		b.append("}");
		return b.toString();
	}
	
	/* erzeugt aus Android-Params
	 * 1. Param: Params-Objekt
	 */
	public TextLayoutParams(PrecomputedText.Params par) {
		// PrecomputedText.Params exists only from API 28, so this constructor can only be used on
		// those devices.
		paint = par.getTextPaint();
		direction = par.getTextDirection();
		breakStrategy = par.getBreakStrategy();
		hyphenationFrequency = par.getHyphenationFrequency();
	}
	
}
