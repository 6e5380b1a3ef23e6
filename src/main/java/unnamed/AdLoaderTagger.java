/*
 * Gives every loader whose source code equals one decrypted constant the same tag and sequence
 * number. The sequence is drawn once at construction. The tag becomes the ID of the first matching
 * loader passed to markLoader, so markLoaders applies a null tag until markLoader has seen a
 * match.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器标记器。为来源匹配的 Loader 设置同一个标记值与序列值。
 */
public class AdLoaderTagger {

    /**
     * 标记值。
     */
    private String tagValue = null;

    /**
     * 序列值。
     */
    private int sequence = IdGenerator.randomId();

    /**
     * 创建标记器，并生成序列值。
     * @param name 名称，仅用于日志
     */
    public AdLoaderTagger(String name) {
        Logger2.debug(null, StringCrypto.decrypt("") + name + StringCrypto.decrypt("") + sequence);
    }

    /**
     * 为任务链中来源匹配的 Loader 设置标记值与序列值。
     * @param rootChain 任务链，可以为 null
     * @param parentTag 任务链标识，仅用于日志
     */
    public void markLoaders(AdLoaderNode rootChain, String parentTag) {
        Logger2.debug(null, StringCrypto.decrypt("") + parentTag + StringCrypto.decrypt("") + sequence + StringCrypto.decrypt("") + tagValue);
        // A null chain gives a null start, so the loop is skipped; loaders without a source get a
        // null ID and never match.
        AdLoader loader = rootChain != null ? rootChain.head : null;
        while (loader != null) {
            String sourceId = loader.getSource() != null ? loader.getSource().getCode() : null;
            if (StringCrypto.decrypt("").equals(sourceId)) {
                loader.tag = tagValue;
                loader.sequence = sequence;
            }

            loader = loader.getNext();
        }
    }

    public void markLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Unlike markLoaders, this reads the source directly, so the loader must have one.
        String sourceId = loader.getSource().getCode();
        if (StringCrypto.decrypt("").equals(sourceId)) {
            // 第一个匹配的 Loader 的 ID 作为标记值
            if (tagValue == null) {
                this.tagValue = loader.getId();
                Logger2.debug(null, StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + sequence + StringCrypto.decrypt("") + tagValue);
            }
            loader.tag = tagValue;
            loader.sequence = this.sequence;
        }
    }
}
