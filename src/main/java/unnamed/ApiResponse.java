/*
 * Holds the fields of a server answer that AppAuthManager reads: appUnusable, forceLogout, silent
 * and delay set its blocking state, and token and phone are persisted.
 */
package unnamed;

import java.util.List;

public class ApiResponse extends AppConfig {
    public String id;
    /** The answer's value (reported with its id). */
    public Object value;
    public String userId;
    public String phone;
    public String token;
    public String name;

    public boolean appUnusable;
    public boolean forceLogout;
    public boolean silent;
    /**
     * Null means no delay given; AppAuthManager passes 0 in that case.
     */
    public Long delay;
    public Integer count3;

    public List<String> tags;
    public boolean isEnabled;

    public String content;

    public String message;
    public String url;
    public String title;

}
