/*
 * Converts java.sql.Date to and from text in the pattern "MMM d, yyyy", with null kept as null
 * both ways. The static a returns a new j only when the raw type is exactly java.sql.Date, so
 * subclasses are not matched.
 */
package com.a.a.b.a;

import com.a.a.p;
import com.a.a.r;
import com.a.a.s;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class j extends r {
	public static final s a = new s() {
		@Override
		public <T> r<T> a(com.a.a.e gson,
				com.a.a.c.a_2<T> type) {
			return type.a() == Date.class ? (r<T>)new j()
					: null;
		}
	};
	/**
	 * SimpleDateFormat is not thread-safe, hence the synchronized methods; it uses the default
	 * locale, so month abbreviations vary with it.
	 */
	private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

	public synchronized Date a(com.a.a.d.a_2 in) {
		if (in.f() == com.a.a.d.b.NULL) {
			in.j();
			return null;
		} else {
			try {
				java.util.Date parsed = this.format.parse(in.h());
				// parse yields a java.util.Date, so its milliseconds are rewrapped.
				return new Date(parsed.getTime());
			} catch (ParseException e) {
				throw new p(e);
			}
		}
	}

	@Override
	public void a(com.a.a.d.c out, Object value) throws IOException {
		this.a(out, (Date) value);
	}

	public synchronized void a(com.a.a.d.c out, Date value)
			throws IOException {
		String dateString = value == null ? null : this.format.format(value);
		out.b(dateString);
	}

	@Override
	public Object b(com.a.a.d.a_2 in) {
		return this.a(in);
	}
}
