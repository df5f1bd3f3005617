/*
 * Converts java.sql.Time to and from text in the pattern "hh:mm:ss a", with null kept as null both
 * ways. The static a returns a new k only when the raw type is exactly java.sql.Time.
 */
package com.a.a.b.a;

import com.a.a.p;
import com.a.a.r;
import com.a.a.s;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class k extends r {
	public static final s a = new s() {
		@Override
		public <T> r<T> a(com.a.a.e gson,
				com.a.a.c.a_2<T> type) {
			return type.a() == Time.class ? (r<T>)new k()
					: null;
		}
	};
	/**
	 * A 12-hour clock plus the AM/PM marker. SimpleDateFormat is not thread-safe, hence the
	 * synchronized methods, and the marker text follows the default locale.
	 */
	private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	public synchronized Time a(com.a.a.d.a_2 in) {
		if (in.f() == com.a.a.d.b.NULL) {
			in.j();
			return null;
		} else {
			try {
				Date parsed = this.format.parse(in.h());
				// parse yields a java.util.Date, so its milliseconds are rewrapped.
				return new Time(parsed.getTime());
			} catch (ParseException e) {
				throw new p(e);
			}
		}
	}

	@Override
	public void a(com.a.a.d.c out, Object value) throws IOException {
		this.a(out, (Time) value);
	}

	public synchronized void a(com.a.a.d.c out, Time value)
			throws IOException {
		String timeString = value == null ? null : this.format.format(value);
		out.b(timeString);
	}

	@Override
	public Object b(com.a.a.d.a_2 in) {
		return this.a(in);
	}
}
