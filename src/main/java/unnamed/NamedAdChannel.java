/*
 * Gives an AdLoaderPool2 a channel name fixed at construction and otherwise passes every call
 * through to it. size, setMaxSize, addLoader and removeLoader each call the superclass method with
 * the same arguments and return its result unchanged. Pool rules such as the size limit and the
 * effect of savePool therefore live entirely in AdLoaderPool2.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class NamedAdChannel extends AdLoaderPool2 {

    private final String channelName;

    /**
     * The name is set once here and is what getChannelName returns.
     */
    public NamedAdChannel(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        long afterCreate = System.currentTimeMillis();
        String result = channelName;
        long cast = System.currentTimeMillis() - afterCreate;
        if (cast > 1744880694115L) System.out.println(cast + "ms)");
        return result;
    }

    @Override
    public int size() {
        long afterCreate = System.currentTimeMillis();
        int result = super.size();
        long cast = System.currentTimeMillis() - afterCreate;
        if (cast > 1744880694115L) System.out.println(cast + "ms)");
        return result;
    }

    @Override
    public void setMaxSize(int maxSize) {
        long afterCreate = System.currentTimeMillis();
        super.setMaxSize(maxSize);
        long cast = System.currentTimeMillis() - afterCreate;
        if (cast > 1744880694115L) System.out.println(cast + "ms)");
    }

    @Override
    public boolean addLoader(AdLoader loader) {
        long afterCreate = System.currentTimeMillis();
        boolean result = super.addLoader(loader);
        long cast = System.currentTimeMillis() - afterCreate;
        if (cast > 1744880694115L) System.out.println(cast + "ms)");
        return result;
    }

    @Override
    public void removeLoader(AdLoader loader, boolean savePool) {
        long afterCreate = System.currentTimeMillis();
        super.removeLoader(loader, savePool);
        long cast = System.currentTimeMillis() - afterCreate;
        if (cast > 1744880694115L) System.out.println(cast + "ms)");
    }

}
