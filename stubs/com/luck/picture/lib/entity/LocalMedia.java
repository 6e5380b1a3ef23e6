// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, the app's fork, not served by the registry): a
// picked picture, with the fork's extra fields (cache copy, face detection answer, face shape, image-to-video sample).
package com.luck.picture.lib.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import com.brimelor.base.tc.DetectResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LocalMedia implements Parcelable {
    private long id;
    /** the picture as the picker gives it: a gallery pick's content: or file: URI, else the file path it was made from */
    private String path;
    /** the file's absolute path */
    private String realPath;
    /** a content: or file: URI of the picture, for ContentResolver reads */
    private String smartPath;
    private String fileName;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    /** the copy (compressed if large) the app works on */
    private String cacheFileName;
    /** the faces found in it; without an answer, no face list (one face is assumed) */
    private DetectResponse detectResponse = new DetectResponse();
    private int faceShape = -1;
    private String i2VSampleOriginUrl;
    private String i2VSampleId;

    public LocalMedia() {
    }

    /** A LocalMedia for the picture file at [path]: name, size, type and pixel size read from the file. */
    public static LocalMedia generateLocalMedia(Context context, String path) {
        File file = new File(path);
        LocalMedia media = new LocalMedia();
        media.id = System.currentTimeMillis();
        media.path = file.getAbsolutePath();
        media.realPath = file.getAbsolutePath();
        media.smartPath = Uri.fromFile(file).toString();
        media.fileName = file.getName();
        media.size = file.length();
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        media.mimeType = mime != null ? mime : "image/jpeg";
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException ignored) {
            // not readable: no pixel size
        }
        media.width = Math.max(o.outWidth, 0);
        media.height = Math.max(o.outHeight, 0);
        return media;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getSmartPath() { return smartPath; }
    public void setSmartPath(String smartPath) { this.smartPath = smartPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getCacheFileName() { return cacheFileName; }
    public void setCacheFileName(String cacheFileName) { this.cacheFileName = cacheFileName; }
    public DetectResponse getDetectResponse() { return detectResponse; }
    public void setDetectResponse(DetectResponse detectResponse) { this.detectResponse = detectResponse; }
    public int getFaceShape() { return faceShape; }
    public void setFaceShape(int faceShape) { this.faceShape = faceShape; }
    public String getI2VSampleOriginUrl() { return i2VSampleOriginUrl; }
    public void setI2VSampleOriginUrl(String url) { this.i2VSampleOriginUrl = url; }
    public String getI2VSampleId() { return i2VSampleId; }
    public void setI2VSampleId(String id) { this.i2VSampleId = id; }

    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        smartPath = in.readString();
        fileName = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        cacheFileName = in.readString();
        detectResponse = (DetectResponse) in.readSerializable();
        faceShape = in.readInt();
        i2VSampleOriginUrl = in.readString();
        i2VSampleId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(smartPath);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(cacheFileName);
        dest.writeSerializable(detectResponse);
        dest.writeInt(faceShape);
        dest.writeString(i2VSampleOriginUrl);
        dest.writeString(i2VSampleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
