/*
 * Builds reflective adapters for class types: i.a gets an instance maker from
 * constructorConstructor.a(type) and pairs it with a name-to-BoundField map gathered from the
 * fields of the type and of each superclass below Object. Each BoundField ties one Field to one
 * name and to an adapter resolved when the BoundField is created. Adapter.a writes the fields in
 * map order, and Adapter.b creates the instance first and then sets fields as their names arrive.
 * excluder and fieldNamingPolicy decide which fields take part and under which names.
 */
package com.a.a.b.a;

import com.a.a.d_2;
import com.a.a.p;
import com.a.a.r;
import com.a.a.s;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class i implements s {
	private final com.a.a.b.c constructorConstructor;
	private final d_2 fieldNamingPolicy;
	/**
	 * includeField consults this once for writing and once for reading, so a field can take part
	 * in only one direction.
	 */
	private final com.a.a.b.d excluder;

	public i(com.a.a.b.c constructorConstructor,
			d_2 fieldNamingPolicy, com.a.a.b.d excluder) {
		this.constructorConstructor = constructorConstructor;
		this.fieldNamingPolicy = fieldNamingPolicy;
		this.excluder = excluder;
	}

	/**
	 * One Field yields several BoundFields when it has alternate names, and each gets its own
	 * adapter, because typeAdapter is a field initializer that runs once per instance.
	 */
	private BoundField createBoundField(
			final com.a.a.e context, final Field field, final String name,
			final com.a.a.c.a_2<?> fieldType, boolean serialize,
			boolean deserialize) {
		final boolean isPrimitive = com.a.a.b.i.a(fieldType.a());
		return new BoundField(name, serialize,
				deserialize) {
			// Resolved when the BoundField is built, so getBoundFields does the lookup for every
			// included field up front.
			final r<?> typeAdapter = getFieldAdapter(context, field, fieldType);

			@Override
			void read(com.a.a.d.a_2 reader, Object value)
					throws IllegalAccessException {
				Object fieldValue = this.typeAdapter.b(reader);
				// primitive fields keep their default value when the JSON value is null
				if (fieldValue != null || !isPrimitive) {
					field.set(value, fieldValue);
				}

			}

			@Override
			void write(com.a.a.d.c writer, Object value) throws IOException,
					IllegalAccessException {
				Object fieldValue = field.get(value);
				new l(context, this.typeAdapter, fieldType.b()).a(writer,
						fieldValue);
			}

			@Override
			public boolean writeField(Object value) throws IllegalAccessException {
				// A field whose current value is the owning object itself is left out, as is any
				// name with serialization off.
				return this.serialized && field.get(value) != value;
			}
		};
	}

	/**
	 * Tries d.a only when the field has a com.a.a.a.b annotation, and falls back to
	 * context.a(fieldType) when there is no annotation or d.a gives null.
	 */
	private r<?> getFieldAdapter(com.a.a.e context, Field field,
			com.a.a.c.a_2<?> fieldType) {
		com.a.a.a.b annotation = field.getAnnotation(com.a.a.a.b.class);
		r<?> result = null;
		if (annotation != null) {
			result = d
					.a(this.constructorConstructor, context, fieldType, annotation);
		}

		if (result == null) {
			result = context.a(fieldType);
		}

		return result;
	}

	/**
	 * The primary name always comes first: with a() = "name" and b() = {"n", "title"} the list is
	 * [name, n, title]. getBoundFields relies on index 0 being the primary name.
	 */
	static List<String> getFieldNames(d_2 fieldNamingPolicy, Field field) {
		com.a.a.a.c annotation = field.getAnnotation(com.a.a.a.c.class);
		List<String> fieldNames = new LinkedList<>();
		if (annotation == null) {
			fieldNames.add(fieldNamingPolicy.a(field));
		} else {
			fieldNames.add(annotation.a());
			String[] alternates = annotation.b();
			int count = alternates.length;
			for (int index = 0; index < count; index++) {
				String alternate = alternates[index];
				fieldNames.add(alternate);
			}
		}

		return fieldNames;
	}

	private List<String> getFieldNames(Field field) {
		return getFieldNames(this.fieldNamingPolicy, field);
	}

	/**
	 * Interfaces give an empty map. The LinkedHashMap keeps insertion order, so subclass fields
	 * precede inherited ones, and this is the order Adapter.a writes in.
	 */
	private Map<String, BoundField> getBoundFields(
			com.a.a.e context, com.a.a.c.a_2<?> type, Class<?> raw) {
		Map<String, BoundField> result = new LinkedHashMap<>();
		if (!raw.isInterface()) {
			// declaredType keeps the starting type for the error message, while type and raw move
			// to the superclass at the end of each pass.
			for (Type declaredType = type.b(); raw != Object.class; raw = type.a()) {
				Field[] fields = raw.getDeclaredFields();
				int fieldCount = fields.length;

				for (int index = 0; index < fieldCount; index++) {
					Field field = fields[index];
					boolean serialize = this.includeField(field, true);
					boolean deserialize = this.includeField(field, false);
					if (serialize || deserialize) {
						// Lets field.get and field.set reach private fields; Adapter treats any
						// later IllegalAccessException as impossible.
						field.setAccessible(true);
						Type fieldType = com.a.a.b.b.a(type.b(), raw,
								field.getGenericType());
						List<String> fieldNames = this.getFieldNames(field);
						BoundField previous = null;
						int count = fieldNames.size();

						for (int nameIndex = 0; nameIndex < count; ++nameIndex) {
							String name = fieldNames.get(nameIndex);
							// only the primary name is used for serialization
							if (nameIndex != 0) {
								// serialize is declared per field, so this reset affects only this
								// field's alternates.
								serialize = false;
							}

							BoundField boundField = this
									.createBoundField(context, field, name,
											com.a.a.c.a_2.a(fieldType), serialize,
											deserialize);
							// put returns whatever entry the name displaced, from this field or
							// from one seen earlier, including one in a subclass; only the first
							// displaced entry is kept.
							BoundField replaced = result
									.put(name, boundField);
							if (previous == null) {
								previous = replaced;
							}
						}

						// Example: primary name id with id also listed as an alternate; the second
						// put returns the first BoundField, so this throws.
						if (previous != null) {
							throw new IllegalArgumentException(declaredType
									+ " declares multiple JSON fields named "
									+ previous.name);
						}
					}
				}

				type = com.a.a.c.a_2.a(com.a.a.b.b.a(
						type.b(), raw, raw.getGenericSuperclass()));
			}
		}

		return result;
	}

	static boolean includeField(Field field, boolean serialize,
			com.a.a.b.d excluder) {
		return !excluder.a(field.getType(), serialize)
				&& !excluder.a(field, serialize);
	}

	/**
	 * Returns null when raw is not assignable to Object, as for int.class; any other type,
	 * interfaces included, gets an Adapter.
	 */
	@Override
	public <T> r<T> a(com.a.a.e gson, com.a.a.c.a_2<T> type) {
		Class<? super T> raw = type.a();
		if (!Object.class.isAssignableFrom(raw)) {
			return null;
		} else {
			com.a.a.b.h<T> constructor = this.constructorConstructor
					.a(type);
			return new Adapter<>(constructor,
					this.getBoundFields(gson, type, raw));
		}
	}

	public boolean includeField(Field f, boolean serialize) {
		return includeField(f, serialize, this.excluder);
	}

	public static final class Adapter<T> extends r<T> {
		private final com.a.a.b.h<T> constructor;
		private final Map<String, BoundField> boundFields;

		private Adapter(com.a.a.b.h<T> constructor,
				Map<String, BoundField> boundFields) {
			this.constructor = constructor;
			this.boundFields = boundFields;
		}

		@Override
		public void a(com.a.a.d.c out, T value) throws IOException {
			if (value == null) {
				out.f();
			} else {
				out.d();

				try {
					Iterator<BoundField> iterator = this.boundFields.values().iterator();

					while (iterator.hasNext()) {
						BoundField boundField = iterator
								.next();
						if (boundField.writeField(value)) {
							out.a(boundField.name);
							boundField.write(out, value);
						}
					}
				} catch (IllegalAccessException e) {
					throw new AssertionError();
				}

				out.e();
			}

		}

		@Override
		public T b(com.a.a.d.a_2 in) {
			if (in.f() == com.a.a.d.b.NULL) {
				in.j();
				return null;
			} else {
				T result = this.constructor.a();

				try {
					in.c();

					while (in.e()) {
						String name = in.g();
						BoundField field = this.boundFields.get(name);
						if (field != null && field.deserialized) {
							field.read(in, result);
						} else {
							// Unknown names and names bound only for writing go to in.n() instead
							// of a BoundField.
							in.n();
						}
					}
				} catch (IllegalStateException e) {
					throw new p(e);
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}

				in.d();
				return result;
			}
		}
	}

	/**
	 * serialized gates writeField and deserialized gates Adapter.b; name is both the map key and
	 * the label Adapter.a writes.
	 */
	abstract static class BoundField {
		final String name;
		final boolean serialized;
		final boolean deserialized;

		protected BoundField(String name, boolean serializable,
				boolean deserializable) {
			this.name = name;
			this.serialized = serializable;
			this.deserialized = deserializable;
		}

		abstract void read(com.a.a.d.a_2 reader, Object value)
				throws IllegalAccessException;

		abstract void write(com.a.a.d.c writer, Object value)
				throws IOException, IllegalAccessException;

		abstract boolean writeField(Object value)
				throws IllegalAccessException;
	}
}
