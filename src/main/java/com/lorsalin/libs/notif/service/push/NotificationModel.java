/*
 * Parcelable holder for a notification's id, action, text and image sources, with helpers that
 * load the picture and logo as Bitmaps. writeToParcel and the nested Creator handle the same seven
 * fields in the same order: id, image, action, title, body, imgPath, logoPath. imgResId and
 * logoResId are not written, so a model rebuilt from a Parcel has both at 0.
 */
package com.lorsalin.libs.notif.service.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorsalin.libs.notif.R;

public class NotificationModel implements Parcelable {

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new Creator();
    private String image;
    private String title;
    private String body;
    private String action;
    private int imgResId;
    private int logoResId;
    private String imgPath;
    private String logoPath;
    private long id = 0;

    public NotificationModel() {
    }

    /**
     * imgPath, logoPath and image stay null here, so getBitmap and getLogo fall back to the
     * bundled resources until the paths are set.
     */
    public NotificationModel(long id, String action, String title, String body, int imgResId, int logoResId) {
        this.id = id;
        this.action = action;
        this.title = title;
        this.body = body;
        this.imgResId = imgResId;
        this.logoResId = logoResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    /**
     * A null or empty imgPath decodes the bundled pic_notification_home drawable. Otherwise the
     * file at imgPath is decoded, and a null result, as for a missing or undecodable file, falls
     * back to the same drawable.
     */
    public Bitmap getBitmap(Context context) {
        if (TextUtils.isEmpty(imgPath)) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_notification_home);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            return bitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_notification_home) : bitmap;
        }
    }

    public String getBody() {
        return body;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getImgResId() {
        return imgResId;
    }

    /**
     * Same fallback rule as getBitmap, using logoPath and the icon_app_notification mipmap.
     */
    public Bitmap getLogo(Context context) {
        if (TextUtils.isEmpty(logoPath)) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app_notification);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
            return bitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app_notification) : bitmap;
        }
    }

    public String getLogoPath() {
        return logoPath;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Field order here must match createFromParcel exactly, since a Parcel is read back by
     * position; the flags argument is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(getId());
        parcel.writeString(getImage());
        parcel.writeString(getAction());
        parcel.writeString(getTitle());
        parcel.writeString(getBody());
        parcel.writeString(getImgPath());
        parcel.writeString(getLogoPath());
    }

    private static class Creator implements android.os.Parcelable.Creator<NotificationModel> {
        @Override
        public NotificationModel createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel wrote, and fields not in the Parcel keep their
            // defaults.
            NotificationModel model = new NotificationModel();
            model.setId(parcel.readLong());
            model.setImage(parcel.readString());
            model.setAction(parcel.readString());
            model.setTitle(parcel.readString());
            model.setBody(parcel.readString());
            model.setImgPath(parcel.readString());
            model.setLogoPath(parcel.readString());
            return model;
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    }
}
