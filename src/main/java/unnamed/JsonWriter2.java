/*
 * Abstract base for streaming JSON writers that holds the nesting state concrete subclasses share.
 * That state is a stack of scope codes with parallel arrays of path names and indices, plus the
 * indent, HTML-safe and serialize-nulls options. createForSink returns a BufferedJsonWriter over
 * an okio sink, and getPath renders the current position from the four stack fields. push does not
 * grow the arrays; ensureStackCapacity is where all of them grow together.
 */
package unnamed;

import com.squareup.moshi.JsonDataException;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.util.Arrays;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

import okio.BufferedSink;
import okio.BufferedSource;

public abstract class JsonWriter2 implements Closeable, Flushable {
  public String indent;
  public boolean htmlSafe;

  public boolean serializeNulls;

  /**
   * Number of open scopes; scopes, pathNames and pathIndices are read from index 0 to stackSize-1
   * and must keep equal lengths.
   */
  public int stackSize = 0;
  public int[] scopes = new int[32];
  public String[] pathNames = new String[32];
  public int[] pathIndices = new int[32];

  @CheckReturnValue
  public static JsonWriter2 createForSink(BufferedSink bufferedSink) {
    return new BufferedJsonWriter(bufferedSink);
  }

  @CheckReturnValue
  public final String getPath() {
    return PathFormatter.format(stackSize, scopes, pathNames, pathIndices);
  }

  /**
   * Set to true by checkEndScope; nothing in this class clears it.
   */
  public boolean pendingValue;

  public final void setSerializeNulls(boolean serializeNulls) {
    this.serializeNulls = serializeNulls;
  }

  @CheckReturnValue
  public final boolean getSerializeNulls() {
    return serializeNulls;
  }

  public final void setHtmlSafe(boolean htmlSafe) {
    this.htmlSafe = htmlSafe;
  }

  @CheckReturnValue
  public final boolean isHtmlSafe() {
    return htmlSafe;
  }

  public void setIndent(String indent) {
    // An empty indent is stored as null, and getIndent maps null back to an empty string, so
    // getIndent never returns null.
    this.indent = indent.isEmpty() ? null : indent;
  }

  @CheckReturnValue
  public final String getIndent() {
    return indent != null ? indent : "";
  }

  /**
   * Begins encoding a new array.
   */
  public abstract JsonWriter2 beginArray() throws IOException;

  /**
   * Ends the current array.
   */
  public abstract JsonWriter2 endArray() throws IOException;

  /**
   * Begins encoding a new object.
   */
  public abstract JsonWriter2 beginObject() throws IOException;

  /**
   * Ends the current object.
   */
  public abstract JsonWriter2 endObject() throws IOException;

  /**
   * Encodes the property name.
   */
  public abstract JsonWriter2 name(String name) throws IOException;

  /**
   * Encodes {@code value}.
   */
  public abstract JsonWriter2 value(@Nullable String value) throws IOException;

  /** Encodes a null value. */
  public abstract JsonWriter2 nullValue() throws IOException;

  /**
   * Encodes {@code value}.
   */
  public abstract JsonWriter2 value(boolean value) throws IOException;

  /**
   * Encodes {@code value}.
   */
  public abstract JsonWriter2 value(@Nullable Boolean value) throws IOException;

  /**
   * Encodes {@code value}.
   */
  public abstract JsonWriter2 value(double value) throws IOException;

  /**
   * Encodes {@code value}.
   */
  public abstract JsonWriter2 value(long value) throws IOException;

  /**
   * Encodes {@code value}.
   */
  public abstract JsonWriter2 jsonValue(BufferedSource value) throws IOException;

  /**
   * Encodes {@code value}.
   */
  public abstract JsonWriter2 value(@Nullable Number value) throws IOException;

  // Only allowed inside an object scope (3 or 5)
  public final void checkEndScope() throws IOException {
    int peek = peek();
    if (peek != 5 && peek != 3) {
      throw new IllegalStateException("Nesting problem.");
    }
    // The flag is set only after the scope check passes, so a failed call leaves it unchanged.
    pendingValue = true;
  }

  /**
   * Returns the value on the top of the stack.
   */
  public final int peek() {
    // An empty stack is treated as a closed writer, which makes callers fail before reading
    // scopes[-1].
    if (stackSize == 0) {
      throw new IllegalStateException("JsonWriter is closed.");
    }
    return scopes[stackSize - 1];
  }

  public final void replaceTop(int topOfStack) {
    // Precondition: stackSize is at least 1; unlike peek, this method does not check.
    scopes[stackSize - 1] = topOfStack;
  }

  public final void push(int newTop) {
    // Writes at stackSize and then increments; with a full array this throws
    // ArrayIndexOutOfBoundsException, so capacity has to be ensured first.
    scopes[stackSize++] = newTop;
  }

  public final boolean ensureStackCapacity() {
    // Capacity doubles from 32 to 64, 128 and then 256; once 256 scopes are full, the next call
    // throws JsonDataException naming the path.
    if (stackSize == scopes.length) {
      if (stackSize == 256) {
        throw new JsonDataException("Nesting too deep at " + getPath() + ": circular reference?");
      }

      scopes = Arrays.copyOf(scopes, scopes.length * 2);
      pathNames = Arrays.copyOf(pathNames, pathNames.length * 2);
      pathIndices = Arrays.copyOf(pathIndices, pathIndices.length * 2);
      // A JsonValueWriter keeps one more per-level array, stackValues, which must grow in step
      // with the others.
      if (this instanceof JsonValueWriter) {
        JsonValueWriter jsonValueWriter = (JsonValueWriter) this;
        jsonValueWriter.stackValues = Arrays.copyOf(jsonValueWriter.stackValues, jsonValueWriter.stackValues.length * 2);
      }
      // True means the arrays were reallocated; false means the current size still has room.
      return true;
    }

    // We have capacity
    return false;
  }
}
