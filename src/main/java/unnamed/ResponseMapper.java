/*
 * Turns a protobuf position config into a PositionConfigBean by printing the message as JSON and
 * parsing that JSON with fastjson. It then stamps every source item, ordinary and bidding alike,
 * with the position-level fields. A null message or a null parse result gives null.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.googlecode.protobuf.format.JsonFormat;
import com.google.protobuf.Message;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Maps the ad server's position config message (AdConfigProto.AdConfigResp) to PositionConfigBean (missing from
 * the first commit). The message's fields carry the bean's property names, so the mapping goes through JSON.
 */
public final class ResponseMapper {
    private ResponseMapper() {
    }

    public static PositionConfigBean map(Message response) {
        if (response == null) {
            return null;
        }
        // This works only as far as the field names in the printed JSON equal the bean's property
        // names; a proto field whose name matches no bean property does not reach the bean.
        PositionConfigBean bean = JSON.parseObject(JsonFormat.printToString(response), PositionConfigBean.class);
        if (bean != null && bean.getAdConfig() != null) {
            // each source carries its position's properties too
            for (PositionConfigBean.PositionConfigItem item : bean.getAdConfig()) {
                // The copy runs after parsing, so the position's values overwrite whatever the
                // item itself carried for these properties.
                copyPosition(bean, item);
            }
        }
        if (bean != null && bean.getBidConfigs() != null) {
            for (PositionConfigBean.PositionConfigItem item : bean.getBidConfigs()) {
                copyPosition(bean, item);
            }
        }
        return bean;
    }

    /**
     * Copies seventeen position properties onto the item; a new position property that items
     * should also carry has to be added here as well.
     */
    private static void copyPosition(PositionConfigBean position, PositionConfigBean.PositionConfigItem item) {
        item.setAdPosName(position.getAdPosName());
        item.setAdPositionType(position.getAdPositionType());
        item.setAdPositionTypeName(position.getAdPositionTypeName());
        item.setStgId(position.getStgId());
        item.setStgName(position.getStgName());
        item.setModuleId(position.getModuleId());
        item.setModuleName(position.getModuleName());
        item.setVAdPosId(position.getVAdPosId());
        item.setVadPosName(position.getVadPosName());
        item.setCpAdPosId(position.getCpAdPosId());
        item.setCrowdId(position.getCrowdId());
        item.setMuted(position.getMuted());
        item.setAutoStrategyId(position.getAutoStrategyId());
        item.setAutoStrategy(position.isAutoStrategy());
        item.setBidStrategy(position.isBidStrategy());
        item.setAdPoolId(position.getAdPoolId());
        item.setAdPoolName(position.getAdPoolName());
    }
}
