/*
 * Wraps the records list of the newest-diary feed, with each record parsed by fastjson into a
 * NewestDiary. A NewestDiary carries the author, text, images and counters sent by the server,
 * plus one expand flag that exists only on the client. Neither class implements Parcelable.
 */
package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

public class NewestDiaryResponse {
    @JSONField(name = "records")
    private ArrayList<NewestDiary> records;

    public NewestDiaryResponse() {
    }

    public ArrayList<NewestDiary> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<NewestDiary> records) {
        this.records = records;
    }

    /**
     * expand is the local expanded state.
     */
    public static class NewestDiary {
        /**
         * The entry's id, not the diary's.
         */
        @JSONField(name = "id")
        private int id;
        @JSONField(name = "user_diary_id")
        private int userDiaryId;
        @JSONField(name = "user_id")
        private String userId;
        @JSONField(name = "user_name")
        private String userName;
        @JSONField(name = "user_photo")
        private String userPhoto;
        @JSONField(name = "title")
        private String title;
        @JSONField(name = "content")
        private String content;
        /**
         * Null when image_list is absent; an empty JSON array gives an empty list.
         */
        @JSONField(name = "image_list")
        private ArrayList<Picture> imageList;
        /**
         * The three counters are primitive ints, so each one parses to 0 when its key is absent.
         */
        @JSONField(name = "like_count")
        private int likeCount;
        @JSONField(name = "comment_count")
        private int commentCount;
        @JSONField(name = "view_count")
        private int viewCount;
        /**
         * The annotation keeps the JSON key is_like even though the accessor pair isLike/setLike
         * names the property like.
         */
        @JSONField(name = "is_like")
        private boolean like;
        /**
         * Excluded in both directions, so every parse starts it at false and changing it never
         * reaches a serialized body. A reparsed list therefore loses any expanded state.
         */
        @JSONField(serialize = false, deserialize = false)
        private boolean expand;

        public NewestDiary() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserDiaryId() {
            return userDiaryId;
        }

        public void setUserDiaryId(int userDiaryId) {
            this.userDiaryId = userDiaryId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<Picture> getImageList() {
            return imageList;
        }

        public void setImageList(ArrayList<Picture> imageList) {
            this.imageList = imageList;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public boolean isLike() {
            return like;
        }

        /**
         * Changes only the flag; likeCount is a separate field and keeps its value.
         */
        public void setLike(boolean like) {
            this.like = like;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
