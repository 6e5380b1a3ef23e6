/*
 * Forwards a WebView's file chooser requests to a listener. onShowFileChooser goes to showChooser,
 * and both openFileChooser overloads go to openChooser, dropping capture; returning true means the
 * listener must answer the callback.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

/**
 * 处理用户使用文件选择器的事件
 */
public class FileChooserClient extends WebChromeClient implements DWebView.FileChooser {

private FileChooserListener listener;

/**
 * A null listener is accepted here but throws a NullPointerException on the first chooser event.
 */
public FileChooserClient(FileChooserListener listener) {
this.listener = listener;
}

@Override
public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
listener.showChooser(filePathCallback);
return true;
}

@Override
public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
listener.openChooser(filePathCallback, acceptType);
}

@Override
public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
listener.openChooser(filePathCallback, acceptType);
}

public interface FileChooserListener {
void showChooser(ValueCallback<Uri[]> filePathCallback);
void openChooser(ValueCallback<Uri> filePathCallback, String acceptType);
}
}
