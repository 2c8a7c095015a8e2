/*
 * Holds one page of comment data that fastjson fills from JSON, where each @JSONField maps a
 * snake_case key to a field. It also lets that data move between Android components as a Parcel.
 * The outer response carries paging numbers, a list of CommentItem records (each may hold one
 * nested Parent record) and an optional SimpleDiaryInfo. Each Parcelable type reads its fields in
 * its Parcel constructor in exactly the order its writeToParcel writes them. Adding, removing or
 * reordering a field on one side without the other makes every later value come back wrong.
 * CommentItem also turns its string and int codes into boolean checks for display logic.
 */
package com.selsavex.android.data.entity.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Top-level response: paging metadata plus the comments of one page and an optional summary
 * object. All fields start at null or 0 until the parser or the setters fill them.
 */
public class CommentResponse implements Parcelable {

    @JSONField(name = "simple_diary_info")
    private SimpleDiaryInfo simpleDiaryInfo;

    /**
     * Filled from the key "total_records", so it holds the server's total. It can be larger than
     * commentList.size(), because the list holds only the current page.
     */
    @JSONField(name = "total_records")
    private int count;

    /**
     * Copied as delivered, with no range check. A missing key leaves 0.
     */
    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    /**
     * Stays null if the JSON has no "comment_list" key. The Parcel round trip keeps null, because
     * writeTypedList(null) writes a length of -1 and createTypedArrayList then returns null.
     */
    @JSONField(name = "comment_list")
    private ArrayList<CommentItem> commentList;

    /**
     * Public no-arg constructor, so an empty instance can be built and then filled field by field.
     */
    public CommentResponse() {}

