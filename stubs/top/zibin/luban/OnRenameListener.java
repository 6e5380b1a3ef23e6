// Stand-in for Luban (top.zibin.luban, not served by the registry): names the compressed file.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
