/*
 * A raw List extended with comparator registration, indexed element access, a values view and
 * mutable copying.
 */
package analytics.measurement;

import java.util.List;

public interface ValueList extends List {
    void addComparator(ComparatorSource comparatorSource);

    Object getElementAt(int i);

    List<?> getValues();

    ValueList mutableCopy();
}