    /**
     * Read order is count, pageIndex, pageSize, comment list, diary info. This must stay identical
     * to writeToParcel.
     */
    protected CommentResponse(Parcel in) {
        count = in.readInt();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        // Rebuilds each element through CommentItem.CREATOR, so CommentItem's own read and write
        // order must also match.
        commentList = in.createTypedArrayList(CommentItem.CREATOR);
        // The class loader lets readParcelable resolve the class name stored by writeParcelable
        // and find SimpleDiaryInfo.CREATOR. A null that was written comes back as null.
        simpleDiaryInfo = in.readParcelable(SimpleDiaryInfo.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract requires a static CREATOR field; code that unparcels this type
     * looks it up to rebuild instances.
     */
    public static final Creator<CommentResponse> CREATOR = new Creator<CommentResponse>() {
        @Override
        public CommentResponse createFromParcel(Parcel in) {
            return new CommentResponse(in);
        }

        @Override
        public CommentResponse[] newArray(int size) {
            return new CommentResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeTypedList(commentList);
        // writeParcelable stores the concrete class name before the object's contents, so the
        // reader can locate the matching CREATOR. It accepts a null value.
        dest.writeParcelable(simpleDiaryInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SimpleDiaryInfo getSimpleDiaryInfo() {return simpleDiaryInfo;}

    public void setSimpleDiaryInfo(SimpleDiaryInfo simpleDiaryInfo) {this.simpleDiaryInfo = simpleDiaryInfo;}

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<CommentItem> commentList) {
        this.commentList = commentList;
    }

    public static class CommentItem implements Parcelable {

        /**
         * Compared with the type field: isReplyPush is true only when type is 4, and isCommentPush
         * only when it is 3.
         */
        private static int REPLY_PUSH_TYPE = 4;
        private static int COMMENT_PUSH_TYPE = 3;

        /**
         * DESIGNER_TAG and TOPIC_TARGET both hold "1" but are tested against different fields.
         * DESIGNER_TAG is matched against the sender or receiver identity, TOPIC_TARGET against
         * targetObject, so they never conflict.
         */
        private static final String DESIGNER_TAG = "1";
        private static final String TOPIC_TARGET = "1";

        /**
         * Possible targetObject codes. Since every constant differs, a given targetObject value
         * makes at most one of the five target checks true.
         */
        private static final String ARTICLE_TARGET = "2";
        private static final String DIARY_TARGET = "3";
        private static final String ANLI_TAGET = "4";
        private static final String ANLI_PAGE_TARGET = "5";

        @JSONField(name = "sender_nick_name")
        private String senderNickName;

        @JSONField(name = "sender_id")
        private String senderId;

        private int type;

        private String id;

        private String content;

        @JSONField(name = "target_title")
        private String targetTitle;

        /**
         * Parsed as an int, unlike id, senderId and the other identifiers, which are kept as
         * strings.
         */
        @JSONField(name = "target_id")
        private int targetId;

        @JSONField(name = "verify_status")
        private int verifyStatus;

        @JSONField(name = "send_time")
        private String sendTime;

        @JSONField(name = "sender_photo_url")
        private String senderPhotoUrl;

        @JSONField(name = "sender_identity")
        private String senderIdentity;//发送者身份

        @JSONField(name = "receiver_identity")
        private String receiverIdentity;

        @JSONField(name = "receiver_id")
        private String receiverId;

        @JSONField(name = "receiver_nick_name")
        private String receiverNickName;

        @JSONField(name = "receiver_photo_url")
        private String receiverPhotoUrl;

        @JSONField(name = "user_id")
        private String userId;

        @JSONField(name = "friend_id")
        private String friendId;

        @JSONField(name = "target_object")
        private String targetObject;

        /**
         * Parsed as an int here, while Parent.parentId is a String, so the two values cannot be
         * compared directly.
         */
        @JSONField(name = "parent_id")
        private int parentId;

        @JSONField(name = "page_image")
        private String pageImage;

        @JSONField(name = "page_id")
        private String pageId;

        /**
         * Nested object from the key "parent"; it is null when the key is absent. It is parceled
         * after every scalar field.
         */
        private Parent parent;


        public CommentItem() {}

        /**
         * Restores the fields through the setters in the same order writeToParcel writes them. The
         * strings and ints are interleaved, so one order change shifts every later read. For
         * example, reading content where type was written would consume the wrong bytes.
         */
        public CommentItem(Parcel in) {
            setId(in.readString());
            setSenderId(in.readString());
            setSenderNickName(in.readString());
            setSenderPhotoUrl(in.readString());
            setSenderIdentity(in.readString());
            setReceiverIdentity(in.readString());
            setReceiverId(in.readString());
            setReceiverNickName(in.readString());
            setReceiverPhotoUrl(in.readString());
            setUserId(in.readString());
            setFriendId(in.readString());
            setType(in.readInt());
            setContent(in.readString());
            setTargetTitle(in.readString());
            setTargetId(in.readInt());
            setVerifyStatus(in.readInt());
            setSendTime(in.readString());
            setTargetObject(in.readString());
            setParentId(in.readInt());
            setPageImage(in.readString());
            setPageId(in.readString());
            // Same mechanism as the outer class: the class loader is used to find Parent.CREATOR,
            // and a parent written as null reads back as null.
            setParent(in.readParcelable(Parent.class.getClassLoader()));
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(getId());
            dest.writeString(getSenderId());
            dest.writeString(getSenderNickName());
            dest.writeString(getSenderPhotoUrl());
            dest.writeString(getSenderIdentity());
            dest.writeString(getReceiverIdentity());
            dest.writeString(getReceiverId());
            dest.writeString(getReceiverNickName());
            dest.writeString(getReceiverPhotoUrl());
            dest.writeString(getUserId());
            dest.writeString(getFriendId());
            dest.writeInt(getType());
            dest.writeString(getContent());
            dest.writeString(getTargetTitle());
            dest.writeInt(getTargetId());
            dest.writeInt(getVerifyStatus());
            dest.writeString(getSendTime());
            dest.writeString(getTargetObject());
            dest.writeInt(getParentId());
            dest.writeString(getPageImage());
            dest.writeString(getPageId());
            dest.writeParcelable(getParent(), flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
            @Override
            public CommentItem createFromParcel(Parcel in) {
                return new CommentItem(in);
            }

            @Override
            public CommentItem[] newArray(int size) {
                return new CommentItem[size];
            }
        };

        /**
         * True only when the identity string equals "1" exactly. Null or "" fail the emptiness
         * check, and a value such as " 1" fails equals.
         */
        public boolean isSenderDesigner() {
            return !TextUtils.isEmpty(getSenderIdentity()) && DESIGNER_TAG.equals(getSenderIdentity());
        }

        /**
         * Same test as isSenderDesigner, applied to the receiver's identity.
         */
        public boolean isReceiverDesigner() {
            return !TextUtils.isEmpty(getReceiverIdentity()) && DESIGNER_TAG.equals(getReceiverIdentity());
        }

        /**
         * Compares targetObject with TOPIC_TARGET; null or empty gives false.
         */
        public boolean isTopicTarget() {return !TextUtils.isEmpty(getTargetObject()) && TOPIC_TARGET.equals(getTargetObject());}

        /**
         * With targetObject "2" this returns true, and the topic, diary and other target checks
         * return false.
         */
        public boolean isArticleTarget() {return !TextUtils.isEmpty(getTargetObject()) && ARTICLE_TARGET.equals(getTargetObject());}

        /**
         * True only for targetObject "3". A padded or zero-prefixed value such as "03" matches
         * none of the target checks.
         */
        public boolean isDiaryTarget() {return !TextUtils.isEmpty(getTargetObject()) && DIARY_TARGET.equals(getTargetObject());}


        /**
         * True only when targetObject equals "4".
         */
        public boolean isAnliTaget() {return !TextUtils.isEmpty(getTargetObject()) && ANLI_TAGET.equals(getTargetObject());}

        /**
         * True only when targetObject equals "5".
         */
        public boolean isAnLiPageTaget() {return !TextUtils.isEmpty(getTargetObject()) && ANLI_PAGE_TARGET.equals(getTargetObject());}

        /**
         * The type field defaults to 0 when the key is missing, so such an item is neither a reply
         * push nor a comment push.
         */
        public boolean isReplyPush(){return REPLY_PUSH_TYPE == type;}

        /**
         * True only when type is 3; all other values, including 0, give false.
         */
        public boolean isCommentPush(){return COMMENT_PUSH_TYPE == type;}

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getSenderNickName() {
            return senderNickName;
        }

        public void setSenderNickName(String senderNickName) {
            this.senderNickName = senderNickName;
        }

        public String getSenderPhotoUrl() {
            return senderPhotoUrl;
        }

        public void setSenderPhotoUrl(String senderPhotoUrl) {
            this.senderPhotoUrl = senderPhotoUrl;
        }

        public String getSenderIdentity() {
            return senderIdentity;
        }

        public void setSenderIdentity(String senderIdentity) {
            this.senderIdentity = senderIdentity;
        }

        public String getReceiverIdentity() {
            return receiverIdentity;
        }

        public void setReceiverIdentity(String receiverIdentity) {
            this.receiverIdentity = receiverIdentity;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverNickName() {
            return receiverNickName;
        }

        public void setReceiverNickName(String receiverNickName) {
            this.receiverNickName = receiverNickName;
        }

        public String getReceiverPhotoUrl() {
            return receiverPhotoUrl;
        }

        public void setReceiverPhotoUrl(String receiverPhotoUrl) {
            this.receiverPhotoUrl = receiverPhotoUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTargetTitle() {
            return targetTitle;
        }

        public void setTargetTitle(String targetTitle) {
            this.targetTitle = targetTitle;
        }

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getTargetObject() {
            return targetObject;
        }

        public void setTargetObject(String targetObject) {
            this.targetObject = targetObject;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getPageImage() {
            return pageImage;
        }

        public void setPageImage(String pageImage) {
            this.pageImage = pageImage;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public Parent getParent() {
            return parent;
        }

        public void setParent(Parent parent) {
            this.parent = parent;
        }
    }

    /**
     * Smaller record for the item a comment points to. It holds a subset of CommentItem's fields
     * and has no nested record of its own, so nesting stops one level below CommentItem. Its
     * parentId is kept as a String.
     */
    public static class Parent implements Parcelable {
        @JSONField(name = "id")
        private String id;

        @JSONField(name = "sender_id")
        private String senderId;

        @JSONField(name = "sender_nick_name")
        private String senderNickName;

        @JSONField(name = "type")
        private int type;

        @JSONField(name = "content")
        private String content;

        @JSONField(name = "target_object")
        private String targetObject;

        @JSONField(name = "target_title")
        private String targetTitle;

        @JSONField(name = "target_id")
        private int targetId;

        @JSONField(name = "verify_status")
        private int verifyStatus;

        @JSONField(name = "send_time")
        private String sendTime;

        @JSONField(name = "parent_id")
        private String parentId;

        public Parent() {
        }

        /**
         * Reads the eleven fields directly, without setters, in the exact order writeToParcel
         * writes them.
         */
        public Parent(Parcel in) {
            id = in.readString();
            senderId = in.readString();
            senderNickName = in.readString();
            type = in.readInt();
            content = in.readString();
            targetObject = in.readString();
            targetTitle = in.readString();
            targetId = in.readInt();
            verifyStatus = in.readInt();
            sendTime = in.readString();
            parentId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(senderId);
            dest.writeString(senderNickName);
            dest.writeInt(type);
            dest.writeString(content);
            dest.writeString(targetObject);
            dest.writeString(targetTitle);
            dest.writeInt(targetId);
            dest.writeInt(verifyStatus);
            dest.writeString(sendTime);
            dest.writeString(parentId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Parent> CREATOR = new Creator<Parent>() {
            @Override
            public Parent createFromParcel(Parcel in) {
                return new Parent(in);
            }

            @Override
            public Parent[] newArray(int size) {
                return new Parent[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getSenderNickName() {
            return senderNickName;
        }

        public void setSenderNickName(String senderNickName) {
            this.senderNickName = senderNickName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }

    /**
     * Two-string summary read from "image_url" and "content". It is parceled as the last element
     * of the outer response.
     */
    public static class SimpleDiaryInfo implements Parcelable{

        @JSONField(name = "image_url")
        private String imageUrl;

        @JSONField(name = "content")
        private String content;

        public SimpleDiaryInfo() {}

        /**
         * Reads imageUrl then content, matching the write order below.
         */
        protected SimpleDiaryInfo(Parcel in) {
            imageUrl = in.readString();
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must stay imageUrl then content, because the Parcel constructor reads
            // them back in that order.
            dest.writeString(imageUrl);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SimpleDiaryInfo> CREATOR = new Creator<SimpleDiaryInfo>() {
            @Override
            public SimpleDiaryInfo createFromParcel(Parcel in) {
                return new SimpleDiaryInfo(in);
            }

            @Override
            public SimpleDiaryInfo[] newArray(int size) {
                return new SimpleDiaryInfo[size];
            }
        };

        public String getImageUrl() {return imageUrl;}

        public void setImageUrl(String imageUrl) {this.imageUrl = imageUrl;}

        public String getContent() {return content;}

        public void setContent(String content) {this.content = content;}
    }

}
