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
    public Long delay;
    public Integer count3;

    public List<String> tags;

    public String message;
    public String url;
    public String title;
    /** The app's remote switch (ConfigLoader.isEnabled) and its configuration JSON. */
    public boolean flag;
    public String config;

}
