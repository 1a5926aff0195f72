/*
 * Holds one post with the same fields and getters as Data1, minus the base and video URLs and any
 * setters. Every value is fixed by the constructor, and the version stays a string until
 * getVersion parses it.
 */
package com.zenvilia.classes;

import java.util.ArrayList;

public class DbModel {

    int id, postType, imagetype;


    String title;
    String location, createdAt, share_url, stateid, updatedAt, version;

    private String description, imagePath;
    /**
     * The constructor always replaces these empty lists with its arguments; a null argument makes
     * the matching getter return null.
     */
    ArrayList<String> images = new ArrayList<>();
    ArrayList<String> imagesNames = new ArrayList<>();

    int user_id, is_important;

    public DbModel(int id, int postType, String title, String description, String imagePath, int imagetype, String location,
                   int user_id, String createdAt, String updatedAt, ArrayList<String> images, String share_url, String state_id, ArrayList<String> imageName, int is_important, String version) {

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
        // Kept by reference, not copied, so the caller and this object share the same lists.
        this.images = images;
        this.share_url = share_url;
        this.stateid = state_id;
        this.imagesNames = imageName;
        this.is_important = is_important;
        this.version = version;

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
     * Alias of getImagetype; both read imagetype.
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
     * Parsing happens on every call. A null or non-numeric version such as "2.1" throws; the
     * exception is printed and 0 is returned, so a stored "0" and a bad value look the same.
     */
    public int getVersion() {

        int ver = 0;
        try {

            ver = Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ver;
    }
}
