// Stand-in for io.realm.RealmQuery (Realm Java): filters the stored objects of one class by field
// values read through reflection.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();
    private String sortField;

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    /** Keeps the objects whose string field holds the value (Case.INSENSITIVE ignores case). */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        conditions.add(new Object[]{fieldName, value, casing});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    /** Orders the results by the field's natural order, ascending. */
    public RealmQuery<E> sort(String fieldName) {
        sortField = fieldName;
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E item : store.all(clazz)) {
            if (matches(item)) {
                matches.add(item);
            }
        }
        if (sortField != null) {
            final String field = sortField;
            matches.sort(new java.util.Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E a, E b) {
                    Comparable<Object> x = (Comparable<Object>) RealmStore.read(a, field);
                    Object y = RealmStore.read(b, field);
                    if (x == null || y == null) {
                        return x == null ? (y == null ? 0 : -1) : 1;
                    }
                    return x.compareTo(y);
                }
            });
        }
        return new RealmResults<>(store, matches, this, null, null);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(E item) {
        for (Object[] condition : conditions) {
            Object value = RealmStore.read(item, (String) condition[0]);
            if (condition.length == 3) {
                if (value == null) {
                    return false;
                }
                boolean insensitive = condition[2] == Case.INSENSITIVE;
                String text = insensitive ? value.toString().toLowerCase(java.util.Locale.ROOT) : value.toString();
                String part = insensitive ? ((String) condition[1]).toLowerCase(java.util.Locale.ROOT) : (String) condition[1];
                if (!text.contains(part)) {
                    return false;
                }
            } else if (!Objects.equals(value, condition[1])) {
                return false;
            }
        }
        return true;
    }
}
