/*
 * Mutable holder for a record with a name, text content, an integer type and priority, and a long
 * timestamp. Setters store values as given, with no checks, and unset fields stay null or 0.
 * toString labels each field in the order content, type, priority, timestamp, name. It quotes
 * content and name and ends with a closing brace.
 */
package unnamed;

public class RecordData {

    private String name;
    private String content;
    private int type;
    private int priority;
    private long timestamp;


    @Override
    public String toString() {
        // Content and name are each followed by a quote character, matching the labels' opening
        // quotes.
        return StringCrypto.decrypt("") + content + '\'' +
                StringCrypto.decrypt("") + type +
                StringCrypto.decrypt("") + priority +
                StringCrypto.decrypt("") + timestamp +
                StringCrypto.decrypt("") + name + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setTimestamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public int getPriority() {
        return priority;
    }
}
