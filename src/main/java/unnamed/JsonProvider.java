package unnamed;

import org.json.JSONObject;

public interface JsonProvider {

    /**
     * 获取 Json 信息
     * @return JSONObject
     */
    JSONObject getJson();
}
