/*
 * Carries one post built from supplied values: numeric ids and types, text fields, a list of image
 * paths with matching names, and base and video URLs. The constructor stores every argument. Only
 * base_url and db_video_url have setters, so every other field is fixed after construction. The
 * version is kept as text and parsed to an int each time it is read.
 */
package com.zenvilia.classes;

import java.util.ArrayList;

public class Data1 {

    int id, postType, imagetype;


    String title;
    String location, createdAt, share_url, stateid, updatedAt, version, base_url, db_video_url;

    private String description, imagePath;
    /**
     * The constructor always overwrites these with its arguments, so passing null makes getImages
     * or getImagesNames return null.
     */
    ArrayList<String> images = new ArrayList<>();
    ArrayList<String> imagesNames = new ArrayList<>();

    int user_id, is_important;

    public Data1(int id, int postType, String title, String description, String imagePath, int imagetype, String location,
                 int user_id, String createdAt, String updatedAt, ArrayList<String> images, String share_url, String state_id, ArrayList<String> imageName, int is_important, String version, String base_url, String db_video_url) {

        super();

        this.id = id;
        this.postType = postType;

        this.title = title;
        this.description = description;
        this.imagePath = imagePath;
        this.imagetype = imagetype;
        this.location = location;
        this.user_id = user_id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        // Lists are stored by reference, so edits made through getImages or getImagesNames change
        // the caller's lists too.
        this.images = images;
        this.share_url = share_url;
        this.stateid = state_id;
        this.imagesNames = imageName;
        this.is_important = is_important;
        this.version = version;
        this.base_url = base_url;
        this.db_video_url = db_video_url;

    }


    public int getId() {
        return id;
    }

    public int getPostType() {
        return postType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getImagetype() {
        return imagetype;
    }

    /**
     * Returns the same imagetype value as getImagetype.
     */
    public int getNewType() {
        return imagetype;
    }

    public String getStateid() {
        return stateid;
    }

    public String getLocation() {
        return location;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUser_id() {
        return user_id;
    }

    public ArrayList<String> getImages() {

        return images;
    }

    public ArrayList<String> getImagesNames() {
        return imagesNames;
    }


    public String getShare_url() {
        return share_url;
    }

    public int getIs_important() {
        return is_important;
    }


    /**
     * Parses the stored text on each call. "3" gives 3, while null, "" or "v3" throw
     * NumberFormatException; the exception is printed and 0 is returned.
     */
    public int getVersion() {

        int ve = 0;
        try {

            ve = Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ve;
    }


    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public String getDb_video_url() {
        return db_video_url;
    }

    public void setDb_video_url(String db_video_url) {
        this.db_video_url = db_video_url;
    }
}
