// Stand-in for Luban (top.zibin.luban, not served by the registry): told when an asynchronous compression starts,
// gives each file, or fails.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
