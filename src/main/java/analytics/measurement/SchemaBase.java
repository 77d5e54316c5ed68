/*
 * Abstract schema contract that creates readers for objects, reads from input and writes objects.
 */
package analytics.measurement;

public abstract class SchemaBase<T extends SchemaMessage<T>> {
    public abstract MessageReader<T> newBuilderFor(Object obj);

    public abstract boolean readFrom(ReaderInput readerInput);

    public abstract void writeTo(Object obj);
}
