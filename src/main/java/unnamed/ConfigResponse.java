/*
 * The fields are public and have no initial value, so a list the parser never sets stays null and
 * readers must check before iterating.
 */
package unnamed;

import java.util.List;

/** Three id lists of an SDK server answer (missing from the first commit), as JsonParser2.parseResponse reads them. */
public class ConfigResponse {
    public List<String> primaryList;
    public List<String> secondaryList;
    public List<String> tertiaryList;
}
