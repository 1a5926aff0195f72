/*
 * Holds one message tied to a post id, with a read flag and timestamp strings, all set once by the
 * constructor and read through getters.
 */
package com.zenvilia.classes;

public class Data {



     int id,post_id,isRead;
     String message,created_at,updated_at;

    /**
     * The parameter order differs from the assignment order: the three ints come first, then the
     * message and the two timestamps.
     */
    public Data(int id, int post_id, int isRead, String message, String created_at, String updated_at) {
        this.id = id;
        this.message = message;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.post_id = post_id;
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }
    public int getPost_id() {
        return post_id;
    }
    public int getIsRead() {
        return isRead;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

}
