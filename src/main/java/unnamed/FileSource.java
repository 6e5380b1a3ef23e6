package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface FileSource {
  /** Returns an open input stream. */
  InputStream open() throws IOException;

  String getPath();
}
