/*
 * Static bridge that turns the AdConfigProto.AdConfigResp message of the preset strategy file into
 * a PositionConfigBean by handing it to ResponseMapper.map; the private constructor blocks
 * instances.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

/** The preset strategy file's position config message to PositionConfigBean (missing from the first commit). */
public final class AdConfigConverter {
    private AdConfigConverter() {
    }

    public static PositionConfigBean convert(AdConfigProto.AdConfigResp config) {
        return ResponseMapper.map(config);
    }
}
