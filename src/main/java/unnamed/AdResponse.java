/*
 * Plain data holder that fastjson fills from a JSON ad response: a request id plus a nested origin
 * response, whose list of bids carries per-bid prices, notice URLs and creative ids. Every scalar
 * field is a String, so numeric values such as ecpm arrive as text and must be parsed by whoever
 * reads them.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdResponse {
    @JSONField(name = "requestId")
    public String requestId;
    @JSONField(name = "ksOriginResponse")
    public OriginResponse ksOriginResponse;

    /**
     * Object read from the ksOriginResponse key; fastjson leaves adBids and the other fields null
     * when their keys are absent from the JSON.
     */
    public static class OriginResponse {
        @JSONField(name = "result")
        public String result;
        @JSONField(name = "adBids")
        public List<AdBid> adBids;
        @JSONField(name = "llsid")
        public String llsid;
        @JSONField(name = "cookie")
        public String cookie;
        @JSONField(name = "impAdInfo")
        public String impAdInfo;
        @JSONField(name = "egid")
        public String egid;
        @JSONField(name = "extra")
        public String extra;
        @JSONField(name = "errorMsg")
        public String errorMsg;

        /**
         * One bid entry; bidEcpm and ecpm are separate strings, each taken as written in the JSON.
         */
        public static class AdBid {
            @JSONField(name = "bidEcpm")
            public String bidEcpm;
            @JSONField(name = "winNoticeUrl")
            public String winNoticeUrl;
            @JSONField(name = "lossNoticeUrl")
            public String lossNoticeUrl;
            @JSONField(name = "creativeId")
            public String creativeId;
            @JSONField(name = "ecpm")
            public String ecpm;

        }
    }
}
