/*
 * Formats a millisecond duration as compact text such as "+1h2m3s4ms" and prints it. The public
 * methods take a lock, and formatDurationLocked splits the value into days, hours, minutes,
 * seconds and millis and writes them into one shared char buffer. A String is then copied from
 * that buffer and printed. With a field width, accumField first measures the output so it can be
 * right-aligned with spaces and inner fields zero-padded.
 */
package android.support.v4.util;

import java.io.PrintWriter;

public class TimeUtils {
	private static final Object sFormatSync = new Object();
	private static char[] sFormatStr = new char[24];

	public static void formatDuration(long duration, PrintWriter writer) {
		formatDuration(duration, writer, 0);
	}

	/**
	 * The String must be copied inside the lock, before another thread can overwrite the shared
	 * buffer.
	 */
	public static void formatDuration(long duration, PrintWriter writer, int fieldLen) {
		synchronized(sFormatSync) {
			int length = formatDurationLocked(duration, fieldLen);
			writer.print(new String(sFormatStr, 0, length));
		}
	}

	/**
	 * A time of 0 prints "--"; otherwise time minus now is printed, so past times come out
	 * negative.
	 */
	public static void formatDuration(long time, long now, PrintWriter writer) {
		if(time != 0) {
			formatDuration(time - now, writer, 0);
		}
		else {
			writer.print("--");
		}
	}

	// Width needed for one field including its unit suffix
	private static int accumField(int amount, int suffixLength, boolean always, int zeroPad) {
		// Mirrors printField's digit rules: three digits if over 99 or padded to 3, two if over 9
		// or padded to 2, else one; an optional field of zero takes no space.
		if(amount <= 99 && (!always || zeroPad < 3)) {
			if(amount <= 9 && (!always || zeroPad < 2)) {
				if(!always && amount <= 0) {
					return 0;
				}

				return suffixLength + 1;
			}

			return suffixLength + 2;
		}

		return suffixLength + 3;
	}

	// Formats the duration into the shared buffer and returns the used length
	private static int formatDurationLocked(long duration, int fieldLen) {
		// Grows the buffer to at least the requested width so the padding fits.
		if(sFormatStr.length < fieldLen) {
			sFormatStr = new char[fieldLen];
		}

		char[] buffer = sFormatStr;
		// Zero prints as a lone '0' right-aligned in the field, with no sign or units.
		if(duration == 0L) {
			int pos = 0;
			int padEnd = fieldLen - 1;
			while(pos < padEnd) {
				buffer[pos] = ' ';
				pos++;
			}

			buffer[pos] = '0';
			return pos + 1;
		}

		char prefix;
		if(duration > 0L) {
			prefix = '+';
		}
		else {
			prefix = '-';
			duration = -duration;
		}

		// Example: 3723004 ms gives 4 millis and 3723 seconds, then 1 hour, 2 minutes and 3
		// seconds, printed as "+1h2m3s4ms".
		int millis = (int)(duration % 1000L);
		int seconds = (int)Math.floor(duration / 1000L);
		int days;
		if(seconds > 86400) {
			days = seconds / 86400;
			seconds -= 86400 * days;
		}
		else {
			days = 0;
		}

		int hours;
		if(seconds > 3600) {
			hours = seconds / 3600;
			seconds -= hours * 3600;
		}
		else {
			hours = 0;
		}

		int minutes;
		if(seconds > 60) {
			minutes = seconds / 60;
			seconds -= minutes * 60;
		}
		else {
			minutes = 0;
		}

		int pos;
		if(fieldLen != 0) {
			int length = accumField(days, 1, false, 0);
			length += accumField(hours, 1, length > 0, 2);
			length += accumField(minutes, 1, length > 0, 2);
			length += accumField(seconds, 1, length > 0, 2);
			// The extra 1 counts the sign character.
			length += accumField(millis, 2, true, length > 0 ? 3 : 0) + 1;
			pos = 0;
			for(; length < fieldLen; length++) {
				buffer[pos] = ' ';
				pos++;
			}
		}
		else {
			pos = 0;
		}

		buffer[pos] = prefix;
		int start = pos + 1;
		boolean padded = fieldLen != 0;
		// Leading fields are left out while zero; once one is written, every later field prints,
		// and millis always does.
		int next = printField(buffer, days, 'd', start, false, 0);
		next = printField(buffer, hours, 'h', next, next != start, padded ? 2 : 0);
		next = printField(buffer, minutes, 'm', next, next != start, padded ? 2 : 0);
		next = printField(buffer, seconds, 's', next, next != start, padded ? 2 : 0);
		next = printField(buffer, millis, 'm', next, true, padded && next != start ? 3 : 0);
		buffer[next] = 's';
		return next + 1;
	}

	// Writes one field with its unit and returns the next position
	private static int printField(char[] buffer, int value, char unit, int pos, boolean always, int zeroPad) {
		if(always || value > 0) {
			int current;
			if(always && zeroPad >= 3 || value > 99) {
				int digit = value / 100;
				buffer[pos] = (char)(digit + '0');
				current = pos + 1;
				value -= digit * 100;
			}
			else {
				current = pos;
			}

			// A tens digit is also written when a hundreds digit was, so 105 keeps its middle
			// zero.
			if(always && zeroPad >= 2 || value > 9 || pos != current) {
				int digit = value / 10;
				buffer[current] = (char)(digit + '0');
				current++;
				value -= digit * 10;
			}

			value += '0';
			buffer[current] = (char)value;
			current++;
			buffer[current] = unit;
			pos = current + 1;
		}

		return pos;
	}
}
