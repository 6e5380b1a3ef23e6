/*
 * Fills an ad container either with the ad's own view or with an image from the ad's first image
 * URL, and sizes the container or view to the media's aspect ratio. bindMedia picks the path. A
 * supplied view is attached, and a global-layout listener chosen by videoMode resizes it once it
 * has been measured. Otherwise an ImageView is built with the corner shape set by the constructor,
 * the image is requested through loadMedia, and showBitmap sets the container height on the UI
 * thread. refreshCount, pendingLayout and layoutCounter are per-instance guards that keep loading
 * and deferred sizing from repeating.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaImageHolder extends BaseMediaHolder{
    public static final int DEFAULT_STYLE = 1;
    public static final String TAG = StringCrypto.decrypt("");
    public ViewGroup container;
    @ImageStyle
    private int imageStyle = DEFAULT_STYLE;
    @VideoMode
    private int videoMode = 0;
    private String imageUrl;
    /**
     * createImageView checks these in order: autoCircle, then cornerRadius above zero, then
     * customCorner.
     */
    private boolean autoCircle, customCorner;
    //圆角半径
    private int cornerRadius;
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerBottomRight;
    /**
     * Counts loadMedia calls and is never reset, so only the first call on an instance issues an
     * image request.
     */
    private int refreshCount;
    /**
     * Set once a layout listener has been registered for a zero-width container, so later
     * zero-width showBitmap calls add no second listener; it is never cleared.
     */
    private boolean pendingLayout = false;
    /**
     * Shared with the deferred layout listener; its first getAndIncrement returning zero lets the
     * deferred showBitmap run only once.
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);

    public MediaImageHolder(ViewGroup container){
        this(container,false);
    }

    public MediaImageHolder(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public MediaImageHolder(ViewGroup container, int cornerRadius) {
        this(container,false,cornerRadius);
    }

    /**
     * A cornerRadius of -1 or any value of zero or below means no uniform rounding, because
     * createImageView only uses it when it is greater than zero.
     */
    public MediaImageHolder(ViewGroup container, boolean autoCircle, int cornerRadius){
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        refreshCount = 0;
    }

    /**
     * Arguments arrive as top-left, bottom-left, bottom-right, top-right, but createImageView
     * passes them on as top-left, top-right, bottom-left, bottom-right.
     */
    public MediaImageHolder(ViewGroup container, int cornerTopLeft, int cornerBottomLeft, int cornerBottomRight, int cornerTopRight){
        this.container = container;
        this.autoCircle = false;
        this.customCorner = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerBottomRight = cornerBottomRight;
        refreshCount = 0;
    }

    /**
     * Static route into the private loadMedia, used by the load-failure callback in bindMedia.
     */
    public static void runLoad(MediaImageHolder holder, LoadCallback2 loadCallback) {
        holder.loadMedia(loadCallback);
    }

    private void loadMedia(final LoadCallback2 loadCallback){
        refreshCount++;
        Logger2.debug(TAG,StringCrypto.decrypt("") + refreshCount);
        // A second or later call, including the retry from onLoadFailed, only logs and returns.
        if(refreshCount>1){
            Logger2.warn(TAG,StringCrypto.decrypt(""));
            return ;
        }

        Logger2.debug(TAG,StringCrypto.decrypt(""));
        loadImage(loadCallback);
    }

    private void loadImage(final RequestCallback loadCallback){
        // A null or empty imageUrl starts no request, so the callback is never invoked and no
        // bitmap is shown.
        if(!TextUtils.isEmpty(imageUrl)){
            ImageLoaderManager.getInstance().loadImage(imageUrl, ShortcutManager.getDisplayOptions(), loadCallback);
        }
    }

    /**
     * Resizes the media view itself rather than the container. Example: a 720x1280 view gives
     * ratio 0.5625, so portrait mode 1 keeps 16/9. With a 1080-wide container, computH is 607 and
     * computeWidth is (int)(607*0.5625) = 341, so the view becomes 341x607 and the target gets a
     * background colour.
     */
    public void fitViewToRatio(final View target){
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View aimView = target;
                if(target instanceof MediaViewLayout){
                    aimView = ((MediaViewLayout)target).getMediaViewLayout();
                }
                int width = aimView.getWidth();
                int height = aimView.getHeight();
                // An unmeasured view leaves the listener registered, so the next layout pass tries
                // again.
                if (width == 0 || height == 0)
                    return;
                double ratio = width * 1.0 / height;
                double defaultRatio = 16f / 9f;
                int mode = 1;
                if( height < width){
                    defaultRatio = ratio;
                    mode = 0;
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                int computH = (int)((float)containerWidth/defaultRatio);
                int computeWidth = (int)((float)computH*ratio);
                Logger2.debug(StringCrypto.decrypt(""),StringCrypto.decrypt("") + width + StringCrypto.decrypt("") + height);
                Logger2.debug(StringCrypto.decrypt(""),StringCrypto.decrypt("") + containerWidth + StringCrypto.decrypt("") + containerHeight);
                // The listener is removed only when a resize is applied. While the container
                // already matches the computed size, it stays registered and rechecks on every
                // layout pass.
                if(computH!=containerHeight || computeWidth!=containerWidth){
                    Logger2.debug(StringCrypto.decrypt(""),StringCrypto.decrypt("") + containerHeight + StringCrypto.decrypt("") + computH);
                    aimView.getLayoutParams().height = computH;
                    if(computeWidth!=0)
                        aimView.getLayoutParams().width = computeWidth;
                    if(mode==1){
                        target.setBackgroundColor(Color.parseColor(StringCrypto.decrypt("")));
                    }
                    container.requestLayout();
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Unlike fitViewToRatio, this removes its listener before measuring, so it runs exactly once,
     * on the first layout pass.
     */
    public void fitContainerHeight(final View target){
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = target.getWidth();
                int height = target.getHeight();
                double ratio = width * 1.0 / height;
                boolean isNormalMode = getImageStyle(MediaImageHolder.this) == DEFAULT_STYLE;
                double defaultRatio = ratio;
                // For a landscape target, the default style keeps the target's own ratio and other
                // styles force 9/16. For a portrait or square target, the default style forces
                // 16/9 and other styles keep the ratio. Example: a 1080-wide container with a
                // landscape target in a non-default style gets height 1920.
                if( height < width){
                    if(!isNormalMode) {
                        defaultRatio = 9 * 1.0 / 16f;
                    }
                }else if(isNormalMode)defaultRatio = 16f / 9f;
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                int computH = (int)((float)containerWidth/defaultRatio);
                Logger2.debug(StringCrypto.decrypt(""),StringCrypto.decrypt("") + width + StringCrypto.decrypt("") + height);
                Logger2.debug(StringCrypto.decrypt(""),StringCrypto.decrypt("") + containerWidth + StringCrypto.decrypt("") + containerHeight);
                if(computH!=containerHeight){
                    Logger2.debug(StringCrypto.decrypt(""),StringCrypto.decrypt("") + containerHeight + StringCrypto.decrypt("") + computH);
                    // Only the container's height changes; the target follows it through its
                    // MATCH_PARENT layout params.
                    container.getLayoutParams().height = computH;
                    container.requestLayout();
                }
            }
        });
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    /**
     * Example with a 1080-wide container: defaultHeight is 607. A 400x600 bitmap (ratio 0.67) in
     * the default style gets 607 and keeps CENTER_CROP. A 1200x600 bitmap (ratio 2) gets 540 and
     * switches to FIT_XY so it fills the container exactly.
     */
    public void showBitmap(Bitmap bitmap, ImageView imageView){
        Logger2.debug(TAG,StringCrypto.decrypt(""));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int containerWidth;
        // A zero width means the container has not been laid out yet, so no height can be derived
        // from it.
        if((containerWidth=container.getWidth())!=0){
            int defaultHeight = (int)(containerWidth / (float)(16f / 9));
            double ratio = width * 1.0 / height;
            int newHeight;
            if (imageStyle == DEFAULT_STYLE && ratio <= 0.8) {
                newHeight = defaultHeight;
                Logger2.debug(TAG,StringCrypto.decrypt("") + newHeight);
            }else {
                newHeight = (int) (containerWidth / ratio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Logger2.debug(TAG,StringCrypto.decrypt("") + newHeight);
            }
            Logger2.debug(TAG,StringCrypto.decrypt("") + width + StringCrypto.decrypt("") +
                    height + StringCrypto.decrypt("") + containerWidth + StringCrypto.decrypt("") + newHeight);
            // The height is written in both branches, but a layout is requested only when it
            // differs from the 16:9 default.
            container.getLayoutParams().height = newHeight;
            if(defaultHeight!=newHeight){
                Logger2.debug(TAG,StringCrypto.decrypt("") + defaultHeight + StringCrypto.decrypt("") + newHeight);
                container.requestLayout();
            }
        }else if(!pendingLayout){
            Logger2.debug(TAG,StringCrypto.decrypt(""));
            pendingLayout=true;
            // Waits for the ImageView's first layout and then repeats this method once, when the
            // container should have a width.
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Logger2.debug(StringCrypto.decrypt(""),StringCrypto.decrypt("") + left + StringCrypto.decrypt("") + top + StringCrypto.decrypt("") + right + StringCrypto.decrypt("") + bottom);
                    imageView.removeOnLayoutChangeListener(this);
                    // The counter guards against running the deferred call more than once for this
                    // instance.
                    if(getLayoutCounter(MediaImageHolder.this).getAndIncrement()==0)
                        showBitmap(bitmap,imageView);
                }
            });
        }
        // The bitmap is set even when sizing is deferred, so the image shows before the container
        // is resized.
        imageView.setImageBitmap(bitmap);
    }

    public ImageView createImageView(){
        ImageView imageView;
        if(autoCircle){
            RoundImageView round = new RoundImageView(container.getContext());
            imageView = round;
            round.setAutoCircle(true);
        }else if(cornerRadius>0){
            RoundImageView round = new RoundImageView(container.getContext());
            imageView = round;
            round.setCusCorner(cornerRadius);
        }else if(customCorner){
            RoundImageView round = new RoundImageView(container.getContext());
            imageView = round;
            round.setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
        }else {
            imageView = new ImageView(container.getContext());
        }
        // CENTER_CROP is the starting scale type; showBitmap switches it to FIT_XY when it sizes
        // the container to the bitmap's ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Static accessor the anonymous listeners use to read the instance's style.
     */
    public static int getImageStyle(MediaImageHolder holder) {
        return holder.imageStyle;
    }

    public static AtomicInteger getLayoutCounter(MediaImageHolder holder) {
        return holder.layoutCounter;
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * A null container or info does nothing. An ad that supplies no view and no image URLs also
     * leaves the container untouched.
     */
    @Override
    public void bindMedia(AdViewBase<?> info) {
        if(container==null || info==null)
            return;
        View view = info.createView();
        if(view==null){
            List<String> imageUrls = info.getImageUrls();
            if(imageUrls==null || imageUrls.size()==0)
                return;
            ImageView imageView = createImageView();
            // Only the first URL is used; any others are ignored.
            imageUrl = imageUrls.get(0);
            Logger2.debug(TAG, StringCrypto.decrypt("") + imageUrl);
            loadMedia(new LoadCallback2(){
                private void postBitmap(final Bitmap bitmap, final ImageView imageView){
                    showBitmap(bitmap, imageView);
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                    Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    // Posting to the container runs showBitmap on the view's message queue, so it
                    // can touch views and read a width from a later layout pass.
                    container.post(() -> postBitmap(bitmap,imageView));
                }
                @Override
                public void onLoadFailed(String imageUri, View view, FailReason failReason) {
                    // This re-enters loadMedia after refreshCount is already 1, so it logs and
                    // starts no new request.
                    runLoad(MediaImageHolder.this,this);
                }
            });
            // The view is added after the request starts; the posted showBitmap later finds it
            // attached and sizes the container around it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            // A view can have only one parent, so the ad view is detached from any earlier parent
            // before it is added here.
            AdViewUtils.removeFromParent(view);
            container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // A videoMode other than 0 or 1 attaches the view without any resizing.
            if(videoMode==0){
                fitContainerHeight(view);
            }else if(videoMode==1){
                fitViewToRatio(view);
            }
        }
    }
}
