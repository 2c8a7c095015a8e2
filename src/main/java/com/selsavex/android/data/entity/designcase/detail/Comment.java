/*
 * Models one comment received from the server, mapping each snake_case JSON key in the annotations
 * to a field for the sender, the receiver, the target, the text and send time, a parent id and a
 * verify status. fastjson fills the fields through the annotated names, and plain getters and
 * setters expose them. writeToParcel and the Parcel constructor copy all seventeen fields across
 * Android Parcels in one fixed order.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Comment implements Parcelable {
    /**
     * The ids here and below are primitive ints, so a key missing from the JSON leaves 0 rather
     * than null.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "sender_id")
    private int senderId;
    @JSONField(name = "sender_nick_name")
    private String senderNickname;
    @JSONField(name = "sender_photo_url")
    private String senderAvatarUrl;
    /**
     * The identity, type and verify-status codes are kept as raw ints, and this class gives no
     * meaning to their values.
     */
    @JSONField(name = "sender_identity")
    private int senderIdentity;
    @JSONField(name = "receiver_id")
    private int receiverId;
    @JSONField(name = "receiver_nick_name")
    private String receiverNickname;
    @JSONField(name = "receiver_photo_url")
    private String receiverAvatarUrl;
    @JSONField(name = "receiver_identity")
    private int receiverIdentity;
    /**
     * Stored as sent, together with targetId and targetTitle, and this class never checks that the
     * three agree with each other.
     */
    @JSONField(name = "target_object")
    private String targetObject;
    @JSONField(name = "target_id")
    private int targetId;
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "content")
    private String content;
    /**
     * Kept as the raw string from JSON, with no date parsing or time-zone handling in this class.
     */
    @JSONField(name = "send_time")
    private String sendTime;
    /**
     * A primitive int, so an absent parent_id reads as 0, and callers cannot tell a missing value
     * from a real zero.
     */
    @JSONField(name = "parent_id")
    private int parentId;
    @JSONField(name = "target_title")
    private String targetTitle;
    @JSONField(name = "verify_status")
    private int verifyStatus;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getReceiverAvatarUrl() {
        return receiverAvatarUrl;
    }

    public void setReceiverAvatarUrl(String receiverAvatarUrl) {
        this.receiverAvatarUrl = receiverAvatarUrl;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public int getReceiverIdentity() {
        return receiverIdentity;
    }

    public void setReceiverIdentity(int receiverIdentity) {
        this.receiverIdentity = receiverIdentity;
    }

    public String getReceiverNickname() {
        return receiverNickname;
    }

    public void setReceiverNickname(String receiverNickname) {
        this.receiverNickname = receiverNickname;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getSenderIdentity() {
        return senderIdentity;
    }

    public void setSenderIdentity(int senderIdentity) {
        this.senderIdentity = senderIdentity;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTargetObject() {
        return targetObject;
    }

    public void setTargetObject(String targetObject) {
        this.targetObject = targetObject;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints and strings in declaration order, and the Parcel constructor reads the same
     * seventeen values in the same order. Adding, removing or reordering a field means changing
     * both methods together, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.senderId);
        dest.writeString(this.senderNickname);
        dest.writeString(this.senderAvatarUrl);
        dest.writeInt(this.senderIdentity);
        dest.writeInt(this.receiverId);
        dest.writeString(this.receiverNickname);
        dest.writeString(this.receiverAvatarUrl);
        dest.writeInt(this.receiverIdentity);
        dest.writeString(this.targetObject);
        dest.writeInt(this.targetId);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.sendTime);
        dest.writeInt(this.parentId);
        dest.writeString(this.targetTitle);
        dest.writeInt(this.verifyStatus);
    }

    /**
     * Leaves every string field null and every int field 0 until the setters or JSON binding fill
     * them.
     */
    public Comment() {
    }

    /**
     * Reached through CREATOR. A null string written by writeString comes back as null, so absent
     * text survives a round trip unchanged.
     */
    protected Comment(Parcel in) {
        this.id = in.readInt();
        this.senderId = in.readInt();
        this.senderNickname = in.readString();
        this.senderAvatarUrl = in.readString();
        this.senderIdentity = in.readInt();
        this.receiverId = in.readInt();
        this.receiverNickname = in.readString();
        this.receiverAvatarUrl = in.readString();
        this.receiverIdentity = in.readInt();
        this.targetObject = in.readString();
        this.targetId = in.readInt();
        this.type = in.readInt();
        this.content = in.readString();
        this.sendTime = in.readString();
        this.parentId = in.readInt();
        this.targetTitle = in.readString();
        this.verifyStatus = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild Comment objects, including
     * those inside typed lists of comments. newArray sizes the arrays that hold them.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
