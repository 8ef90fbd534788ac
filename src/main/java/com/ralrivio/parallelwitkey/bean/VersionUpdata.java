/*
 * Holds one app-version record parsed from JSON by field name. Only the title, description,
 * download URL, version name, version code and compulsory-update flag have getters; the other
 * fields are filled but not exposed, and there are no setters.
 */
package com.ralrivio.parallelwitkey.bean;

public class VersionUpdata {

    private int id;
    /**
     * Object fields accept any JSON type, and Gson turns numbers into Double by default.
     */
    private Object version_id;
    private String version_name;
    private int version_code;
    private Object remind_time;
    private Object priority;
    private Object app_type;
    private String download_url;
    private String title;
    private String descript;
    private boolean is_del;
    private String create_time;
    private boolean is_compulsion_update;
    private boolean is_ios;

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getVersion_name() {
        return version_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public boolean isIs_compulsion_update() {
        return is_compulsion_update;
    }
}
