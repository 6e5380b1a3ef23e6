/*
 * Moshi JSON adapters that read and write collections as JSON arrays, passing each element to an
 * adapter for the element type. FACTORY handles only unannotated List, Collection and Set types.
 * Lists and collections are built as ArrayList, and sets as LinkedHashSet, which keeps input order
 * and drops duplicate elements. Each concrete adapter is an anonymous subclass whose only job is
 * to choose the collection that newCollection creates.
 */
package unnamed;

import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

public abstract class CollectionJsonAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {
	public static final Factory FACTORY = new Factory() {
		@Override public @Nullable JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
													Moshi moshi) {
			Class<?> rawType = Types.getRawType(type);
			// Any qualifier annotation makes this factory decline the type and return null.
			if (!annotations.isEmpty()) return null;
			if (rawType == List.class || rawType == Collection.class) {
				// nullSafe maps a JSON null to a Java null, so beginArray is never reached for a
				// null value.
				return newCollectionAdapter(type, moshi).nullSafe();
			} else if (rawType == Set.class) {
				return newSetAdapter(type, moshi).nullSafe();
			}
			return null;
		}
	};

	public static <T> JsonAdapter<Collection<T>> newCollectionAdapter(Type type, Moshi moshi) {
		// The element type comes from the Collection type parameter; for example, List<String>
		// resolves to String.
		JsonAdapter<T> elementAdapter = moshi.adapter(Types.getCollectionElementType(type, Collection.class));
		return new CollectionJsonAdapter<Collection<T>, T>(elementAdapter) {
			@Override public Collection<T> newCollection() {
				return new ArrayList<>();
			}
		};
	}

	public static <T> JsonAdapter<Set<T>> newSetAdapter(Type type, Moshi moshi) {
		JsonAdapter<T> elementAdapter = moshi.adapter(Types.getCollectionElementType(type, Collection.class));
		return new CollectionJsonAdapter<Set<T>, T>(elementAdapter) {
			@Override public Set<T> newCollection() {
				return new LinkedHashSet<>();
			}
		};
	}

	private final JsonAdapter<T> delegate;

	private CollectionJsonAdapter(JsonAdapter<T> delegate) {
		this.delegate = delegate;
	}

	public abstract C newCollection();

	@Override
	public String toString() {
		return delegate + ".collection()";
	}

	@Override
	public void toJson(JsonWriter writer, C value) throws IOException {
		writer.beginArray();
		for (T element : value) {
			delegate.toJson(writer, element);
		}
		writer.endArray();
	}

	@Override public C fromJson(JsonReader reader) throws IOException {
		// A new collection is created on each call, so separate results never share storage.
		C result = newCollection();
		reader.beginArray();
		while (reader.hasNext()) {
			result.add(delegate.fromJson(reader));
		}
		reader.endArray();
		return result;
	}
}
