/*
 * Parcelable carrier for one push message's id, message id, title, body, image and channel id.
 * writeToParcel and the nested Creator walk the fields in one shared order, so any added field
 * must be written and read at the same position. NotificationHelper reads only the title and body
 * when posting.
 */
package com.lorsalin.libs.notif.service.push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushModel implements Parcelable {
    /**
     * Android finds this public static CREATOR field to rebuild PushModel instances from a Parcel.
     */
    public static final Creator CREATOR = new Creator();
    private long pushId;

    private String messageId;
    private String body;
    private String title;
    private String image;
    private String channelId;

    public String getBody() {
        return body;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getImage() {
        return image;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes pushId, messageId, body, title, image, channelId in that order, and createFromParcel
     * reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(getPushId());
        parcel.writeString(getMessageId());
        parcel.writeString(getBody());
        parcel.writeString(getTitle());
        parcel.writeString(getImage());
        parcel.writeString(getChannelId());
    }

    private static class Creator implements android.os.Parcelable.Creator<PushModel> {
        @Override
        public PushModel createFromParcel(Parcel parcel) {
            // Starts from the implicit no-arg constructor, so every field comes only from the
            // Parcel.
            PushModel model = new PushModel();
            model.setPushId(parcel.readLong());
            model.setMessageId(parcel.readString());
            model.setBody(parcel.readString());
            model.setTitle(parcel.readString());
            model.setImage(parcel.readString());
            model.setChannelId(parcel.readString());
            return model;
        }

        @Override
        public PushModel[] newArray(int size) {
            return new PushModel[size];
        }
    }


}
